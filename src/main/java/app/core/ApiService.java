/*
 * Declares the app's server calls for Retrofit. Each method is a form-encoded POST whose target
 * comes from the relativeUrl argument at call time, so one interface can reach any endpoint path,
 * resolved against the base URL when it is relative. Parameters become named form fields, so their
 * order in the Java signature does not matter to the server, and a field whose value is null is
 * left out of the body. Each method returns an unstarted Call whose body is read as a String, so
 * the Retrofit instance needs a converter that can produce String. A Call runs only once and must
 * be cloned to retry.
 */
package app.core;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Sends the old and new password together with uid in one form body.
     */
    @FormUrlEncoded
    @POST
    Call<String> change_password(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("app_version") String appVersion, @Field("old_password") String oldPassword, @Field("new_password") String newPassword, @Field("uid") String uid, @Field("lang_id") String langId, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);

    /**
     * Sends mobile_no and country_code as separate fields and carries no uid.
     */
    @FormUrlEncoded
    @POST
    Call<String> checkIfMobileExistInDB(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("app_version") String appVersion, @Field("mobile_no") String mobileNo, @Field("country_code") String countryCode, @Field("lang_id") String langId, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);

    /**
     * file travels as a plain text form field, not a multipart part, so only text is sent, never
     * file bytes.
     */
    @FormUrlEncoded
    @POST
    Call<String> getApiForWaterMarking(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("file") String file, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("today_date") String todayDate);

    /**
     * Carries only the device, version, uid and date fields, with no lang_id or device_token.
     */
    @FormUrlEncoded
    @POST
    Call<String> getAudioData(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("today_date") String todayDate);

    /**
     * The widest read: it adds model_num, app_name and advertisement_id to the common fields.
     */
    @FormUrlEncoded
    @POST
    Call<String> getDataAPI(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("model_num") String modelNum, @Field("device_token") String deviceToken, @Field("app_name") String appName, @Field("lang_id") String langId, @Field("advertisement_id") String advertisementId, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("today_date") String todayDate);

    /**
     * Same fields as getAudioData, plus lang_id.
     */
    @FormUrlEncoded
    @POST
    Call<String> getMyVideos(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("lang_id") String langId, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("today_date") String todayDate);

    /**
     * get_Gif, get_LanguageAPI and get_profile send the same seven fields, so only the URL passed
     * in tells them apart.
     */
    @FormUrlEncoded
    @POST
    Call<String> get_Gif(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("lang_id") String langId, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);

    @FormUrlEncoded
    @POST
    Call<String> get_LanguageAPI(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("lang_id") String langId, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);

    @FormUrlEncoded
    @POST
    Call<String> get_profile(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("lang_id") String langId, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);

    /**
     * Sends email, mobile_no and password in one body; a null email or mobile_no is dropped from
     * the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST
    Call<String> hitOtp_by_EmailMobile(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("email") String email, @Field("app_version") String appVersion, @Field("mobile_no") String mobileNo, @Field("password") String password, @Field("lang_id") String langId, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);

    /**
     * Sends the caller's side (uid, following_uid) and the publisher's side (publisher_uid,
     * publisher_device_id) in one body, with isfollow as text.
     */
    @FormUrlEncoded
    @POST
    Call<String> postFollowUnfollow(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("publisher_device_id") String publisherDeviceId, @Field("following_uid") String followingUid, @Field("publisher_uid") String publisherUid, @Field("uid") String uid, @Field("app_version") String appVersion, @Field("lang_id") String langId, @Field("isfollow") String isFollow, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);

    /**
     * Identifies the item by viral_video_id and video_cat, along with the chosen option_id and a
     * free-text report_reason.
     */
    @FormUrlEncoded
    @POST
    Call<String> report_Video_Comment(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("viral_video_id") String viralVideoId, @Field("video_cat") String videoCat, @Field("report_reason") String reportReason, @Field("option_id") String optionId, @Field("lang_id") String langId, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);

    /**
     * Carries the most contact fields of any call: name, email, mobile_no, option, option_id,
     * other and desc.
     */
    @FormUrlEncoded
    @POST
    Call<String> report_contact_feedback(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("mobile_no") String mobileNo, @Field("email") String email, @Field("option_id") String optionId, @Field("desc") String desc, @Field("option") String option, @Field("other") String other, @Field("name") String name, @Field("lang_id") String langId, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);

    /**
     * videos_id_json is one form field, so the caller must serialise its list to JSON text before
     * passing it.
     */
    @FormUrlEncoded
    @POST
    Call<String> uploadLastWatchedVideosData(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("app_version") String appVersion, @Field("uid") String uid, @Field("lang_id") String langId, @Field("today_date") String todayDate, @Field("videos_id_json") String videosIdJson);

    /**
     * Sends sixteen form fields, including otp and forgot_password, so a single call carries both
     * the code and the full account details.
     */
    @FormUrlEncoded
    @POST
    Call<String> verify_and_doSignup(@Url String relativeUrl, @Field("device_id") String deviceId, @Field("email") String email, @Field("app_version") String appVersion, @Field("username") String username, @Field("password") String password, @Field("forgot_password") String forgotPassword, @Field("dob") String dob, @Field("registered_by") String registeredBy, @Field("otp") String otp, @Field("mobile_no") String mobileNo, @Field("profile_pic_url") String profilePicUrl, @Field("gender") String gender, @Field("country_code") String countryCode, @Field("lang_id") String langId, @Field("device_token") String deviceToken, @Field("today_date") String todayDate);
}
