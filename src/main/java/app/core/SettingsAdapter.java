/*
 * Binds settings menu entries to RecyclerView rows, showing each entry's name, Glide-loaded icon,
 * optional group header and divider, plus a size label on the cache row. A click on a row is
 * dispatched by the entry's menu action key, compared case-insensitively, to open screens, show
 * toasts, clear the cache, log out or fall back to a generic redirect handler. The adapter listens
 * for login results so all rows rebind once the user signs in, since the logout row's label and
 * several actions depend on whether the user is verified.
 */
package app.core;

import ai.obvetor.Activities.ChangePassword;
import ai.obvetor.Activities.ContactUs_Feedback_Report;
import ai.obvetor.Activities.LanguageActivity;
import ai.obvetor.Activities.MyUploadHistory;
import ai.obvetor.Models.SettingsPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> implements LoginSignupManager.LoginSignupListener {


    /**
     * The caller's list is kept as is, not copied, so changes to it appear on the next notify.
     */
    private ArrayList<SettingsPojo> items;
    Context context;
    /**
     * Empty until the cache is cleared through this adapter, then "yes". While set, the cache row
     * shows 0 kb and further clear requests only toast. Nothing in this class resets it, so it
     * lasts as long as the adapter.
     */
    String isCacheCleared_justNow;

    public SettingsAdapter(Context context, ArrayList<SettingsPojo> menuItemsList) {

        this.items = menuItemsList;
        this.context = context;

        isCacheCleared_justNow = "";

        // Registers for login and signup callbacks so afterLoginSignup can rebind the rows when
        // the verified state changes.
        LoginSignupManager.getInstance().init_interface_loginSignup(this);

    }

    /**
     * Removes cached profile, count and follow values from shared preferences, keeps the last UID
     * and sets should_hitGetProfile to true. Each edit is applied on its own, and any exception is
     * only printed, so an earlier failure can leave some values in place and skip the toast.
     */
    private void clearUserDataonLogout() {

        try {

            MyApplication.app_editor.remove("getLikeFromLocal").apply();
            MyApplication.app_editor.remove("getCountFromLocal").apply();
            MyApplication.app_editor.remove("shareCountFromLocal").apply();
            MyApplication.app_editor.remove("getFollowerFromLocal").apply();

            MyApplication.app_editor.remove("userProfileIcon").apply();
            MyApplication.app_editor.remove("userProfileName").apply();

            //User details from Get Profile
            MyApplication.app_editor.remove("userProfileDOB").apply();
            MyApplication.app_editor.remove("userStatus").apply();
            MyApplication.app_editor.remove("gender").apply();

            // User details Count
            MyApplication.app_editor.remove("following").apply();
            MyApplication.app_editor.remove("followers").apply();
            // The UID is read and copied into lastSignedUID before getUserUID is removed on the
            // next line. Reversing them would store the empty default instead.
            MyApplication.app_editor.putString("lastSignedUID", MyApplication.app_sharedPreferences.getString("getUserUID","")).apply();
            MyApplication.app_editor.remove("getUserUID").apply();
            MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();

            ToastHelper.showToast(context,"You have successfully logout!",Toast.LENGTH_LONG);

        } catch (Exception e) {
           e.printStackTrace();
        }


    }

    @Override
    public void afterLoginSignup(String method, String from) {

        // Rebinds all rows only for a "success" result from Login_Activity or Verify_and_Forgot,
        // or for the third method value from ProfileFragment. Any other combination leaves the
        // list as it is.
        if((method.equalsIgnoreCase("success") && from.equalsIgnoreCase("Login_Activity")) || (method.equalsIgnoreCase("success") && from.equalsIgnoreCase("Verify_and_Forgot")) || (method.equalsIgnoreCase("truecaller") && from.equalsIgnoreCase("ProfileFragment"))){

            notifyDataSetChanged();

        }
    }

    @Override
    public int getItemCount() {
        // If items is null, size() throws, the exception is caught, and the list shows as empty
        // instead of crashing.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {

        final SettingsPojo settingsPojo = items.get(position);

        holder.txt_item_name.setText(settingsPojo.getName());

        // Icons are cached on disk with DiskCacheStrategy.ALL, show a loading placeholder while
        // fetching and fall back to the app logo on error.
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(settingsPojo.getIcon());
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        requestBuilder.apply(RequestOptions.placeholderOf(R.mipmap.uvv_common_ic_loading_icon));
        requestBuilder.apply(RequestOptions.errorOf(R.mipmap.app_logo));
        requestBuilder.into(holder.item_icon);

        // item group_name
        if (!TextUtils.isEmpty(settingsPojo.getGroup_name())) {
            holder.txt_group_name.setVisibility(View.VISIBLE);
            holder.txt_group_name.setText(settingsPojo.getGroup_name());
        } else {
            holder.txt_group_name.setVisibility(View.GONE);
        }

        //item divider
        if (!TextUtils.isEmpty(settingsPojo.getShow_divider())) {
            holder.group_divider.setVisibility(View.VISIBLE);
        } else {
            holder.group_divider.setVisibility(View.GONE);
        }

        // The cache row shows the LocalizedStrings.devideCacheSizebyFive text until a clear
        // happens here. After that it shows a fixed "0 kb".
        if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("clear cache")) {

            holder.txt_cache_size.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(isCacheCleared_justNow)) {
                holder.txt_cache_size.setText(LocalizedStrings.devideCacheSizebyFive(context));
            } else {
                holder.txt_cache_size.setText("0 kb");
            }

        } else {

            holder.txt_cache_size.setVisibility(View.GONE);
        }


        // For the Log Out entry, an unverified user (empty isUserVerfied) sees the login label
        // picked from txt_login by the numeric language ID, so getLanguageID must parse to an
        // index within that array. A verified user sees the entry's own name.
        if(!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("Log Out")){

            if(TextUtils.isEmpty(LocalizedStrings.isUserVerfied())){
                holder.txt_item_name.setText(LocalizedStrings.txt_login[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } else{
                holder.txt_item_name.setText(settingsPojo.getName());
            }

        }




        // A new listener is set on every bind and captures this row's entry, so a recycled row
        // acts on the entry currently shown. Each click first logs a Menu event, then checks the
        // action keys in order, and the first match wins.
        holder.parent_settings_adapter.setOnClickListener(vw -> {

            MyApplication.getInstance().trackEvent("Menu", settingsPojo.getRedirect(), "Device ID : " + LocalizedStrings.getDeviceID(context) + ", Item Name: " + settingsPojo.getName());

            if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("update profile")) {

                // Verified users are sent to the profile through GeneralNotifier; others get the
                // login window instead.
                if (!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {

                    GeneralNotifier.getInstance().notifyOngeneral("settingsfragment", "goToProfile"); //settings to profile

                } else {

                    LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet", context);

                }

            } else if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("change password")) {

                if (!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
                    Intent int_Change_Password = new Intent(context, ChangePassword.class);
                    context.startActivity(int_Change_Password);
                } else {
                    LocalizedStrings.openLoginWindow("SettingsFragments", context);
                }

            } else if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("contact us")) {
                // Both contact entries open the same activity and are told apart only by the
                // fromWhere extra.
                Intent contact = new Intent(context, ContactUs_Feedback_Report.class);
                contact.putExtra("fromWhere", "contact_us");
                context.startActivity(contact);

            } else if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("report a problem")) {
                Intent contact = new Intent(context, ContactUs_Feedback_Report.class);
                contact.putExtra("fromWhere", "report_a_problem");
                context.startActivity(contact);
            } else if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("share")) {
                LocalizedStrings.My_share(context);
            } else if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("push notification")) {
                ToastHelper.showToast(context,"Coming soon!",Toast.LENGTH_LONG);
            } else if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("clear cache")) {

                // There are three outcomes. If the cache was already cleared here, only a toast is
                // shown. If the reported size is empty or one of "0 MB", "0 Bytes" or "0", there
                // is nothing to delete. Otherwise the cache is deleted, the flag is set and the
                // rows rebind.
                if (!TextUtils.isEmpty(isCacheCleared_justNow)) {

                    ToastHelper.showToast(context,"Hurry, Your device cache is already zero! No need to clear",Toast.LENGTH_LONG);


                } else if (TextUtils.isEmpty(LocalizedStrings.readCacheSize(context)) || LocalizedStrings.readCacheSize(context).equalsIgnoreCase("0 MB") || LocalizedStrings.readCacheSize(context).equalsIgnoreCase("0 Bytes") || LocalizedStrings.readCacheSize(context).equalsIgnoreCase("0")) {
                    ToastHelper.showToast(context,"No Cache to delete!",Toast.LENGTH_LONG);

                } else {
                    LocalizedStrings.deleteCache(context);
                    isCacheCleared_justNow = "yes";
                    ToastHelper.showToast(context,"Cache has been deleted sucessfully!",Toast.LENGTH_LONG);
                    // Rebinding lets the cache row pick up the flag and show "0 kb".
                    notifyDataSetChanged();
                }


            } else if(!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("Log Out")){


                // Log Out doubles as log in. Unverified users get the login window. Verified users
                // have their stored data cleared and the list rebound, so the row label is worked
                // out again.
                if(TextUtils.isEmpty(LocalizedStrings.isUserVerfied())){
                    LocalizedStrings.openLoginWindow("SettingsAdapter", context);
                } else {
                    clearUserDataonLogout();
                    notifyDataSetChanged();
                }

            } else if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("language")) {

                Intent int_language = new Intent(context, LanguageActivity.class);
                int_language.putExtra("fromWhere","Home");
                context.startActivity(int_language);

            } else if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("Check for Updates")) {
                // An empty stored gp_app_version counts as up to date. A stored value that differs
                // from the installed version name opens the store listing for this package.
                String appVersion_googlePlay = MyApplication.app_sharedPreferences.getString("gp_app_version","");

                if(!TextUtils.isEmpty(appVersion_googlePlay)){
                    if(appVersion_googlePlay.equalsIgnoreCase(LocalizedStrings.getAppVersionName())){
                        ToastHelper.showToast(context,"You already have latest version of app installed in your device!",Toast.LENGTH_LONG);
                    } else {
                        ToastHelper.showToast(context,"Update your app for latest features!",Toast.LENGTH_LONG);
                        LocalizedStrings.handleItemClick(context, "", "https://play.google.com/store/apps/details?id=" + context.getPackageName(), "https://play.google.com/store/apps/details?id=" + context.getPackageName(), "Settings", settingsPojo.getOpen_with(), settingsPojo.getName());
                    }
                } else {
                    ToastHelper.showToast(context,"You already have latest version of app installed in your device!",Toast.LENGTH_LONG);
                }
            }
            else if (!TextUtils.isEmpty(settingsPojo.getMenu_action_key()) && settingsPojo.getMenu_action_key().equalsIgnoreCase("my uploads")) {

                // Upload history opens only for verified users, like change password.
                if (!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
                    Intent goToHistory_activity = new Intent(context, MyUploadHistory.class);
                    context.startActivity(goToHistory_activity);
                } else {
                    LocalizedStrings.openLoginWindow("SettingsFragments", context);
                }
            }
            else {
                // Any other key, including an empty or null one, goes to handleItemClick with the
                // entry's package name and redirect.
                LocalizedStrings.handleItemClick(context, settingsPojo.getPackage_name(), settingsPojo.getRedirect(), settingsPojo.getRedirect(), "Settings", settingsPojo.getOpen_with(), settingsPojo.getName());
            }
        });
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_adapter_items, parent, false);

        return new SettingsViewHolder(view);
    }

    /**
     * Looks up each row's views once per inflated layout, so binding reuses them instead of
     * searching the view tree again.
     */
    public class SettingsViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_item_name;
        LinearLayout parent_settings_adapter;
        private ImageView item_icon;
        private TextView txt_group_name, txt_cache_size;
        View group_divider;

        public SettingsViewHolder(View view) {
            super(view);

            txt_item_name = view.findViewById(R.id.txt_item_name);
            parent_settings_adapter = view.findViewById(R.id.parent_settings_adapter);
            item_icon = view.findViewById(R.id.item_icon);
            group_divider = view.findViewById(R.id.group_divider);
            txt_group_name = view.findViewById(R.id.txt_group_name);
            txt_cache_size = view.findViewById(R.id.txt_cache_size);
        }
    }
}
