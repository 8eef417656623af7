/*
 * Holds the fields of one audio item as plain strings, each read and written through its own
 * getter and setter pair with no checks, conversion or defaults. No field is computed from
 * another, so each value stays null until its setter runs. Unlike several sibling models, the
 * class does not implement Parcelable. It shares seven field names with SettingsPojo, such as
 * open_with, redirect and show_divider.
 */
package ai.obvetor.Models;

//this Class is used to save Audio single object details
public class AudioItemPojo {
    /**
     * Identifier kept as text; nothing here parses it or checks that it is unique.
     */
    private String id;
    private String name;
    private String open_with;
    private String redirect;
    private String package_name;
    private String category_id;
    private String created;
    private String status;
    private String title;
    private String file;
    /**
     * Stored separately from file, and neither value is derived from the other here, so both must
     * be set on their own.
     */
    private String full_file_path;
    /**
     * The duration is stored as a string, so any arithmetic or formatting needs the caller to
     * parse it first; an unset value comes back as null, not zero.
     */
    private String audio_duration;
    private String language_id;
    /**
     * Held as text rather than a boolean, so a caller deciding whether to show a divider must
     * interpret the string itself.
     */
    private String show_divider;
    private String group_name;

    public String getAudio_duration() {
        return audio_duration;
    }
    public String getCategory_id() {
        return category_id;
    }

    public String getCreated() {
        return created;
    }

    public String getFile() {
        return file;
    }

    public String getFull_file_path() {
        return full_file_path;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getId() {
        return id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getName() {
        return name;
    }

    public String getOpen_with() {
        return open_with;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getShow_divider() {
        return show_divider;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFull_file_path(String full_file_path) {
        this.full_file_path = full_file_path;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_with(String open_with) {
        this.open_with = open_with;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setShow_divider(String show_divider) {
        this.show_divider = show_divider;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
