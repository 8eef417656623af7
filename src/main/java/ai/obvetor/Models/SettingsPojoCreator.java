/*
 * Parcelable.Creator for SettingsPojo: createFromParcel hands the parcel to SettingsPojo's parcel
 * constructor, and newArray returns an array of i null slots.
 */
package ai.obvetor.Models;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingsPojoCreator implements Parcelable.Creator<SettingsPojo> {

    @Override
    public SettingsPojo createFromParcel(Parcel parcel) {
        return new SettingsPojo(parcel);
    }

    @Override
    public SettingsPojo[] newArray(int i) {
        return new SettingsPojo[i];
    }
}
