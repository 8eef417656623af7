/*
 * Holds one user's details as seven strings behind getter and setter pairs, with no validation,
 * defaults or Parcelable support, so unset values read back as null.
 */
package ai.obvetor.Models;

//This Class is used to Save the object of User Detail
public class UserPojo {
    private String uid;
    private String email;
    private String username;
    private String profile_pic_url;
    /**
     * The follow state is text, not a boolean, so callers must interpret the string; this class
     * changes it only through setIs_follow.
     */
    private String is_follow;
    private String device_id;
    /**
     * Shares its name with the flag in VideoPojo and MyUploadsPojo, but each copy is set on its
     * own, and nothing here keeps them aligned.
     */
    private String is_my_video;

    public String getDevice_id() {
        return device_id;
    }

    public String getEmail() {
        return email;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_my_video() {
        return is_my_video;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_my_video(String is_my_video) {
        this.is_my_video = is_my_video;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
