/*
 * Holds sixteen settings, all as String, with a no-argument constructor and one getter and one
 * setter per field. Nothing is parsed or checked here. Flags such as isFirebaseSignup and
 * showGifOption, version values and sizes all stay text, so each caller must compare or parse them
 * itself. Every field is null until its setter runs.
 */
package app.core;

public class AppConfig {

    /**
     * Kept as text; numeric use needs parsing by the caller, and Integer.parseInt throws on null
     * or on non-digits.
     */
    private String allowed_size;
    private String data_update;
    private String download_base_path;
    private String ga_key;
    /**
     * Version kept as text, so comparing two values as strings puts "10" before "9"; compare them
     * as numbers after parsing.
     */
    private String gp_app_version;
    private String gp_link;
    private String isFirebaseSignup;
    /**
     * Same text form as gp_app_version, so the same string-versus-number ordering applies.
     */
    private String language_version;
    private String privacy_policy;
    private String share_text;
    private String share_video_url;
    /**
     * A flag stored as text; no accepted values are fixed here, so each caller decides what counts
     * as on.
     */
    private String showGifOption;
    private String social_login_profile;
    private String terms_of_use;
    private String update_gif;
    private String youtube_key;

    /**
     * Leaves every field null, so getters return null until the matching setter has run.
     */
    public AppConfig() {
    }

    public String getAllowed_size() {
        return allowed_size;
    }

    public String getData_update() {
        return data_update;
    }

    public String getDownload_base_path() {
        return download_base_path;
    }

    public String getGa_key() {
        return ga_key;
    }

    public String getGp_app_version() {
        return gp_app_version;
    }

    public String getGp_link() {
        return gp_link;
    }

    public String getIsFirebaseSignup() {
        return isFirebaseSignup;
    }

    public String getLanguage_version() {
        return language_version;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getShare_text() {
        return share_text;
    }

    public String getShare_video_url() {
        return share_video_url;
    }

    public String getShowGifOption() {
        return showGifOption;
    }

    public String getSocial_login_profile() {
        return social_login_profile;
    }

    public String getTerms_of_use() {
        return terms_of_use;
    }

    public String getUpdate_gif() {
        return update_gif;
    }

    public String getYoutube_key() {
        return youtube_key;
    }

    /**
     * Setters store the value as given, null included, with no trimming or validation.
     */
    public void setAllowed_size(String allowed_size) {
        this.allowed_size = allowed_size;
    }

    public void setData_update(String data_update) {
        this.data_update = data_update;
    }

    public void setDownload_base_path(String download_base_path) {
        this.download_base_path = download_base_path;
    }

    public void setGa_key(String ga_key) {
        this.ga_key = ga_key;
    }

    public void setGp_app_version(String gp_app_version) {
        this.gp_app_version = gp_app_version;
    }

    public void setGp_link(String gp_link) {
        this.gp_link = gp_link;
    }

    public void setIsFirebaseSignup(String isFirebaseSignup) {
        this.isFirebaseSignup = isFirebaseSignup;
    }

    public void setLanguage_version(String language_version) {
        this.language_version = language_version;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public void setShare_video_url(String share_video_url) {
        this.share_video_url = share_video_url;
    }

    public void setShowGifOption(String showGifOption) {
        this.showGifOption = showGifOption;
    }

    public void setSocial_login_profile(String social_login_profile) {
        this.social_login_profile = social_login_profile;
    }

    public void setTerms_of_use(String terms_of_use) {
        this.terms_of_use = terms_of_use;
    }

    public void setUpdate_gif(String update_gif) {
        this.update_gif = update_gif;
    }

    public void setYoutube_key(String youtube_key) {
        this.youtube_key = youtube_key;
    }
}
