/*
 * Static toolkit shared by the screens, never instantiated: two-language text arrays, permission
 * lists, server endpoint addresses built once at class load, and helpers that read the shared
 * preferences held by MyApplication. Server traffic goes two ways: post and the hit and
 * CommentCommonAPI methods block the calling thread and return the reply body or "", while the
 * Retrofit methods enqueue and answer later through callbacks. getData replies reach the
 * preferences through saveConfigurationData, and later calls such as Glide_share, My_share and
 * setUp_Report_Popup read those stored values back. MyApplication.ctx and its preferences must be
 * ready before this class is first touched.
 */
package ai.obvetor.SupportingStufs;

import ai.obvetor.Activities.NativeWebViewActivity;
import ai.obvetor.Activities.YouTube_PlayerActivity;
import ai.obvetor.Models.VideoTabsPojo;
import ai.obvetor.R;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import retrofit2.Callback;
import retrofit2.Response;
import app.core.ApiService;
import retrofit2.Call;
import app.core.CountrySearchDialog;
import app.core.DatabaseHelperAccessor;
import app.core.ResponseCallback;
import app.core.RetrofitClient;
import app.core.SocialLoginSheet;
import app.core.TrackRecord;
import app.core.VideoCatCallback;
import app.core.ViralDatabaseHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's helper: texts per language, permissions, server addresses, device and session values,
 * server calls, and the shared dialogs, shares and redirects.
 */
public class LocalizedStrings {

    // ---------------------------------------------------------------- texts, indexed by language id

    // One text per language the server lists, at the index of its id: "0" English, "1" Hindi.
    private static String[] L(String english, String hindi) {
        // Each array has exactly two slots, so only ids "0" and "1" pick their own text; text()
        // falls back to index 0 for any other id.
        return new String[]{english, hindi};
    }

