/*
 * Holds one settings entry's strings and makes it Parcelable: writeToParcel writes eight fields,
 * and the protected Parcel constructor reads those eight back in the same sequence. The CREATOR
 * constant, a SettingsPojoCreator, is exposed for rebuilding. The other members are plain getters
 * and setters with no checks, and the only declared constructor takes a Parcel.
 */
package ai.obvetor.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingsPojo implements Parcelable {
    private String name;
    private String redirect;
    private String package_name;
    private String open_with;
    private String icon;
    private String language_id;
    /**
     * The key is kept as an opaque string; this class maps it to no action.
     */
    private String menu_action_key;
    private String show_divider;
    private String group_name;

    /**
     * The parcel sequence ends with group_name and then show_divider, the reverse of their
     * declaration order, so the field list above is no guide to parcel order; follow writeToParcel
     * instead.
     */
    protected SettingsPojo(Parcel in) {
        name = in.readString();
        redirect = in.readString();
        package_name = in.readString();
        open_with = in.readString();
        language_id = in.readString();
        menu_action_key = in.readString();
        group_name = in.readString();
        show_divider = in.readString();
    }
    public static final Parcelable.Creator<SettingsPojo> CREATOR=new SettingsPojoCreator();

    public static Parcelable.Creator<SettingsPojo> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns zero because only strings are written and no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getMenu_action_key() {
        return menu_action_key;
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

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public void setMenu_action_key(String menu_action_key) {
        this.menu_action_key = menu_action_key;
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
    
    // Field order must match the Parcel constructor
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(redirect);
        dest.writeString(package_name);
        dest.writeString(open_with);
        dest.writeString(language_id);
        dest.writeString(menu_action_key);
        // The constructor reads this value seventh; moving it after show_divider without the same
        // change there would swap the two values on read.
        dest.writeString(group_name);
        dest.writeString(show_divider);
    }


    
}
