/*
 * Shows the user's profile from values cached in the app's shared preferences, lets the user edit
 * name, date of birth, status, gender and photo, and uploads those edits. onCreateView binds the
 * views and shows either the signup layout or the profile, depending on whether
 * LocalizedStrings.isUserVerfied() is empty. It then calls fill_Profile_onCreate, which copies the
 * cached values into the views and may ask the server for the profile. An edit goes through
 * hitUpdateProfile, which snapshots the text fields into fields that ProfileUploadTask reads on a
 * background thread; a successful reply is written back to the preferences, and
 * fill_Profile_onCreate redraws from them. Picking a photo runs a permission check, a chooser
 * dialog and then a camera or gallery activity, whose result sets img_Path and starts the upload
 * at once.
 */
package app.core;

import ai.obvetor.Activities.FollowersActivity;
import ai.obvetor.Activities.FollowingActivity;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.ImageCompressor;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MultipartRequest;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * One instance serves as the click listener for every clickable view and as the listener for the
 * gender group. onCreateView registers it with LoginSignupManager so that login and signup flows
 * can call afterLoginSignup.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,LoginSignupManager.LoginSignupListener {
    // Layouts
    LinearLayout layout_following, layout_follower;
    /**
     * The edit section with the name, date, status and gender inputs. It is hidden while
     * isEditProfileVisible is "1" and shown while it is "0".
     */
    View layout_user_info;
    // TextView
    TextView txt_following,txt_follower,txt_following_num,txt_follower_num,txt_title,txt_status,txt_user_not_login;
    // progressbar
    ProgressBar progress_profile;
    NestedScrollView profile_scroll;
    // EditText
    EditText edt_profileName,edt_profileDOB,edit_status;
    // ImageView
    ImageView img_profile,img_back;
    // TextView
    TextView btn_edit_profile,btn_submit;
    //variables for gallery
    String userChoosenTask;
    /**
     * Values last read from shared preferences by fill_Profile_onCreate. str_get_gender is also
     * set by the gender radio group and is sent with every upload.
     */
    String getDob,getName,getProfile,getStatus,str_get_gender,get_user_follower,get_user_following;
    /**
     * Snapshots of the edit fields, taken in hitUpdateProfile just before ProfileUploadTask
     * starts; doInBackground reads them, so they must be set before execute.
     */
    String str_get_ProfileName;
    String str_get_ProfileDOB;
    String str_get_Status;
    // For Signup Screen
    TextView btn_signup;
    LinearLayout layout_signup,layout_profile_parent;
    /**
     * isEditProfileVisible holds "1" or "0" as above. language_id is parsed as an index into
     * LocalizedStrings arrays. img_Path is the local image file to upload, set by the camera or
     * gallery result. getVideoData is the cached video JSON that both grids parse.
     */
    String isEditProfileVisible,language_id,img_Path,getVideoData;

    // For Tabs
    TabLayout tabs_layout;
    /**
     * Only one grid is visible at a time; setupTabLayout and setCurrentTabFragment swap their
     * visibility.
     */
    GridView myVideos_grid,likeVideos_grid;
    RadioGroup radioGroup;
    RadioButton radioMale, radioFemale;

    /**
     * The framework recreates fragments through this no-argument constructor, so state is set up
     * in onCreateView rather than here.
     */
    public ProfileFragment() { // Required empty public constructor
    }

    /**
     * Only a change of tab refills a grid; tapping the tab that is already selected does nothing.
     */
    private void OnTab_Selected() {
        tabs_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is My Videos and 1 is Liked Videos, in the order setupTabLayout adds
                // them.
                setCurrentTabFragment(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Request code for the runtime permission request; onRequestPermissionsResult acts only on
     * this code.
     */
    final static int PROFILE_PERMISSION_REQUEST_CODE = 100;
    /**
     * Activity request codes, 0 for the camera and 1 for the gallery. They differ from the 101
     * used for the settings screen, so onActivityResult can tell the three results apart.
     */
    private int REQUEST_CAMERA=0, SELECT_FILE=1;
    /**
     * No output Uri is given, so the camera app returns only a small thumbnail bitmap in the
     * result extras, which onCaptureImageResult reads.
     */
    final void cameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * Takes one of four paths. If both permissions are granted, the picker opens at once. After a
     * denial with a rationale due, an explanation dialog asks again through its Grant button. On
     * the first request ever, the permissions are requested directly. Otherwise the user is sent
     * to the app's settings screen. The checks use the first two entries of
     * LocalizedStrings.profile_permissionsRequired, while the requests name CAMERA and
     * WRITE_EXTERNAL_STORAGE.
     */
    private void check_for_Profile_permissions() {
        if ((ContextCompat.checkSelfPermission(getActivity(), LocalizedStrings.profile_permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED)
                && ContextCompat.checkSelfPermission(getActivity(), LocalizedStrings.profile_permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {
            selectImage();

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), LocalizedStrings.profile_permissionsRequired[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), LocalizedStrings.profile_permissionsRequired[1])) {
                // Show an explanation to the user *asynchronously* -- don't block this thread waiting for the user's response!
                // After the user sees the explanation, try again to request the permission.
                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("We needs your permission to proceed here");
                builder.setMessage("Please grant all required permission to make it working");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PROFILE_PERMISSION_REQUEST_CODE);

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (!MyApplication.app_sharedPreferences.getBoolean(LocalizedStrings.profile_permissionsRequired[0], false)) {
                //Just request the permission
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PROFILE_PERMISSION_REQUEST_CODE);

            } else {
                // Reached when a request was made before and no rationale is due, so the system
                // dialog is not expected to appear again and the settings screen is the only route
                // left.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("We needs your permission to proceed here");
                builder.setMessage("Click Grant button> Go to Permissions>Enable all permissions");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        // Request code 101 is handled in onActivityResult, which clears
                        // Profile_sentToSettings so that onResume does not open the picker again.
                        startActivityForResult(intent, 101);
                        // Set after the settings screen starts; onResume uses it to open the
                        // picker once both permissions are granted there.
                        LocalizedStrings.Profile_sentToSettings = true;
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
            // Remember that the permissions have already been asked for once
            MyApplication.app_editor.putBoolean(LocalizedStrings.profile_permissionsRequired[0], true);
            // Written on every call that finds a permission missing, so the direct-request branch
            // runs only until the first such call.
            MyApplication.app_editor.apply();
        }
    }

    final void galleryIntent() {
        // Picks from the user's photos (the external image collection).
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chosen image comes back to onActivityResult under SELECT_FILE.
        startActivityForResult(intent, SELECT_FILE);
    }

    /**
     * Checks the input before uploading. Nothing filled in shows one message and an empty name
     * shows another; otherwise the upload starts if there is a connection. For example, a newly
     * picked photo with an empty name field stops at the name check; img_Path stays set, so the
     * next submit still sends that photo.
     */
    private void hitUpdateProfile() {

        // Event log --------------------
        MyApplication.getInstance().trackEvent("Set Profile", "Profile Updated", "Device ID : " + LocalizedStrings.getDeviceID(getActivity()));

        // These trimmed snapshots are what the background task sends. They are taken here on the
        // main thread so that the task never reads the views.
        str_get_ProfileName = edt_profileName.getText().toString().trim();
        str_get_ProfileDOB = edt_profileDOB.getText().toString().trim();
        str_get_Status = edit_status.getText().toString().trim();

        if (TextUtils.isEmpty(img_Path) && TextUtils.isEmpty(str_get_ProfileName) && TextUtils.isEmpty(str_get_ProfileDOB) && TextUtils.isEmpty(str_get_Status)) {
            Toast.makeText(getActivity(), "Opps, you have not filled anything. Pls input!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(str_get_ProfileName)) {
            Toast.makeText(getActivity(), "User name is empty, Pls input user name!", Toast.LENGTH_SHORT).show();
        } else {
            if (LocalizedStrings.isConnectedToInternet()) {
                // Runs on the shared thread pool instead of the default serial executor, so it
                // does not queue behind other AsyncTasks.
                new ProfileUploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                LocalizedStrings.NoInternet_Msg(getActivity());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.back:
                // Back is not handled here. It is broadcast through GeneralNotifier with this
                // fragment's name and a "backbutton" action.
                GeneralNotifier.getInstance().notifyOngeneral("profilefragment", "backbutton");
                break;
            case R.id.img_profile:
                // Runtime permissions exist only from Android 6.0 (M). Earlier versions grant them
                // at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    check_for_Profile_permissions();
                } else {
                    selectImage();
                }
                MyApplication.getInstance().trackEvent("Profile Image", "Profile image clicked inside profile", "Device ID : " + LocalizedStrings.getDeviceID(getActivity()));
                break;
            case R.id.btn_submit:
                hitUpdateProfile();
                break;
            case R.id.edit_dob:
                setDate();
                break;
            case R.id.btn_edit_profile:
                // Toggles the edit section: "0" means shown, so this hides it and flips to "1",
                // and the reverse.
                if (isEditProfileVisible.equalsIgnoreCase("0")) {
                    layout_user_info.setVisibility(View.GONE);
                    isEditProfileVisible = "1";
                } else {
                    layout_user_info.setVisibility(View.VISIBLE);
                    isEditProfileVisible = "0";
                }

                // Event log --------------------
                MyApplication.getInstance().trackEvent("Edit Profile", "Edit Profile button clicked inside Profile", "Device ID : " + LocalizedStrings.getDeviceID(getActivity()));

                break;
            case R.id.btn_signup:
                LocalizedStrings.openLoginWindow("ProfileFragment",getActivity());

                // Event log --------------------
                MyApplication.getInstance().trackEvent("Signup button", "Signup button clicked inside profile", "Device ID : " + LocalizedStrings.getDeviceID(getActivity()));
                break;

            case R.id.layout_following:

                // Event log --------------------
                MyApplication.getInstance().trackEvent("Following", "Following click inside Profile", "Device ID : " + LocalizedStrings.getDeviceID(getActivity()));
                Intent intent_following = new Intent(getActivity(), FollowingActivity.class);
                // The following and follower screens each get this device's id, the uid as
                // video_publisher_uid, and "ProfileFragment" as fromWhere.
                intent_following.putExtra("video_publisher_device_id", LocalizedStrings.getDeviceID(getActivity()));
                intent_following.putExtra("video_publisher_uid", LocalizedStrings.isUserVerfied());
                intent_following.putExtra("fromWhere", "ProfileFragment");
                startActivity(intent_following);
                break;

            case R.id.layout_follower:

                // Event log --------------------
                MyApplication.getInstance().trackEvent("Followers", "Followers click inside Profile", "Device ID : " + LocalizedStrings.getDeviceID(getActivity()));
                Intent intent_follower = new Intent(getActivity(), FollowersActivity.class);
                intent_follower.putExtra("video_publisher_device_id", LocalizedStrings.getDeviceID(getActivity()));
                intent_follower.putExtra("video_publisher_uid", LocalizedStrings.isUserVerfied());
                intent_follower.putExtra("fromWhere", "ProfileFragment");
                startActivity(intent_follower);
                break;
        }

    }

    /**
     * Also runs when fill_Profile_onCreate checks a radio button in code, so str_get_gender
     * follows the radios either way. A button without a tag throws in toString; the exception is
     * caught and the gender stays unchanged.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        try {
            RadioButton radioSexButton = radioGroup.findViewById(checkedId);
            // checkedId is -1 when the group's selection is cleared. Any tag other than "male" is stored
            // as "female".
            if (radioSexButton != null && checkedId > -1) {
                str_get_gender = radioSexButton.getTag().toString().equalsIgnoreCase("male") ? "male" : "female";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container is not used and layout attributes on the root
        // element are not applied from it.
        View rootView = inflater.inflate(R.layout.fragment_profile, null);
        whiteStatusBar();
        // retrieve language id
        language_id = MyApplication.app_sharedPreferences.getString("language_id","");
        // For Signup Screen---------------------
        layout_signup = rootView.findViewById(R.id.layout_signup);
        layout_profile_parent = rootView.findViewById(R.id.layout_profile_parent);
        layout_user_info = rootView.findViewById(R.id.layout_user_info);

        // Tab-------------
        tabs_layout = rootView.findViewById(R.id.tabs_layout);
        myVideos_grid = rootView.findViewById(R.id.myVideos_grid);
        likeVideos_grid = rootView.findViewById(R.id.likeVideos_grid);
        myVideos_grid.setFocusable(false);
        likeVideos_grid.setFocusable(false);

        // An empty uid means the user is not verified: the signup layout is shown and the login
        // window opens right away.
        if (!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
            layout_profile_parent.setVisibility(View.VISIBLE);
            layout_signup.setVisibility(View.GONE);
        } else {
            layout_signup.setVisibility(View.VISIBLE);
            layout_profile_parent.setVisibility(View.GONE);

            // Signup Button
            btn_signup = rootView.findViewById(R.id.btn_signup);
            // btn_signup is looked up only in this branch, so it stays null for a verified user;
            // setUpLanguageTranslation wraps its use in a try.
            btn_signup.setOnClickListener(this);
            LocalizedStrings.openLoginWindow("ProfileFragment",getActivity());
        }
        // For Event tracking-------------
        MyApplication.getInstance().trackScreenView(getActivity(), "Profile Screen");

        // ImageView
        img_profile = rootView.findViewById(R.id.img_profile);
        // Nested Scrollview
        profile_scroll = rootView.findViewById(R.id.profile_scroll);
        //TextView
        txt_title = rootView.findViewById(R.id.txt_title);
        txt_following_num = rootView.findViewById(R.id.txt_following_num);
        txt_following = rootView.findViewById(R.id.txt_following);
        txt_follower = rootView.findViewById(R.id.txt_follower);
        txt_follower_num = rootView.findViewById(R.id.txt_follower_num);

        // Layouts
        layout_following = rootView.findViewById(R.id.layout_following);
        layout_follower = rootView.findViewById(R.id.layout_follower);

        // TextView
        btn_edit_profile = rootView.findViewById(R.id.btn_edit_profile);
        txt_status = rootView.findViewById(R.id.txt_status);
        img_back = rootView.findViewById(R.id.back);

        // RadioButton
        radioGroup = rootView.findViewById(R.id.radioGroup);
        radioMale = rootView.findViewById(R.id.radioButton1);
        radioFemale = rootView.findViewById(R.id.radioButton2);
        radioGroup.setOnCheckedChangeListener(this);

        // EditText
        edt_profileName = rootView.findViewById(R.id.edit_username);
        edt_profileDOB = rootView.findViewById(R.id.edit_dob);
        edit_status = rootView.findViewById(R.id.edit_status);

        // ProgressBar
        progress_profile = rootView.findViewById(R.id.progressbar);


        btn_submit = rootView.findViewById(R.id.btn_submit);

        txt_user_not_login = rootView.findViewById(R.id.txt_user_not_login);

        // Must run after all the views above are bound, since it sets their texts and hints.
        setUpLanguageTranslation();

        // onClick listener
        btn_submit.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_profile.setOnClickListener(this);
        edt_profileDOB.setOnClickListener(this);
        btn_edit_profile.setOnClickListener(this);
        layout_following.setOnClickListener(this);
        layout_follower.setOnClickListener(this);

        // Among other fields this fills getVideoData, which setUpGridData needs at the end of this
        // method, and it may start the profile request.
        fill_Profile_onCreate();

        // Init the interface from LoginSignupManager
        LoginSignupManager.getInstance().init_interface_loginSignup(this);

        // By default -------------
        isEditProfileVisible = "1";
        // Hidden to match isEditProfileVisible "1", the state that a first tap on btn_edit_profile
        // flips to shown.
        layout_user_info.setVisibility(View.GONE);
        // Set Up Tabs
        setupTabLayout();

        // Uses whatever fill_Profile_onCreate read just above; an empty value leaves the grid
        // without an adapter.
        setUpGridData(getVideoData,"myVideos");
        return rootView;
    }

    // Override the listener
    @Override
    public void afterLoginSignup(String isSuccess, String source) {

        // Only these (result, source) pairs switch from the signup layout to the profile and ask
        // the server for it (a login may have cached only the name). The cached profile is
        // reloaded for every callback, whether or not a pair matches.
        if ((isSuccess.equalsIgnoreCase("success") && source.equalsIgnoreCase("Login_Activity")) || (isSuccess.equalsIgnoreCase("success") && source.equalsIgnoreCase("Verify_and_Forgot"))
                || (isSuccess.equalsIgnoreCase("truecaller") && source.equalsIgnoreCase("ProfileFragment")) || (isSuccess.equalsIgnoreCase("refreshProfile") && source.equalsIgnoreCase("FollowerFollowing"))
                || (isSuccess.equalsIgnoreCase("refreshProfile") && source.equalsIgnoreCase("Signup_Activity"))
                || (isSuccess.equalsIgnoreCase("refreshProfile") && source.equalsIgnoreCase("Login_Activity"))) {
            layout_profile_parent.setVisibility(View.VISIBLE);
            layout_signup.setVisibility(View.GONE);
            // Example: ("success", "Login_Activity") swaps the layouts and sets
            // should_hitGetProfile. The fill_Profile_onCreate call below then sees the flag,
            // clears it and calls hit_getProfile, provided a uid now exists.
            MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();
        }
        // A profile tab that is not shown reloads in onCreateView when it is shown again.
        if (getActivity() != null) {
            fill_Profile_onCreate();
        }
    }

    /**
     * Copies the cached profile values from shared preferences into the views, then decides
     * whether to fetch from the server. Called from onCreateView, after login and signup
     * callbacks, and after a successful upload.
     */
    public void fill_Profile_onCreate() {

        getProfile = MyApplication.app_sharedPreferences.getString("userProfileIcon", "");
        getName = MyApplication.app_sharedPreferences.getString("userProfileName", "");
        getDob = MyApplication.app_sharedPreferences.getString("userProfileDOB", "");
        getStatus = MyApplication.app_sharedPreferences.getString("userStatus", "");
        str_get_gender = MyApplication.app_sharedPreferences.getString("gender", "");
        get_user_follower = MyApplication.app_sharedPreferences.getString("followers", "");
        get_user_following = MyApplication.app_sharedPreferences.getString("following", "");
        getVideoData = MyApplication.app_sharedPreferences.getString("video_data", "");
        if (!TextUtils.isEmpty(getProfile)) {
            // Skipped when the fragment is not attached, since getActivity() would then be null
            // for Glide.with.
            if (isAdded()) {
                RequestBuilder<Drawable> glideRequest = Glide.with(getActivity()).load(getProfile);
                glideRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                glideRequest.apply(RequestOptions.placeholderOf(R.mipmap.profile_placeholder));
                glideRequest.apply(RequestOptions.errorOf(R.mipmap.profile_placeholder));
                // The whole image is cached on disk, and the placeholder is shown both while
                // loading and when loading fails.
                glideRequest.into(img_profile);
            }
        }

        if (!TextUtils.isEmpty(getName)) {
            edt_profileName.setText(getName);
            txt_title.setText(getName);
        } else {
            try {
                // With no cached name, the title shows the LocalizedStrings.profile entry at index
                // language_id. An empty or non-numeric id throws; the exception is caught and the
                // title is left as it was.
                txt_title.setText(LocalizedStrings.profile[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(getDob)) {
            edt_profileDOB.setText(getDob);
        }
        if (!TextUtils.isEmpty(getStatus)) {
            edit_status.setText(getStatus);
            txt_status.setText(getStatus);
        }
        if (!TextUtils.isEmpty(get_user_follower)) {
            txt_follower_num.setText(get_user_follower);
        }
        if (!TextUtils.isEmpty(get_user_following)) {
            txt_following_num.setText(get_user_following);
        }
        // A cached gender other than "male" or "female" leaves both the radios and the value
        // unchanged; an empty one defaults to male.
        if (!TextUtils.isEmpty(str_get_gender)) {
            if (str_get_gender.equalsIgnoreCase("female")) {
                radioFemale.setChecked(true);
                str_get_gender = "female";
            } else if (str_get_gender.equalsIgnoreCase("male")) {
                radioMale.setChecked(true);
                str_get_gender = "male";
            }
        } else {
            str_get_gender = "male";
            radioMale.setChecked(true);
        }

//        If some profile data is present or the user is not verified
        if (!TextUtils.isEmpty(getName) || !TextUtils.isEmpty(getDob) || !TextUtils.isEmpty(getStatus) || TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {

            //   Hit get profile api only when it was flagged ---------------
            if (MyApplication.app_sharedPreferences.getBoolean("should_hitGetProfile", false)) {
                // With some cached name, date or status, or with no uid, the server is asked only
                // when should_hitGetProfile is set and a uid exists. The flag is cleared before
                // the call, so each flag yields one request; without a uid the flag stays set for
                // a later call.
                if (!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
                    MyApplication.app_editor.putBoolean("should_hitGetProfile", false).apply();
                    hit_getProfile();
                }
            }
        } else {
            // A verified user with no cached name, date or status triggers a request on every
            // call, for example on each onCreateView.
            hit_getProfile();
        }
    }

    // Get the data of Profile
    private void hit_getProfile() {
        // Nothing in this method hides the bar; the response goes to ProfileCallback, which is
        // given this fragment.
        progress_profile.setVisibility(View.VISIBLE);
        String str_getDeviceID = LocalizedStrings.getDeviceID(getActivity());
        String str_getAppVer = LocalizedStrings.getAppVersionName();
        String str_getUid = LocalizedStrings.isUserVerfied();
        String str_getLanguageId = LocalizedStrings.getLanguageID();
        String str_getDeviceToken = LocalizedStrings.getDevice_Token();
        String str_getCurrentDateTime = LocalizedStrings.getTodayDateTime();

        // Queued asynchronously, so this returns at once; every parameter is read on the main
        // thread before the call.
        RetrofitClient.getRetrofitInstance(LocalizedStrings.getProfile).create(ApiService.class).get_profile("", str_getDeviceID, str_getAppVer, str_getUid, str_getLanguageId, str_getDeviceToken, str_getCurrentDateTime).enqueue(new ProfileCallback(this));
    }

    /**
     * Sends the snapshot fields and the optional image as a multipart form, then applies the reply
     * on the main thread. It must start after hitUpdateProfile has set str_get_ProfileName,
     * str_get_ProfileDOB and str_get_Status.
     */
    private class ProfileUploadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progress_profile.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            try {
                MultipartRequest multipart = new MultipartRequest(LocalizedStrings.updateProfile, "UTF-8");
                multipart.addFormField("device_id", LocalizedStrings.getDeviceID(getActivity()));
                // The image part is sent only when a photo was picked. A failure while adding it
                // is swallowed, and the text fields are still sent.
                if (!TextUtils.isEmpty(img_Path)) {
                    try {
                        multipart.addFilePart("profile_pic_url", new File(img_Path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                multipart.addFormField("username", str_get_ProfileName);
                multipart.addFormField("dob", str_get_ProfileDOB);
                multipart.addFormField("app_name", LocalizedStrings.getAppName(getActivity()));
                multipart.addFormField("status", str_get_Status);
                multipart.addFormField("registered_by", "direct");
                multipart.addFormField("app_version", LocalizedStrings.getAppVersionName());
                multipart.addFormField("uid", LocalizedStrings.isUserVerfied());
                // Holds the cached value, "male" by default, or the last radio choice.
                multipart.addFormField("gender", str_get_gender);

                // finish sends the request and returns the response body. An empty body or any
                // exception gives "", which onPostExecute reports as a failed upload.
                data = multipart.finish();

                if (!TextUtils.isEmpty(data)) {
                    return data;
                }

            } catch (Exception e) {
                // A failed upload yields an empty result
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once doInBackground returns, so the views can be touched
            // here.
            progress_profile.setVisibility(View.GONE);
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = null;
                    try {
                        // If the body is not JSON, jsonObject stays null and both lookups below
                        // throw and are caught. status then stays empty, so the else branch shows
                        // an empty message.
                        jsonObject = new JSONObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String status = "", message = "";
                    try {
                        status = jsonObject.getString("status");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        message = jsonObject.getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                        // Hide the edit section --------------------
                        layout_user_info.setVisibility(View.GONE);
                        isEditProfileVisible = "1";

                        JSONObject jsonObject_data = null;

                        try {
                            // Each field is copied in its own try, so a missing key skips only
                            // that preference. The server's profile_status is stored under
                            // userStatus, the key that fill_Profile_onCreate reads.
                            jsonObject_data = jsonObject.getJSONObject("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.app_editor.putString("userProfileIcon", jsonObject_data.getString("profile_pic_url")).apply();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.app_editor.putString("userProfileName", jsonObject_data.getString("username")).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.app_editor.putString("userProfileDOB", jsonObject_data.getString("dob")).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.app_editor.putString("userStatus", jsonObject_data.getString("profile_status")).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.app_editor.putString("gender", jsonObject_data.getString("gender")).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.app_editor.putString("followers", jsonObject_data.getString("followers")).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.app_editor.putString("following", jsonObject_data.getString("following")).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ToastHelper.showToast(getActivity(), message, Toast.LENGTH_SHORT);
                        // Redraws the views from the preferences just written; this may also fetch
                        // the profile if should_hitGetProfile is set.
                        fill_Profile_onCreate();
                    } else {
                        ToastHelper.showToast(getActivity(), message, Toast.LENGTH_SHORT);
                    }
                } else {
                    Toast.makeText(getActivity(), "Profile uploading failed, Pls try after some time", Toast.LENGTH_LONG).show();
                    Log.d("Problem", "insert_profileDataAPI not working,Pls check");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*--------------- Date of Birth -------------------*/
    public void setDate() {

        // The picker opens on today's date, not on the date already in the field.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Calendar months start at 0, hence the +1. Numbers are not zero-padded, so 5
                // March 2001 becomes "5/3/2001".
                edt_profileDOB.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /*-------------  For Gallery ---------------*/
    private void selectImage() {
        // onClick matches the choices by their text, so a label changed here must also change
        // there.
        final CharSequence[] items = {"Open Camera", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Take Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Open Camera")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Library";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles the answer to a request made with PROFILE_PERMISSION_REQUEST_CODE; other codes fall
     * through the switch untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PROFILE_PERMISSION_REQUEST_CODE:
                // An empty result counts as not granted
                boolean firstTimePermissionsGranted = grantResults.length > 0;
                // Example: grantResults {GRANTED, DENIED} sets the flag to false at the second
                // entry, so the picker does not open.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        firstTimePermissionsGranted = false;
                        break;
                    }
                }
                if (firstTimePermissionsGranted) {
                    selectImage();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), LocalizedStrings.profile_permissionsRequired[0]) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), LocalizedStrings.profile_permissionsRequired[1])) {
                        // Show an explanation to the user *asynchronously* -- don't block this thread waiting for the user's response!
                        // After the user sees the explanation, try again to request the permission.
                        //Show Information about why you need the permission
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("We needs your permission to proceed here");
                        builder.setMessage("Please grant all required permissions to make it working");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Grant runs the full check again, which may show its own
                                // rationale dialog before it requests.
                                check_for_Profile_permissions();

                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        // Denied with no rationale due: only a toast is shown, and the next tap on
                        // the photo goes through check_for_Profile_permissions again.
                        Toast.makeText(getActivity(), "This Function should not work, If you will not provide the required permissions", Toast.LENGTH_LONG).show();
                    }
                }
                break;

        }
    }

    /**
     * Handles three sources of results. Code 101 is the settings screen and is handled whatever
     * its result code. Codes 0 and 1 are the camera and the gallery, acted on only when the user
     * did not cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            LocalizedStrings.Profile_sentToSettings = false;
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // Both permissions were enabled in settings, so the picker opens here.
                selectImage();
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA) onCaptureImageResult(data);
        }
    }

    /**
     * Turns the picked content Uri into a file path through the MediaStore DATA column and passes
     * that path to ImageCompressor.compressURI, keeping the returned path in img_Path. It then
     * shows the image and starts the upload at once.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                Uri selectedImageUri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, projection, null, null, null);
                String picturePath;
                try {
                    // Any failure here, such as a null cursor, no row or a missing column, reaches
                    // the outer catch, so img_Path is not set and no upload starts.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    picturePath = cursor.getString(columnIndex);
                } finally {
                    // Closed in finally, so the cursor is released even when reading fails.
                    cursor.close();
                }
                img_Path = ImageCompressor.compressURI(getActivity(), picturePath);

                img_profile.setImageURI(selectedImageUri);
                hitUpdateProfile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the thumbnail as a JPEG at quality 90 to the external storage root, named by
     * System.currentTimeMillis() plus ".jpg". img_Path names that file, the thumbnail is shown,
     * and the upload starts.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        img_Path = destination.getPath();
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        img_profile.setImageBitmap(thumbnail);
        hitUpdateProfile();
    }

    /**
     * Positions other than 0 and 1 do nothing. Both tabs parse the same getVideoData string and
     * differ only in which list they take from it.
     */
    final void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                myVideos_grid.setVisibility(View.VISIBLE);
                likeVideos_grid.setVisibility(View.GONE);
                setUpGridData(getVideoData,"myVideos");
                break;
            case 1:
                myVideos_grid.setVisibility(View.GONE);
                likeVideos_grid.setVisibility(View.VISIBLE);
                setUpGridData(getVideoData,"likedVideos");
                break;
        }
    }

    /**
     * Builds a grid adapter from the cached JSON: "myVideos" uses getMy_videos and any other type
     * uses getLiked_videos. Empty data, unparsable JSON and a missing or empty list all return
     * early without touching the grid, so the grid keeps whatever adapter it had.
     */
    final void setUpGridData(String data,String type) {

        if(type.equalsIgnoreCase("myVideos")){
            if(TextUtils.isEmpty(data)){
                return;
            }
            ArrayList my_video_items = new ArrayList<>();
            Gson gson = new Gson();
            UserVideosResponse userVideos = null;
            try {
                userVideos = gson.fromJson(data, UserVideosResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A failed parse leaves userVideos null; the resulting exception is caught here
                // and the list stays empty.
                my_video_items.addAll(userVideos.getMy_videos());
            }catch (Exception e){
                e.printStackTrace();
            }
            if(my_video_items.size()<=0){
                return;
            }
            // The adapter also receives the whole JSON string and a tag naming this screen and
            // list.
            VideoGridAdapter video_adapter = new VideoGridAdapter(getActivity(), my_video_items,data,"profile_myVideos","");
            myVideos_grid.setAdapter(video_adapter);

        }else{
            if(TextUtils.isEmpty(data)){
                return;
            }
            ArrayList like_video_items= new ArrayList<>();
            Gson gson = new Gson();
            UserVideosResponse userVideos = null;
            try {
                userVideos = gson.fromJson(data, UserVideosResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                like_video_items.addAll(userVideos.getLiked_videos());
            }catch (Exception e){
                e.printStackTrace();
            }
            if(like_video_items.size()<=0){
                return;
            }
            VideoGridAdapter video_adapter = new VideoGridAdapter(getActivity(), like_video_items,data,"profile_likedVideos","");
            likeVideos_grid.setAdapter(video_adapter);
        }
    }

    /**
     * Each text is chosen by parsing language_id as an index into a LocalizedStrings array; for
     * example, "1" picks the second entry. Each lookup has its own try, so a bad index or an
     * unbound view fails alone and the remaining texts still apply.
     */
    private void setUpLanguageTranslation() {
        if (!TextUtils.isEmpty(language_id)) {
            try {
                btn_submit.setText(LocalizedStrings.set_profile[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                txt_follower.setText(LocalizedStrings.txt_followers[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                txt_following.setText(LocalizedStrings.txt_following[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                btn_edit_profile.setText(LocalizedStrings.txt_edit_profile[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                btn_signup.setText(LocalizedStrings.txt_login[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                edt_profileName.setHint(LocalizedStrings.select_user_name_array[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                edit_status.setHint(LocalizedStrings.txt_status[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                edt_profileDOB.setHint(LocalizedStrings.select_dob_array[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                edit_status.setHint(LocalizedStrings.select_occupation_array[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                radioMale.setText(LocalizedStrings.select_male_array[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                radioFemale.setText(LocalizedStrings.select_female_array[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                txt_user_not_login.setText(LocalizedStrings.txt_login_now[Integer.parseInt(language_id)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first tab is added already selected before the listener is attached, so that selection
     * never reaches setCurrentTabFragment. This is why onCreateView fills the My Videos grid
     * itself. An empty or bad language_id gives the first language's tab names.
     */
    private void setupTabLayout() {

        myVideos_grid.setVisibility(View.VISIBLE);
        likeVideos_grid.setVisibility(View.GONE);

        tabs_layout.addTab(tabs_layout.newTab().setText(LocalizedStrings.text(LocalizedStrings.txt_my_videos)), true);
        tabs_layout.addTab(tabs_layout.newTab().setText(LocalizedStrings.text(LocalizedStrings.txt_like_videos)));
        // Attached after both tabs exist, so adding them fires no selection callback.
        OnTab_Selected();

    }

    // Make status bar background white
    private void whiteStatusBar() {
        // setStatusBarColor exists from Android 5.0 (Lollipop) and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. Any failure, such as no attached activity, is
        // caught.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.WHITE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Checks both permissions by their Manifest names, as onActivityResult does, and acts only
     * while Profile_sentToSettings is still set.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Back from the app settings screen with the permissions granted
        if (LocalizedStrings.Profile_sentToSettings
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            selectImage();
        }
    }
}