    public static final String[] already_have_account = L("Already have an account?", "पहले से खाता है?");
    public static final String[] category = L("Category", "श्रेणी");
    public static final String[] contact_us_placeholder = L("Write your message here", "अपना संदेश यहाँ लिखें");
    public static final String[] forgot_password__withou_questionmark = L("Forgot Password", "पासवर्ड भूल गए");
    public static final String[] forgot_password_desc = L("Enter your email address to get a code for a new password", "नए पासवर्ड का कोड पाने के लिए अपना ईमेल पता डालें");
    public static final String[] forgot_password_heading = L("Forgot password?", "पासवर्ड भूल गए?");
    public static final String[] forgot_password_title = L("Forgot Password", "पासवर्ड भूल गए");
    public static final String[] get_help_in_login = L("Get help signing in", "लॉग इन में मदद लें");
    public static final String[] my_videos_array = L("My Videos", "मेरे वीडियो");
    public static final String[] no_internet = L("No internet connection! Please check your connection and try again", "इंटरनेट कनेक्शन नहीं है! कृपया कनेक्शन जाँचें और फिर से कोशिश करें");
    public static final String[] no_internet_found = L("Unable to reach the server. Please check your connection.", "सर्वर तक नहीं पहुँच पाए। कृपया कनेक्शन जाँचें।");
    public static final String[] no_video_array = L("You have not uploaded any video yet", "आपने अभी तक कोई वीडियो अपलोड नहीं किया है");
    public static final String[] oh_no = L("Oh no!", "अरे नहीं!");
    public static final String[] or_login_with = L("or log in with", "या इससे लॉग इन करें");
    public static final String[] profile = L("Profile", "प्रोफ़ाइल");
    public static final String[] retry = L("Retry", "फिर से कोशिश करें");
    public static final String[] select_dob_array = L("Date of birth", "जन्म तिथि");
    public static final String[] select_female_array = L("Female", "महिला");
    public static final String[] select_male_array = L("Male", "पुरुष");
    public static final String[] select_no_notification_array = L("No notifications yet", "अभी कोई सूचना नहीं");
    public static final String[] select_notification_array = L("Notifications", "सूचनाएँ");
    public static final String[] select_occupation_array = L("Occupation", "व्यवसाय");
    public static final String[] select_settings_array = L("Settings", "सेटिंग्स");
    public static final String[] select_user_name_array = L("User name", "उपयोगकर्ता नाम");
    public static final String[] select_video_array = L("Select Video", "वीडियो चुनें");
    public static final String[] set_profile = L("Save Profile", "प्रोफ़ाइल सहेजें");
    public static final String[] signup_with_phn_email = L("Sign up with phone or email", "फ़ोन या ईमेल से साइन अप करें");
    public static final String[] txt_btn_submit = L("Submit", "जमा करें");
    public static final String[] txt_contact_us_feedback = L("Contact Us / Feedback", "संपर्क करें / सुझाव");
    public static final String[] txt_edit_profile = L("Edit Profile", "प्रोफ़ाइल बदलें");
    public static final String[] txt_email = L("Email", "ईमेल");
    public static final String[] txt_email_address = L("Email address", "ईमेल पता");
    public static final String[] txt_enter_four_digit_code = L("Enter the 4-digit code", "4 अंकों का कोड डालें");
    public static final String[] txt_enter_four_digit_code_without_you = L("Enter the 4-digit code sent to", "इस पते पर भेजा गया 4 अंकों का कोड डालें:");
    public static final String[] txt_enter_six_digit_code = L("Enter the 6-digit code", "6 अंकों का कोड डालें");
    public static final String[] txt_enter_six_digit_code_without_you = L("Enter the 6-digit code sent to", "इस नंबर पर भेजा गया 6 अंकों का कोड डालें:");
    public static final String[] txt_enter_the_pass = L("Enter the password", "पासवर्ड डालें");
    public static final String[] txt_follow = L("Follow", "फ़ॉलो करें");
    public static final String[] txt_followers = L("Followers", "फ़ॉलोअर्स");
    public static final String[] txt_following = L("Following", "फ़ॉलोइंग");
    public static final String[] txt_four_digit_code = L("4-digit code", "4 अंकों का कोड");
    public static final String[] txt_have_other_reason = L("Have another reason?", "कोई और कारण है?");
    public static final String[] txt_like_videos = L("Liked Videos", "पसंद किए वीडियो");
    public static final String[] txt_login = L("Login", "लॉग इन");
    public static final String[] txt_login_in = L("Log in", "लॉग इन करें");
    public static final String[] txt_login_now = L("Log in now to see your profile", "अपनी प्रोफ़ाइल देखने के लिए अभी लॉग इन करें");
    public static final String[] txt_mobile = L("Mobile", "मोबाइल");
    public static final String[] txt_mobile_no = L("Mobile number", "मोबाइल नंबर");
    public static final String[] txt_my_videos = L("My Videos", "मेरे वीडियो");
    public static final String[] txt_new_password = L("New password", "नया पासवर्ड");
    public static final String[] txt_old_password = L("Old password", "पुराना पासवर्ड");
    public static final String[] txt_otp_pass_des_part1 = L("A new password has been sent to", "नया पासवर्ड भेजा गया है:");
    public static final String[] txt_otp_pass_des_part2 = L("Enter it below to log in.", "लॉग इन करने के लिए उसे नीचे डालें।");
    public static final String[] txt_Password = L("Password", "पासवर्ड");
    public static final String[] txt_password_change = L("Change Password", "पासवर्ड बदलें");
    public static final String[] txt_provide_your_mobile_email = L("Please give your mobile number or email so that we can reach you", "कृपया अपना मोबाइल नंबर या ईमेल दें ताकि हम आप तक पहुँच सकें");
    public static final String[] txt_report = L("Report", "रिपोर्ट करें");
    public static final String[] txt_report_a_problem = L("Report a Problem", "समस्या बताएँ");
    public static final String[] txt_signup = L("Sign Up", "साइन अप");
    public static final String[] txt_six_digit_code = L("6-digit code", "6 अंकों का कोड");
    public static final String[] txt_status = L("Status", "स्थिति");
    public static final String[] txt_unfollow = L("Unfollow", "अनफ़ॉलो करें");
    public static final String[] txt_user_name = L("User name", "उपयोगकर्ता नाम");
    public static final String[] txt_you = L("You", "आप");
    public static final String[] txt_you_need_account = L("You need an account to continue", "आगे बढ़ने के लिए खाता चाहिए");
    public static final String[] txt_you_will_receive_email = L("You will receive a code by email", "आपको ईमेल से एक कोड मिलेगा");
    public static final String[] txt_you_will_receive_sms = L("You will receive a code by SMS", "आपको SMS से एक कोड मिलेगा");
    public static final String[] upload_now_array = L("Upload Now", "अभी अपलोड करें");
    public static final String[] upload_video_array = L("Upload Video", "वीडियो अपलोड करें");
    public static final String[] verify = L("Verify", "सत्यापित करें");

    // ---------------------------------------------------------------- permissions and request codes

    public static final String[] camera_permissionsRequired = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    public static final String[] storage_permissionsRequired = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The order differs from camera_permissionsRequired, so code matching grant results by index
     * must follow each array's own order.
     */
    public static final String[] profile_permissionsRequired = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code for the upload flow, apart from 103, 104 and 106 used by the permission and
     * settings dialog listeners, so their results are not confused.
     */
    public static final int uploadRequestCode = 107;
    public static boolean Profile_sentToSettings = false;
    /**
     * Static flags that outlive a single screen; TabOpenSettingsListener sets cameraSentToSettings
     * to true when it sends the user to the app settings page.
     */
    public static boolean cameraSentToSettings = false;

