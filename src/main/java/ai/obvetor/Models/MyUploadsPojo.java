/*
 * Carries one uploaded video's details as strings and lets it be passed between Android components
 * as a Parcelable. writeToParcel writes 23 fields in a fixed sequence, and the protected Parcel
 * constructor reads them back in exactly that sequence. The shared CREATOR, a
 * MyUploadsPojoCreator, calls that constructor when an instance is rebuilt from a Parcel. Apart
 * from that, each field is plain storage behind a getter and setter with no checks. The only
 * declared constructor takes a Parcel and is reachable only from this package or a subclass.
 */
package ai.obvetor.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class MyUploadsPojo implements Parcelable {
    private String id;
    private String title;
    private String device_id;
    private String advertisement_id;
    private String video_cat;
    private String description;
    private String file;
    private String full_file_path;
    /**
     * Not built from file or full_file_path here; each of the three must be set on its own.
     */
    private String download_videoUrl;
    private String image;
    private String full_image_path;
    private String redirect_link;
    private String status;
    private String open_with;
    private String uploaded_by;
    private String created;
    private String posted_date;
    private String video_id;
    /**
     * The like state is kept as text, so callers must interpret its value themselves; nothing here
     * converts it.
     */
    private String is_like;
    /**
     * Counts are stored as strings, so arithmetic on them needs parsing first, and a result must
     * be written back through the setter as text.
     */
    private String video_comment_count;
    private String video_like_count;
    private String share_count;
    private String is_my_video;
    private String video;
    private String vertical_thumb;

    /**
     * Reads 23 strings in the same sequence that writeToParcel writes them. Parcel values are
     * positional, so inserting, removing or reordering a line here without the matching change
     * there shifts every later field. For example, swapping the title and device_id reads would
     * put the device id into title.
     */
    protected MyUploadsPojo(Parcel in) {
        id = in.readString();
        title = in.readString();
        device_id = in.readString();
        advertisement_id = in.readString();
        video_cat = in.readString();
        description = in.readString();
        file = in.readString();
        full_file_path = in.readString();
        download_videoUrl = in.readString();
        image = in.readString();
        full_image_path = in.readString();
        redirect_link = in.readString();
        status = in.readString();
        open_with = in.readString();
        uploaded_by = in.readString();
        created = in.readString();
        posted_date = in.readString();
        video_id = in.readString();
        is_like = in.readString();
        video_comment_count = in.readString();
        video_like_count = in.readString();
        share_count = in.readString();
        is_my_video = in.readString();
    }
    /**
     * Shared by every parcel read; MyUploadsPojoCreator is package-private, so this constant is
     * how code outside the package gets instances back from a Parcel.
     */
    public static final Parcelable.Creator<MyUploadsPojo> CREATOR =new MyUploadsPojoCreator();

    /**
     * Returns the same static CREATOR object, not a new creator.
     */
    public static Parcelable.Creator<MyUploadsPojo> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero means the parcel holds no file descriptors, which fits because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdvertisement_id() {
        return advertisement_id;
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

    public String getDownload_videoUrl() {
        return download_videoUrl;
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

    public String getIs_like() {
        return is_like;
    }

    public String getIs_my_video() {
        return is_my_video;
    }

    public String getOpen_with() {
        return open_with;
    }

    public String getPosted_date() {
        return posted_date;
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

    public String getUploaded_by() {
        return uploaded_by;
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

    public void setAdvertisement_id(String advertisement_id) {
        this.advertisement_id = advertisement_id;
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

    public void setDownload_videoUrl(String download_videoUrl) {
        this.download_videoUrl = download_videoUrl;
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

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setIs_my_video(String is_my_video) {
        this.is_my_video = is_my_video;
    }

    public void setOpen_with(String open_with) {
        this.open_with = open_with;
    }

    public void setPosted_date(String posted_date) {
        this.posted_date = posted_date;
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

    public void setUploaded_by(String uploaded_by) {
        this.uploaded_by = uploaded_by;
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
     * Writes with writeString, which accepts null, so unset fields travel as null and come back as
     * null from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id comes first because the constructor's first readString assigns id; each following
        // line pairs with the constructor line in the same position.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(device_id);
        dest.writeString(advertisement_id);
        dest.writeString(video_cat);
        dest.writeString(description);
        dest.writeString(file);
        dest.writeString(full_file_path);
        dest.writeString(download_videoUrl);
        dest.writeString(image);
        dest.writeString(full_image_path);
        dest.writeString(redirect_link);
        dest.writeString(status);
        dest.writeString(open_with);
        dest.writeString(uploaded_by);
        dest.writeString(created);
        dest.writeString(posted_date);
        dest.writeString(video_id);
        dest.writeString(is_like);
        dest.writeString(video_comment_count);
        dest.writeString(video_like_count);
        dest.writeString(share_count);
        // The last value written must be the last one read, so a new field has to be appended both
        // here and at the end of the constructor.
        dest.writeString(is_my_video);
    }

}
