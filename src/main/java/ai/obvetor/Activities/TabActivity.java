/*
 * Hosts five bottom tabs, each a fragment shown in frame_container, and switches tabs through
 * changeIconTintColor, which resets the icon tints, highlights the chosen icon and replaces the
 * fragment. setupTabLayout picks the first tab from the "fromWhere" extra; clicks, back presses,
 * GeneralNotifier callbacks and resume handling then switch tabs. The uploads tab instead opens
 * Camera_Custom_Rkt after a three-permission flow spread over check_for_Camera_permissions,
 * onRequestPermissionsResult, onActivityResult and onResume, linked by request code 105 and the
 * static flag LocalizedStrings.cameraSentToSettings. selectedTab and isFromBackground carry tab
 * state from onPause to onPostResume.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;
import ai.obvetor.camera2kit.Camera_Custom_Rkt;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.truecaller.android.sdk.TrueSDK;

import app.core.VideoPlayerFragment;
import app.core.NotificationFragment;
import app.core.ProfileFragment;
import app.core.SettingsFragment;
import app.core.UploadVideoFragment;
import app.core.GeneralNotifier;

/**
 * Implements GeneralNotifier.GeneralListener so outside code can change tabs through ongeneral,
 * and View.OnClickListener so one onClick handles every tab icon and the bar itself.
 */
