/*
 * Carries one video's details as strings and makes it Parcelable so it can move between Android
 * components. writeToParcel writes 26 fields in a fixed sequence, and readFromParcel reads them
 * back in that same sequence. The Parcel constructor only calls readFromParcel, so the read order
 * lives in one place. The public no-argument constructor leaves every field null for filling
 * through setters, and CREATOR holds a VideoPojoCreator for rebuilding from a Parcel. The parcel
 * sequence is its own list and does not follow the declaration order above.
 */
package ai.obvetor.Models;

import android.os.Parcel;
import android.os.Parcelable;

//this Class is used to save Video single object details
public class VideoPojo implements Parcelable {
    private String id;
    private String video_id;
    private String title;
    private String description;
    private String file;
    /**
     * full_file_path and full_image_path sit beside file and image but are stored separately;
     * nothing here derives one from another.
     */
    private String full_file_path;
    private String image;
    private String status;
    private String created;
    private String full_image_path;
    private String video_cat;
    private String redirect_link;
    private String open_with;
    private String posted_date;
    private String video;
    /**
     * Independent of video and file here, so each needs its own setter call.
     */
    private String download_video;
    private String path;
    /**
     * This like flag and the three counts below it are text, so arithmetic or true/false checks
     * need the caller to parse them.
     */
    private String is_like;
    private String video_comment_count;
    private String video_like_count;
    private String share_count;
    private String is_my_video;
    private String is_follow;
    private String vertical_thumb;
    private String uid;
    private String publisher_name;
    private String publisher_pic;
    private String device_id;

    /**
     * Creates an empty instance; every field stays null until a setter or readFromParcel assigns
     * it.
     */
    public VideoPojo() {
    }

    /**
     * Delegates to readFromParcel so that the constructor and any later re-read share one read
     * sequence.
     */
    public VideoPojo(Parcel in) {
        readFromParcel(in);
    }
    /**
     * A single shared creator, exposed under the name CREATOR that Android requires for Parcelable
     * classes.
     */
    public static final Parcelable.Creator<VideoPojo> CREATOR=new VideoPojoCreator();

    public static Parcelable.Creator<VideoPojo> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero signals that the parcel holds no file descriptors, since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDownload_video() {
        return download_video;
    }

    public String getFile() {
        return file;
    }

    public String getFull_file_path() {
        return full_file_path;
    }

    public String getFull_image_path() {
        return full_image_path;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getIs_my_video() {
        return is_my_video;
    }

    public String getOpen_with() {
        return open_with;
    }

    public String getPath() {
        return path;
    }

    public String getPosted_date() {
        return posted_date;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public String getPublisher_pic() {
        return publisher_pic;
    }

    public String getRedirect_link() {
        return redirect_link;
    }

    public String getShare_count() {
        return share_count;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getVertical_thumb() {
        return vertical_thumb;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_cat() {
        return video_cat;
    }

    public String getVideo_comment_count() {
        return video_comment_count;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_like_count() {
        return video_like_count;
    }

    /**
     * Public, so it can also overwrite an existing instance from a Parcel. It reads 26 strings by
     * position, and each read must match writeToParcel line for line. Here vertical_thumb comes
     * right after download_video even though it is declared much later, so following the
     * declarations instead would shift is_like and every later field by one.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        video_id = in.readString();
        title = in.readString();
        description = in.readString();
        file = in.readString();
        full_file_path = in.readString();
        image = in.readString();
        status = in.readString();
        created = in.readString();
        full_image_path = in.readString();
        video_cat = in.readString();
        redirect_link = in.readString();
        open_with = in.readString();
        posted_date = in.readString();
        video = in.readString();
        download_video = in.readString();
        vertical_thumb = in.readString();
        is_like = in.readString();
        video_comment_count = in.readString();
        video_like_count = in.readString();
        share_count = in.readString();
        is_my_video = in.readString();
        // is_follow, publisher_name, publisher_pic and device_id close the sequence; a new parcel
        // field is simplest to add after device_id, here and in writeToParcel together.
        is_follow = in.readString();
        publisher_name = in.readString();
        publisher_pic = in.readString();
        device_id = in.readString();
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDownload_video(String download_video) {
        this.download_video = download_video;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFull_file_path(String full_file_path) {
        this.full_file_path = full_file_path;
    }

    public void setFull_image_path(String full_image_path) {
        this.full_image_path = full_image_path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setIs_my_video(String is_my_video) {
        this.is_my_video = is_my_video;
    }

    public void setOpen_with(String open_with) {
        this.open_with = open_with;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosted_date(String posted_date) {
        this.posted_date = posted_date;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public void setPublisher_pic(String publisher_pic) {
        this.publisher_pic = publisher_pic;
    }

    public void setRedirect_link(String redirect_link) {
        this.redirect_link = redirect_link;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVertical_thumb(String vertical_thumb) {
        this.vertical_thumb = vertical_thumb;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_cat(String video_cat) {
        this.video_cat = video_cat;
    }

    public void setVideo_comment_count(String video_comment_count) {
        this.video_comment_count = video_comment_count;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_like_count(String video_like_count) {
        this.video_like_count = video_like_count;
    }

    /**
     * Writes with writeString, which accepts null, so a field that was never set comes back as
     * null rather than making the write fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Starts with id and then video_id, the same first two reads as readFromParcel; a change
        // to either list must be copied to the other.
        dest.writeString(id);
        dest.writeString(video_id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(file);
        dest.writeString(full_file_path);
        dest.writeString(image);
        dest.writeString(status);
        dest.writeString(created);
        dest.writeString(full_image_path);
        dest.writeString(video_cat);
        dest.writeString(redirect_link);
        dest.writeString(open_with);
        dest.writeString(posted_date);
        dest.writeString(video);
        dest.writeString(download_video);
        // Placed between download_video and is_like to mirror readFromParcel; moving only this
        // line would hand the later reads the wrong values.
        dest.writeString(vertical_thumb);
        dest.writeString(is_like);
        dest.writeString(video_comment_count);
        dest.writeString(video_like_count);
        dest.writeString(share_count);
        dest.writeString(is_my_video);
        dest.writeString(is_follow);
        dest.writeString(publisher_name);
        dest.writeString(publisher_pic);
        dest.writeString(device_id);
    }
}
