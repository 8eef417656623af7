package ai.obvetor.SupportingStufs;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

/**
 * Parcelable creator callbacks that rebuild CustomViewPager.SavedState from a Parcel, using the
 * class loader passed in, and allocate arrays of it.
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<CustomViewPager.SavedState> {

    @Override
    public CustomViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new CustomViewPager.SavedState(source, loader);
    }

    @Override
    public CustomViewPager.SavedState[] newArray(int size) {
        return new CustomViewPager.SavedState[size];
    }
}