public class TabActivity extends AppCompatActivity implements GeneralNotifier.GeneralListener, View.OnClickListener {
    ImageView img_home, img_profile, img_uploads, img_notification, img_settings;
    FrameLayout frame_container;
    private VideoPlayerFragment fragmentHome;
    private ProfileFragment fragmentProfile;
    private UploadVideoFragment fragmentUploads;
    private NotificationFragment fragmentNoti;
    private SettingsFragment fragmentSettings;
    RelativeLayout parent_player_con;
    /**
     * 0 until the first back press on the home fragment sets it to 1, which makes the next such
     * press exit; only onCreate and a home tab tap reset it to 0.
     */
    int goBackConsent;
    LinearLayout custom_tab_layout;
    String fromWhere = "";
    /**
     * True from onPause until onCreate or goToCameraActivity clears it; onPostResume changes tabs
     * only while it is true.
     */
    boolean isFromBackground;
    /**
     * Tab index read by onPostResume: 0 home, 1 profile, 2 uploads, 3 notification, 4 settings.
     */
    int selectedTab = 0;
    /**
     * Set in onCreate, so it refers to the most recently created activity and stays null before
     * the first one exists; cleared when that activity is destroyed.
     */
    public static TabActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tab_activity);
        MyApplication.getInstance().trackScreenView(TabActivity.this, "TabActivity Screen");
        // Null when the intent has no "fromWhere" extra; setupTabLayout treats null and empty
        // alike as the home tab.
        fromWhere = getIntent().getStringExtra("fromWhere");
        goBackConsent = 0;
        frame_container = findViewById(R.id.frame_container);
        parent_player_con = findViewById(R.id.parent_player_con);
        img_home = findViewById(R.id.img_home);
        img_profile = findViewById(R.id.img_profile);
        img_uploads = findViewById(R.id.img_uploads);
        img_notification = findViewById(R.id.img_notification);
        img_settings = findViewById(R.id.img_settings);
        custom_tab_layout = findViewById(R.id.custom_tab_layout);
        img_home.setOnClickListener(this);
        img_profile.setOnClickListener(this);
        img_uploads.setOnClickListener(this);
        img_notification.setOnClickListener(this);
        img_settings.setOnClickListener(this);
        custom_tab_layout.setOnClickListener(this);
        instance = this;
        setupTabLayout();
        isFromBackground = false;
        try {

            // Registers this activity as the listener behind ongeneral; a failure is only logged
            // and creation carries on.
            GeneralNotifier.getInstance().init_interface_general(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates one instance of each fragment, reused for every later switch. Matching ignores case,
     * so "Profile" opens the profile tab; a value matching no branch, such as "camera", adds no
     * fragment until a tab is picked.
     */
    private void setupTabLayout() {
        fragmentHome = new VideoPlayerFragment();
        fragmentUploads = new UploadVideoFragment();
        fragmentSettings = new SettingsFragment();
        fragmentProfile = new ProfileFragment();
        fragmentNoti = new NotificationFragment();

        if (TextUtils.isEmpty(fromWhere) || (!TextUtils.isEmpty(fromWhere) && fromWhere.equalsIgnoreCase("home"))) {
            changeIconTintColor(img_home, fragmentHome);
        } else if (!TextUtils.isEmpty(fromWhere) && fromWhere.equalsIgnoreCase("profile")) {
            changeIconTintColor(img_profile, fragmentProfile);
        } else if (!TextUtils.isEmpty(fromWhere) && fromWhere.equalsIgnoreCase("uploads")) {
            changeIconTintColor(img_uploads, fragmentUploads);
        } else if (!TextUtils.isEmpty(fromWhere) && fromWhere.equalsIgnoreCase("notification")) {
            changeIconTintColor(img_notification, fragmentNoti);
        } else if (!TextUtils.isEmpty(fromWhere) && fromWhere.equalsIgnoreCase("settings")) {
            changeIconTintColor(img_settings, fragmentSettings);
        }

    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.setCustomAnimations(R.anim.slide_in_right, 0);
        ft.commit();
    }

    /**
     * Only the home fragment can leave the app: the first press there shows a warning, and the
     * second clears the task with finishAffinity and starts SplashActivity with EXIT=true. Any
     * other fragment, or none, switches back to home, so from profile three presses go to home,
     * then warning, then exit.
     */
    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (f instanceof VideoPlayerFragment) {
            if (goBackConsent == 0) {
                goBackConsent = 1;
                ToastHelper.showToast(TabActivity.this, "Press back button again for exit!", Toast.LENGTH_LONG);
            } else {
                ActivityCompat.finishAffinity(this);
                Intent intent = new Intent(TabActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
                super.onBackPressed();
            }
        } else if (f instanceof ProfileFragment) {
            changeIconTintColor(img_home, fragmentHome);
        } else if (f instanceof UploadVideoFragment) {
            changeIconTintColor(img_home, fragmentHome);
        } else if (f instanceof NotificationFragment) {
            changeIconTintColor(img_home, fragmentHome);
        } else if (f instanceof SettingsFragment) {
            changeIconTintColor(img_home, fragmentHome);
        } else {
            changeIconTintColor(img_home, fragmentHome);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the home tab resets goBackConsent. The uploads tab sets no selectedTab here; it
        // goes through the permission check, and goToCameraActivity later sets selectedTab to 0.
        switch (view.getId()) {
            case R.id.img_home:
                goBackConsent = 0;
                selectedTab = 0;
                changeIconTintColor(img_home, fragmentHome);
                MyApplication.getInstance().trackEvent("Home Tab", "home tab clicked", "Device ID : " + LocalizedStrings.getDeviceID(TabActivity.this));
                break;
            case R.id.img_profile:
                // Logs the stored fcmToken, or an empty string when none has been saved.
                Log.d("fcmToken", MyApplication.app_sharedPreferences.getString("fcmToken", ""));
                selectedTab = 1;
                changeIconTintColor(img_profile, fragmentProfile);
                MyApplication.getInstance().trackEvent("Profile Tab", "profile tab clicked", "Device ID : " + LocalizedStrings.getDeviceID(TabActivity.this));
                break;
            case R.id.img_uploads:
                check_for_Camera_permissions();
                break;
            case R.id.img_notification:
                selectedTab = 3;
                changeIconTintColor(img_notification, fragmentNoti);
                MyApplication.getInstance().trackEvent("Notification Tab", "notification tab clicked", "Device ID : " + LocalizedStrings.getDeviceID(TabActivity.this));
                break;
            case R.id.img_settings:
                selectedTab = 4;
                changeIconTintColor(img_settings, fragmentSettings);
                MyApplication.getInstance().trackEvent("Settings Tab", "settings tab clicked", "Device ID : " + LocalizedStrings.getDeviceID(TabActivity.this));
                break;
            // Registering a listener makes the bar clickable, so taps on its empty area are
            // consumed here and only logged.
            case R.id.custom_tab_layout:
                Log.d("custom_tab_layout", "Clicked");
                break;
        }
    }

    /**
     * All three permissions, indices 0 to 2 of camera_permissionsRequired, must be granted to open
     * the camera. Otherwise a rationale for any of them shows a dialog that requests again with
     * code 105; with no rationale but the stored flag set, a dialog points to app settings; on the
     * first attempt the request is made directly. Example: first tap requests; after one denial
     * the rationale dialog appears; after denial with "don't ask again" the rationale is false and
     * the flag true, so the settings dialog appears.
     */
    private void check_for_Camera_permissions() {
        if (ContextCompat.checkSelfPermission(TabActivity.this, LocalizedStrings.camera_permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(TabActivity.this, LocalizedStrings.camera_permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(TabActivity.this, LocalizedStrings.camera_permissionsRequired[2]) == PackageManager.PERMISSION_GRANTED) {
            goToCameraActivity();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[2])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TabActivity.this);
                builder.setTitle("We needs your permission to open this section");
                builder.setMessage("Please allow all required permission to make it working");
                builder.setPositiveButton("Ok", (dialog, which) -> {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(this, LocalizedStrings.camera_permissionsRequired, 105);
                });
                builder.setNegativeButton("Cancel", new TabCancelDialogListener(this));
                builder.show();
            } else {
                if (MyApplication.app_sharedPreferences.getBoolean(LocalizedStrings.camera_permissionsRequired[0], false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TabActivity.this);
                    builder.setTitle("We needs your permission to open this section");
                    builder.setMessage("Click Ok button> Go to Permissions>Enable all permissions");
                    builder.setPositiveButton("Ok", new TabOpenSettingsListener(this));
                    builder.setNegativeButton("Cancel", new TabSettingsCancelListener(this));
                    builder.show();
                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(this, LocalizedStrings.camera_permissionsRequired, 105);
                }
            }

            // Saved whenever permissions are missing, keyed by the first permission's name, so
            // later taps can tell a repeated attempt from the first.
            MyApplication.app_editor.putBoolean(LocalizedStrings.camera_permissionsRequired[0], true);
            MyApplication.app_editor.apply();
        }
    }

    /**
     * selectedTab 0 makes onPostResume show the home tab again when the user comes back from the
     * camera.
     */
    private void goToCameraActivity() {
        MyApplication.getInstance().trackEvent("Uploads Tab", "uploads tab clicked", "Device ID : " + LocalizedStrings.getDeviceID(this));
        selectedTab = 0;
        startActivity(new Intent(this, Camera_Custom_Rkt.class));
        isFromBackground = false;
    }

    /**
     * Four icons are reset to white and only a non-uploads icon is highlighted, so choosing
     * uploads leaves every reset icon white and img_uploads is never tinted here. Icon and
     * fragment are independent: onPostResume pairs img_home with fragmentUploads.
     */
    private void changeIconTintColor(ImageView v, Fragment f) {
        ImageViewCompat.setImageTintList(img_home, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        ImageViewCompat.setImageTintList(img_profile, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        ImageViewCompat.setImageTintList(img_notification, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        ImageViewCompat.setImageTintList(img_settings, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        if (v != img_uploads) {
            ImageViewCompat.setImageTintList(v, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.category_selected_bg)));
        }

        replaceFragment(f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets onPostResume tell a return from another screen apart from the first resume after
        // onCreate, where the flag is still false.
        isFromBackground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer TabActivity may already hold both; only this one's own are let go.
        if (instance == this) {
            instance = null;
            GeneralNotifier.getInstance().init_interface_general(null);
        }
    }

    /**
     * all_granted starts false, so an empty grantResults, as when the request is interrupted,
     * counts as denied; the loop stops at the first denial. Example: [GRANTED, DENIED, GRANTED]
     * gives false, three GRANTED give true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 105) {
            boolean all_granted = false;
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        all_granted = true;
                    } else {
                        all_granted = false;
                        break;
                    }
                }
            }
            if (all_granted) {
                goToCameraActivity();
            } else {
                // After a denial, a rationale for any of the three brings up another dialog;
                // otherwise only a toast is shown and nothing is requested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[2])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TabActivity.this);
                    builder.setTitle("We needs your permission to open this section");
                    builder.setMessage("Please allow all required permissions to make it working");
                    builder.setPositiveButton("Ok", new TabCameraPermissionListener(this));
                    builder.setNegativeButton("Cancel", new TabCameraPermissionCancelListener(this));
                    builder.show();
                } else {
                    Toast.makeText(TabActivity.this, "This Function should not work, If you will not provide the required permissions", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Every result is first forwarded to TrueSDK, with failures only logged, before the request
     * code is looked at.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            TrueSDK.getInstance().onActivityResultObtained(this, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Code 106 re-checks the three manifest permissions by name rather than through
        // camera_permissionsRequired, and opens the camera only when all are granted.
        if (requestCode == 106) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                goToCameraActivity();
                // onResume, which follows, would open it a second time.
                LocalizedStrings.cameraSentToSettings = false;
            }
        }
    }

    /**
     * Acts only after a pause. From home (0) it shows fragmentUploads under the home icon and, 200
     * ms later, fragmentHome, so the home fragment is attached again. From settings (4) a
     * "goToUpload" preference, true when absent, moves once to the uploads tab and is then stored
     * false. Tabs 1, 2 and 3 are left unchanged.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isFromBackground) {
            if (selectedTab == 0) {
                changeIconTintColor(img_home, fragmentUploads);
                new Handler().postDelayed(() -> changeIconTintColor(img_home, fragmentHome), 200);
            } else if (selectedTab == 4) {
                if (MyApplication.app_sharedPreferences.getBoolean("goToUpload", true)) {
                    MyApplication.app_editor.putBoolean("goToUpload", false).apply();
                    selectedTab = 2;
                    changeIconTintColor(img_uploads, fragmentUploads);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * cameraSentToSettings is static and lasts as long as the process; when all three permissions
     * are now granted the camera opens and the flag is cleared so later resumes do not reopen it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LocalizedStrings.cameraSentToSettings) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                goToCameraActivity();
                LocalizedStrings.cameraSentToSettings = false;
            }
        }
    }

    /**
     * value is unused. The action "goToProfile", in any case, opens the profile tab; any other
     * action, including null or empty, is treated as a back press, which on the home fragment
     * warns or exits.
     */
    @Override
    public void ongeneral(String value, String action) {
        if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("goToProfile")) {
            selectedTab = 1;
            changeIconTintColor(img_profile, fragmentProfile);
        } else
            onBackPressed();
    }

    public static TabActivity getInstance() {
        return instance;
    }
}