    // ---------------------------------------------------------------- server addresses (server_url + name + "/", as Retrofit base URLs must end in /)

    private static String url(String name) {
        // Evaluated for every endpoint field during class initialisation, so MyApplication.ctx
        // must already be set; a null there makes the whole class fail to load. Each address is
        // server_url, the name, then a slash.
        return MyApplication.ctx.getString(R.string.server_url) + name + "/";
    }

    public static String getVerson = url("getVerson");
    public static String getData = url("getData");
    public static String getLanguage = url("getLanguage");
    public static String hit_uploadWatchVideosData = url("hit_uploadWatchVideosData");
    public static String checkIfUserRegistered = url("checkIfUserRegistered");
    public static String send_mobile_otp = url("send_mobile_otp");
    public static String send_email_otp = url("send_email_otp");
    public static String hit_Login = url("hit_Login");
    public static String verify_all_otp = url("verify_all_otp");
    public static String hit_forgot_pass = url("hit_forgot_pass");
    public static String hit_change_pass = url("hit_change_pass");
    public static String hit_contact_us = url("hit_contact_us");
    public static String hit_report_app = url("hit_report_app");
    public static String myVideos = url("myVideos");
    public static String getProfile = url("getProfile");
    public static String createWaterMark = url("createWaterMark");
    public static String follow_unfollowAPI = url("follow_unfollowAPI");
    public static String getVideoPublisher_detail = url("getVideoPublisher_detail");
    public static String getFollowers = url("getFollowers");
    public static String getFollowering = url("getFollowering");
    public static String getGif = url("getGif");
    public static String uploadLikesDisAPI = url("uploadLikesDisAPI");
    public static String shareCountAPI = url("shareCountAPI");
    public static String getCommentAPI = url("getCommentAPI");
    public static String uploadCommentAPI = url("uploadCommentAPI");
    public static String deleteCommentAPI = url("deleteCommentAPI");
    public static String uploadVideo = url("uploadVideo");
    public static String uploadVideoNew = url("uploadVideoNew");
    public static String updateProfile = url("updateProfile");
    /**
     * Package-private; inside this class hitApi_forGettingAudioData and setUp_Report_Popup use
     * them.
     */
    static String getAudioData = url("getAudioData");
    static String reportVideoComment = url("reportVideoComment");

