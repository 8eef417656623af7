/*
 * Parcelable.Creator for VideoPojo: createFromParcel hands the parcel to VideoPojo's parcel
 * constructor, and newArray returns an array of i null slots.
 */
package ai.obvetor.Models;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoPojoCreator implements Parcelable.Creator<VideoPojo> {

    @Override
    public VideoPojo createFromParcel(Parcel parcel) {
        return new VideoPojo(parcel);
    }

    @Override
    public VideoPojo[] newArray(int i) {
        return new VideoPojo[i];
    }
}
