/*
 * Holds a video tab's title, key and language id and makes it Parcelable, writing and reading the
 * three strings in the order title, key, lang_id.
 */
package ai.obvetor.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTabsPojo implements Parcelable {
    private String title;
    private String key;
    private String lang_id;
    /**
     * Reads the three strings itself rather than calling readFromParcel, so any change to the
     * sequence must be made here, in readFromParcel and in writeToParcel.
     */
    protected VideoTabsPojo(Parcel in) {
        title = in.readString();
        key = in.readString();
        lang_id = in.readString();
    }


    /**
     * Zero, because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<VideoTabsPojo> CREATOR=new VideoTabsPojoCreator();
    public String getKey() {
        return key;
    }

    public String getLang_id() {
        return lang_id;
    }

    public String getTitle() {
        return title;
    }

    // Field order must match writeToParcel
    public void readFromParcel(Parcel in) {
        title = in.readString();
        key = in.readString();
        lang_id = in.readString();
    }



    public void setKey(String key) {
        this.key = key;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(key);
        dest.writeString(lang_id);
    }


    
}
