/*
 * Rebuilds MyUploadsPojo from a Parcel through its protected constructor, which this package can
 * reach; newArray returns a null-filled array.
 */
package ai.obvetor.Models;

import android.os.Parcel;
import android.os.Parcelable;

final class MyUploadsPojoCreator implements Parcelable.Creator<MyUploadsPojo> {

    @Override
    public MyUploadsPojo createFromParcel(Parcel parcel) {
        return new MyUploadsPojo(parcel);
    }

    @Override
    public MyUploadsPojo[] newArray(int size) {
        return new MyUploadsPojo[size];
    }
}