    // ---------------------------------------------------------------- device, app and session values

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // Some devices give no ANDROID_ID: one random id is kept for this install instead.
            id = MyApplication.app_sharedPreferences.getString("device_uuid", "");
            if (TextUtils.isEmpty(id)) {
                // Generated once: apply() updates the in-memory preferences at once, so later
                // calls in the same run read the same id even before the disk write ends.
                id = UUID.randomUUID().toString();
                MyApplication.app_editor.putString("device_uuid", id).apply();
            }
        }
        return id;
    }

    public static String getDeviceModelName() {
        // Manufacturer and model joined by one space, sent as model_num in getData calls.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAppName(Context context) {
        // The label shown for the app, also used in the share chooser titles.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersionName() {
        try {
            // versionName of the running package; "" only if the lookup throws
            // NameNotFoundException.
            return MyApplication.ctx.getPackageManager().getPackageInfo(MyApplication.ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getLanguageID() {
        // "" until a language is chosen, which text() treats as English.
        return MyApplication.app_sharedPreferences.getString("language_id", "");
    }

    public static String getDevice_Token() {
        // Push token saved under fcmToken, "" until one has been stored.
        return MyApplication.app_sharedPreferences.getString("fcmToken", "");
    }

    public static String getTodayDateTime() {
        // The English locale keeps ASCII digits whatever the device language; the device time zone
        // and a 24-hour clock are used.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** The signed-in user's id, "" when nobody is signed in. */
    public static String isUserVerfied() {
        return MyApplication.app_sharedPreferences.getString("getUserUID", "");
    }

    public static boolean isConnectedToInternet() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no network, which gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Width in pixels of the default display in its current orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            // getPackageInfo throws for an unknown package, and that exception is how absence is
            // detected.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean emailValidator(String email) {
        // Null or empty is rejected before the pattern runs; the platform EMAIL_ADDRESS pattern
        // must match the whole string.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The follow list with uid's earlier "<uid>follow" or "<uid>unfollow" token removed (whole
     * tokens only, uid taken literally) and uid + state appended.
     */
    public static String setFollowToken(String list, String uid, String state) {
        // Example: list "3follow,5follow", uid "5", state "unfollow": wrapped to
        // ",3follow,5follow,", ",5follow," becomes ",", giving ",3follow," and then
        // ",3follow,,5unfollow". The surrounding commas leave "15follow" untouched.
        return ("," + list + ",").replace("," + uid + "follow,", ",").replace("," + uid + "unfollow,", ",") + "," + uid + state;
    }

    /**
     * The count in id's own ",<id>@@<count>@@<id>" entry of a stored count list: for
     * ",2@@4@@2,42@@27@@42" and id 42, "27" (other ids or counts holding "42" are not taken).
     * Throws when the list has no entry of id's own.
     */
    public static String countEntry(String list, String id) {
        // lastIndexOf takes the last entry when id appears more than once; a missing entry gives
        // -1, and substring then throws StringIndexOutOfBoundsException.
        int entry = list.lastIndexOf("," + id + "@@");
        // id.length() + 3 skips the comma, the id and "@@". Trace for ",7@@3@@7" and id "7": entry
        // is 0, the next "@@" from index 4 is at 5, ",7@@3" is cut out and its first 4 characters
        // dropped, leaving "3".
        return list.substring(entry, list.indexOf("@@", entry + id.length() + 3)).substring(id.length() + 3);
    }

    /** The count list without id's earlier ",<id>@@<count>@@<id>" entry (whole entries only, id taken literally). */
    public static String removeCountEntry(String list, String id) {
        // Every matching entry is removed. The lookahead leaves the following comma in place, so
        // the next entry still starts with one: ",7@@3@@7,8@@1@@8" with id "7" becomes ",8@@1@@8";
        // an entry at the very end matches through $.
        return list.replaceAll("," + Pattern.quote(id + "@@") + "[^,]*" + Pattern.quote("@@" + id) + "(?=,|$)", "");
    }

    /** Whether the comma-separated list holds exactly this token. */
    public static boolean isContain(String list, String token) {
        // split drops trailing empty parts, so "a,b," holds only "a" and "b"; an empty list ""
        // holds the empty token.
        return Arrays.asList(list.split(",")).contains(token);
    }

    public static String getDownloadShareURL(String file) {
        // Before any configuration is saved the prefix is "", and the file name is returned alone.
        return MyApplication.app_sharedPreferences.getString("download_base_path", "") + file;
    }

    /** The dialling code of a country given by its ISO code, from R.array.CountryNameAndZipCode ("code,name" rows). */
    public static String GetZipCodeFromCountryCode(Context context, String countryIso) {
        // ISO code to English country name, e.g. "IN" to "India"; the rows are then matched by
        // that name, trimmed and ignoring case.
        String name = new Locale("", countryIso).getDisplayCountry(Locale.ENGLISH);
        for (String row : context.getResources().getStringArray(R.array.CountryNameAndZipCode)) {
            String[] parts = row.split(",");
            // Rows without a comma are skipped; the first matching row wins, and with none "" is
            // returned.
            if (parts.length > 1 && parts[1].trim().equalsIgnoreCase(name)) {
                return parts[0].trim();
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- messages

    public static String text(String[] texts) {
        try {
            // Example: stored id "1" picks index 1; "" fails to parse and "5" is out of bounds,
            // and both RuntimeExceptions fall back to index 0.
            return texts[Integer.parseInt(getLanguageID())];
        } catch (RuntimeException e) {
            return texts[0];
        }
    }

    public static void NoInternet_Msg(Context context) {
        Toast.makeText(context, text(no_internet), Toast.LENGTH_LONG).show();
    }

    public static void show_noInternetToast(Context context) {
        // Same toast as NoInternet_Msg under another name.
        NoInternet_Msg(context);
    }

    // ---------------------------------------------------------------- blocking server calls

    /** A form-encoded POST of the name/value pairs (null values left out); the reply body, or "" on any failure. */
    private static String post(String address, String... fields) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are read two at a time; an odd last name has no value and is ignored. Example:
            // ("a", "1 2", "b", null, "c", "x&y") gives "a=1+2&c=x%26y".
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (fields[i + 1] == null) continue;
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            // address must be a full URL; a malformed one throws and ends in the catch with "".
            connection = (HttpURLConnection) new URL(address).openConnection();
            // 15 s to connect and 30 s to read, the longest the caller waits for each phase.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status outside 200..299 returns "", e.g. 404 divides to 4; the body of such a
            // reply is not read.
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the server names.
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            // On Android a call from the main thread throws NetworkOnMainThreadException, which
            // also lands here, so callers must run these blocking methods on a worker thread.
            e.printStackTrace();
            return "";
        } finally {
            // Runs on every path, including the early "" for a non-2xx status.
            if (connection != null) connection.disconnect();
        }
    }

    public static String hitGetVersionAPI(Context context, String url) {
        // The uid is "" when nobody is signed in and is still sent, since post drops only null
        // values.
        return post(url, "device_id", getDeviceID(context), "app_version", getAppVersionName(), "uid", isUserVerfied(),
                "lang_id", getLanguageID(), "device_token", getDevice_Token(), "today_date", getTodayDateTime());
    }

    public static String hitGetDataAPI(Context context, String url) {
        // advertisement_id is "" until getAdvertisementID has stored one.
        return post(url, "device_id", getDeviceID(context), "model_num", getDeviceModelName(), "device_token", getDevice_Token(),
                "app_name", getAppName(context), "lang_id", getLanguageID(),
                "advertisement_id", MyApplication.app_sharedPreferences.getString("getAdvertisementId", ""),
                "app_version", getAppVersionName(), "uid", isUserVerfied(), "today_date", getTodayDateTime());
    }

    /** action "likeDislike" (isLike "1"/"0") or "videoShare". */
    public static String hitLikeDisAPI(Context context, String url, String videoId, String isLike, String action) {
        // A null isLike, as for a share, leaves is_like out of the body.
        return post(url, "device_id", getDeviceID(context), "app_version", getAppVersionName(), "uid", isUserVerfied(),
                "video_id", videoId, "is_like", isLike, "action", action, "lang_id", getLanguageID(),
                "device_token", getDevice_Token(), "today_date", getTodayDateTime());
    }

    /** action "getComments", "uploadComment" or "deleteComment"; commentType "0" text, "1" GIF. */
    public static String CommentCommonAPI(Context context, String videoId, String url, String comment, String action,
                                          String commentId, String extra, String commentType) {
        // Null fields, such as comment or comment_id when fetching, are left out of the body.
        return post(url, "device_id", getDeviceID(context), "app_version", getAppVersionName(), "uid", isUserVerfied(),
                "video_id", videoId, "comment", comment, "action", action, "comment_id", commentId,
                "comment_type", commentType, "lang_id", getLanguageID(), "device_token", getDevice_Token(),
                "today_date", getTodayDateTime());
    }

    // ---------------------------------------------------------------- asynchronous server calls

    /** Follow/unfollow, publisher details, followers and following lists: the reply body goes to cb. */
    public static void Retrofit_CommonAPIHitter(Context context, String publisherDeviceId, String followingUid, String publisherUid,
                                                String isFollow, String url, final ResponseCallback cb) {
        // Retrofit delivers both callbacks on the main thread on Android, so cb may touch views; a
        // non-2xx reply reports only "HTTP error", not its body.
        RetrofitClient.getRetrofitInstance(url).create(ApiService.class)
                .postFollowUnfollow("", getDeviceID(context), publisherDeviceId, followingUid, publisherUid, isUserVerfied(),
                        getAppVersionName(), getLanguageID(), isFollow, getDevice_Token(), getTodayDateTime())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            cb.onSuccess(response.body());
                        } else {
                            cb.onError("HTTP error");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // String.valueOf turns a null failure message into "null" instead of
                        // throwing.
                        cb.onError(String.valueOf(t.getMessage()));
                    }
                });
    }

    /** Fetches the sound catalogue; AudioJsonCallback stores it under "my_audio_json". */
    public static void hitApi_forGettingAudioData(Context context) {
        // The caller gets no callback; screens see the data only through the stored value.
        RetrofitClient.getRetrofitInstance(getAudioData).create(ApiService.class)
                .getAudioData("", getDeviceID(context), getAppVersionName(), isUserVerfied(), getTodayDateTime())
                .enqueue(new AudioJsonCallback());
    }

    /** After a log-in: fetches the configuration again for the signed-in user and stores it. */
    public static void hitGetDataFromOutSide_onEachLogin(Context context, String languageId) {
        // Sends the given languageId rather than the stored getLanguageID().
        RetrofitClient.getRetrofitInstance(getData).create(ApiService.class)
                .getDataAPI("", getDeviceID(context), getDeviceModelName(), getDevice_Token(), getAppName(context), languageId,
                        MyApplication.app_sharedPreferences.getString("getAdvertisementId", ""), getAppVersionName(),
                        isUserVerfied(), getTodayDateTime())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A non-2xx reply is dropped, so the old stored configuration stays.
                        if (!response.isSuccessful()) return;
                        try {
                            // Only the inner "data" object is kept; a reply without it throws here
                            // and nothing is written.
                            String data = new JSONObject(response.body()).getJSONObject("data").toString();
                            // savedJson is written before the settings; setUp_Report_Popup reads
                            // its report option arrays from it.
                            MyApplication.app_editor.putString("savedJson", data).apply();
                            saveConfigurationData(data, MyApplication.ctx);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.d("Obvetor_response", "getData after login failed");
                    }
                });
    }

    /**
     * Each key is copied as a string; a key missing from the reply is stored as "", replacing its
     * older value.
     */
    private static final String[] CONFIG_KEYS = {"gp_app_version", "language_version", "privacy_policy", "share_text",
            "showGifOption", "youtube_key", "download_base_path", "share_video_url", "gp_link", "ga_key", "terms_of_use"};
    private static final String[] ADMOB_KEYS = {"admob_type_other", "admob_id_other", "iscross_other",
            "admob_type_player", "admob_id_player", "iscross_player"};

    /** Writes the settings of the getData "data" object that the screens read from the preferences. */
    public static void saveConfigurationData(String dataJson, Context context) {
        try {
            JSONObject data = new JSONObject(dataJson);
            JSONObject configuration = data.optJSONObject("configuration");
            // Without a configuration object, all these keys keep their earlier values.
            if (configuration != null) {
                for (String key : CONFIG_KEYS) {
                    MyApplication.app_editor.putString(key, configuration.optString(key, ""));
                }
                // The GIF list cached by Gif_Activity stays until the server's update_gif changes.
                if (!configuration.optString("update_gif", "").equals(MyApplication.app_sharedPreferences.getString("update_gif", "")))
                    MyApplication.app_editor.remove("savedJson_Gif").putString("update_gif", configuration.optString("update_gif", ""));
                // The screens read any non-empty "isFireBaseLogin" as on; the config's flag is "1" for on.
                MyApplication.app_editor.putString("isFireBaseLogin", "1".equals(configuration.optString("isFirebaseSignup")) ? "1" : "");
                try {
                    // A missing or non-numeric value, e.g. "" or "10MB", removes allowed_size
                    // rather than keeping an old number; "50" stores the int 50.
                    MyApplication.app_editor.putInt("allowed_size", Integer.parseInt(configuration.optString("allowed_size", "")));
                } catch (NumberFormatException e) {
                    MyApplication.app_editor.remove("allowed_size");
                }
            }
            JSONObject admob = data.optJSONObject("admob");
            if (admob != null) {
                for (String key : ADMOB_KEYS) {
                    MyApplication.app_editor.putString(key, admob.optString(key, ""));
                }
            }
            // One apply commits all the writes above together.
            MyApplication.app_editor.apply();
        } catch (Exception e) {
            // If dataJson is not a JSON object the first line throws and nothing is written.
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- local database and cache

    public static void saveComment_InDB(Context context, String user, String comment, String commentId, String created,
                                        String userImage, String localIndex, String commentBy, String commentType) {
        // One comment_table row per call; each argument fills its column, and null arguments are
        // stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("comment", comment);
        values.put("comment_id", commentId);
        values.put("created", created);
        values.put("user_image", userImage);
        values.put("local_arrayList_index", localIndex);
        values.put("comment_by", commentBy);
        values.put("comment_type", commentType);
        ViralDatabaseHelper.getInstance(context).openDb(1).insert("comment_table", null, values);
    }

    public static void saveAlreadyWatchVideoData_InDB(Context context, String id, String videoId, String videoCat) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelperAccessor.id, id);
        values.put(DatabaseHelperAccessor.video_id, videoId);
        values.put(DatabaseHelperAccessor.video_cat, videoCat);
        ViralDatabaseHelper.getInstance(context).openDb(1).insert("already_seen_videos", null, values);
    }

    public static String createJson_forLastWatchedVideos(ArrayList<TrackRecord> records) {
        // Gson writes each TrackRecord's fields as a JSON object; an empty list gives "[]".
        return new Gson().toJson(records);
    }

    /** Reads the video through the cache proxy to the end, so the proxy keeps it. */
    public static void doCacheVideo(Context context, String videoUrl) {
        try {
            // A blocking network read, so it must run off the main thread; the bytes are thrown
            // away, only the reading matters.
            InputStream in = new URL(MyApplication.getProxy(context).getProxyUrl(videoUrl)).openStream();
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // read to the end
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static long sizeOf(File file) {
        // A file counts its length, a folder the sum of everything under it; a path listFiles
        // cannot read, or one that does not exist, counts 0.
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    private static String readable(long bytes) {
        // Examples: 1023 gives "1023 Bytes", 1536 gives "1.50 KB", 3145728 gives "3.00 MB"; the
        // English locale keeps a dot as the decimal sign.
        if (bytes < 1024) return bytes + " Bytes";
        if (bytes < 1024 * 1024) return String.format(Locale.ENGLISH, "%.2f KB", bytes / 1024f);
        return String.format(Locale.ENGLISH, "%.2f MB", bytes / (1024f * 1024f));
    }

    public static String readCacheSize(Context context) {
        return readable(sizeOf(context.getCacheDir()));
    }

    public static String devideCacheSizebyFive(Context context) {
        // The byte count is divided before formatting, in whole bytes: 5000 bytes give "1000
        // Bytes".
        return readable(sizeOf(context.getCacheDir()) / 5);
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        // Children go first because a folder that still holds files cannot be deleted; a failed
        // delete is ignored.
        file.delete();
    }

    public static void deleteCache(Context context) {
        // Empties the cache folder but keeps the folder itself.
        File[] children = context.getCacheDir().listFiles();
        if (children != null) for (File child : children) deleteTree(child);
    }

    /** Asks Google Play services for the advertising id off the main thread; stored as "getAdvertisementId". */
    public static void getAdvertisementID(final Activity activity) {
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getAdvertisingIdInfo blocks and may not run on the main thread, hence the
                    // worker thread; the application context keeps the activity out of it.
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    MyApplication.app_editor.putString("getAdvertisementId", id).apply();
                } catch (Exception e) {
                    // On failure any id stored earlier stays in place.
                    Log.d("Obvetor_ads", "No advertising id: " + e);
                }
            }
        }).start();
    }

    // ---------------------------------------------------------------- sheets, dialogs and banners

    public static void openLoginWindow(String triggerSource, Context context) {
        SocialLoginSheet sheet = new SocialLoginSheet();
        Bundle arguments = new Bundle();
        arguments.putString("trigeredSource", triggerSource);
        sheet.setArguments(arguments);
        // context must be a FragmentActivity or the cast throws ClassCastException; the sheet
        // receives its source under the "trigeredSource" argument key.
        sheet.show(((FragmentActivity) context).getSupportFragmentManager(), "SocialLoginSheet");
    }

    public static void openCountryWindow(String from, FragmentActivity activity) {
        CountrySearchDialog dialog = new CountrySearchDialog();
        Bundle arguments = new Bundle();
        arguments.putString("trigeredFrom", from);
        dialog.setArguments(arguments);
        // The dialog receives its caller under the "trigeredFrom" argument key.
        dialog.show(activity.getSupportFragmentManager(), "CountrySearchDialog");
    }

    /** Lets the user pick the upload's category (tabs of this language); stores its key as "video_cat" and tells the upload screen. */
    public static void showUploadCatSpinner(Activity activity, ArrayList<VideoTabsPojo> tabs, String languageId) {
        final ArrayList<VideoTabsPojo> shown = new ArrayList<>();
        for (VideoTabsPojo tab : tabs) {
            // A tab with no lang_id shows in every language. Example: lang ids "", "1" and "2"
            // with languageId "1" keep the first two, in their order.
            if (TextUtils.isEmpty(tab.getLang_id()) || tab.getLang_id().equalsIgnoreCase(languageId)) shown.add(tab);
        }
        String[] titles = new String[shown.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = shown.get(i).getTitle();
        new AlertDialog.Builder(activity)
                .setTitle("Select a category")
                .setItems(titles, (dialog, which) -> {
                    MyApplication.app_editor.putString("video_cat", shown.get(which).getKey()).apply();
                    // The key is stored first, and apply updates memory at once, so anything
                    // notified here reads the new video_cat.
                    VideoCatCallback.getInstance().notifyOnVideoCatSelection();
                })
                .show();
    }

    /** Report dialog for a video (or a comment): the reasons come from the stored configuration. */
    public static void setUp_Report_Popup(final Activity activity, final String videoId, String commentId, final String videoCat, String type) {
        final ArrayList<String> ids = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        try {
            JSONArray options = new JSONObject(MyApplication.app_sharedPreferences.getString("savedJson", ""))
                    .getJSONArray("Video".equalsIgnoreCase(type) ? "report_options" : "comment_report_options");
            for (int i = 0; i < options.length(); i++) {
                ids.add(options.getJSONObject(i).optString("id"));
                names.add(options.getJSONObject(i).optString("name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No stored configuration, a missing array or an empty one all end here, before any dialog
        // opens.
        if (names.isEmpty()) {
            Toast.makeText(activity, "Report options not available, pls try later!", Toast.LENGTH_LONG).show();
            return;
        }
        // ids and names are filled in step, so the tapped position gives both the reason's text
        // and its id.
        final String reportedId = "Video".equalsIgnoreCase(type) ? videoId : commentId;
        new AlertDialog.Builder(activity)
                .setTitle(text(txt_report))
                .setItems(names.toArray(new String[0]), (dialog, which) ->
                        RetrofitClient.getRetrofitInstance(reportVideoComment).create(ApiService.class)
                                .report_Video_Comment("", getDeviceID(activity), getAppVersionName(), isUserVerfied(), reportedId, videoCat,
                                        names.get(which), ids.get(which), getLanguageID(), getDevice_Token(), getTodayDateTime())
                                .enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        String msg = "Opps, something went wrong, pls try again later!";
                                        try {
                                            // A non-2xx reply has a null body in Retrofit; parsing
                                            // it throws, so the fallback text is shown.
                                            msg = new JSONObject(response.body()).getString("msg");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The application context is used, so the toast does not
                                        // depend on the activity still being open when the reply
                                        // arrives.
                                        Toast.makeText(MyApplication.ctx, msg, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        // Any transport failure is shown as the no-internet text.
                                        NoInternet_Msg(MyApplication.ctx);
                                    }
                                }))
                .show();
    }

    /** A banner of adType ("BANNER", "LARGE_BANNER", "MEDIUM_RECTANGLE") in container; the close cross shows when isCross is "1". */
    public static void setUpBannerAd(Activity activity, String adId, RelativeLayout container, String adType, ImageView cross, String isCross) {
        AdView adView = new AdView(activity);
        // An unknown or null adType falls back to the standard banner size.
        adView.setAdSize("MEDIUM_RECTANGLE".equalsIgnoreCase(adType) ? AdSize.MEDIUM_RECTANGLE
                : "LARGE_BANNER".equalsIgnoreCase(adType) ? AdSize.LARGE_BANNER : AdSize.BANNER);
        adView.setAdUnitId(adId);
        // Index 0 puts the ad first in the container's child order, so children already there draw
        // over it.
        container.addView(adView, 0);
        container.setVisibility(View.VISIBLE);
        // Only the exact string "1" shows the cross; any other value, null included, hides it.
        cross.setVisibility("1".equals(isCross) ? View.VISIBLE : View.GONE);
        // Loading runs asynchronously after the view is attached.
        adView.loadAd(new AdRequest.Builder().build());
    }

    // ---------------------------------------------------------------- sharing and redirects

    private static String appLink(Context context) {
        // Store page link for this package; My_share ends its text with it.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void My_share(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // share_text is "" before any configuration is saved, leaving only the link after the
        // blank lines.
        share.putExtra(Intent.EXTRA_TEXT, MyApplication.app_sharedPreferences.getString("share_text", "") + " \n\n" + appLink(context));
        context.startActivity(Intent.createChooser(share, "Share via : " + getAppName(context)));
    }

    /** Shares the video's thumbnail with its link (share_video_url + path); target "whatsapp" or "other". */
    public static void Glide_share(Activity activity, Bitmap thumbnail, String path, String target) {
        // insertImage writes the bitmap into the shared images store and returns null if it
        // cannot; Uri.parse(null) then throws, and the bitmap targets fall back to My_share.
        String imageUri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), thumbnail, "share_thumbnail", null);
        // The path is appended directly, e.g. "/5/42", so no separator is added here.
        String link = MyApplication.app_sharedPreferences.getString("share_video_url", "") + path;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        share.putExtra(Intent.EXTRA_TEXT, MyApplication.app_sharedPreferences.getString("share_text", "") + " \n\n" + link);
        if ("whatsapp".equalsIgnoreCase(target)) {
            // With a fixed package there is no chooser; if that app is missing, startActivity
            // throws ActivityNotFoundException to the caller.
            share.setPackage("com.whatsapp");
            activity.startActivity(share);
        } else {
            activity.startActivity(Intent.createChooser(share, "Share via : " + getAppName(activity)));
        }
    }

    /** Opens packageName's app when installed (else fallbackUrl), otherwise url as openWith says. */
    public static void handleItemClick(Context context, String packageName, String url, String fallbackUrl, String source,
                                       String openWith, String title) {
        Log.d("handleItemClick", source + " : " + title);
        if (!TextUtils.isEmpty(packageName)) {
            // getLaunchIntentForPackage is null when the app is absent or has no launcher entry;
            // then fallbackUrl replaces url.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                context.startActivity(launch);
                return;
            }
            url = fallbackUrl;
        }
        // With an empty packageName, url is used unchanged.
        RedirectMe(context, url, openWith, title);
    }

    /** openWith "2": the in-app web page; "3": the YouTube player (url = video id); otherwise the browser or the app the link belongs to. */
    public static void RedirectMe(Context context, String url, String openWith, String title) {
        Intent intent;
        // "2" opens NativeWebViewActivity, which reads these same "url" and "title" extras.
        if ("2".equals(openWith)) {
            intent = new Intent(context, NativeWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
        } else if ("3".equals(openWith)) {
            intent = new Intent(context, YouTube_PlayerActivity.class);
            intent.putExtra("get_YouTubeID", url);
        } else {
            // The system picks the browser or the app registered for the link.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed start, such as no app able to open the link, is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }
}
