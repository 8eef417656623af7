/*
 * Parcelable.Creator for VideoTabsPojo: createFromParcel hands the parcel to VideoTabsPojo's
 * parcel constructor, and newArray returns an array of i null slots.
 */
package ai.obvetor.Models;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoTabsPojoCreator implements Parcelable.Creator<VideoTabsPojo> {

    @Override
    public VideoTabsPojo createFromParcel(Parcel parcel) {
        return new VideoTabsPojo(parcel);
    }

    @Override
    public VideoTabsPojo[] newArray(int i) {
        return new VideoTabsPojo[i];
    }
}
