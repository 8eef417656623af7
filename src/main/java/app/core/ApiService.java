package app.core;

public interface ApiService {
    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> change_password(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("app_version") String appVersion, @FormField("old_password") String oldPassword, @FormField("new_password") String newPassword, @FormField("uid") String uid, @FormField("lang_id") String langId, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> checkIfMobileExistInDB(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("app_version") String appVersion, @FormField("mobile_no") String mobileNo, @FormField("country_code") String countryCode, @FormField("lang_id") String langId, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> getApiForWaterMarking(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("file") String file, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> getAudioData(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("today_date") String todayDate);

    /**
     * All arguments are Strings, so swapping two of them still compiles. Callers must keep the
     * exact positional order declared here.
     */
    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> getDataAPI(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("model_num") String modelNum, @FormField("device_token") String deviceToken, @FormField("app_name") String appName, @FormField("lang_id") String langId, @FormField("advertisement_id") String advertisementId, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> getMyVideos(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("lang_id") String langId, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> get_Gif(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("lang_id") String langId, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> get_LanguageAPI(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("lang_id") String langId, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> get_profile(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("lang_id") String langId, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> hitOtp_by_EmailMobile(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("email") String email, @FormField("app_version") String appVersion, @FormField("mobile_no") String mobileNo, @FormField("password") String password, @FormField("lang_id") String langId, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);

    /**
     * Carries both publisher and follower identifiers plus isfollow. Keep this order in mind when
     * matching callers' positional arguments.
     */
    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> postFollowUnfollow(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("publisher_device_id") String publisherDeviceId, @FormField("following_uid") String followingUid, @FormField("publisher_uid") String publisherUid, @FormField("uid") String uid, @FormField("app_version") String appVersion, @FormField("lang_id") String langId, @FormField("isfollow") String isFollow, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> report_Video_Comment(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("viral_video_id") String viralVideoId, @FormField("video_cat") String videoCat, @FormField("report_reason") String reportReason, @FormField("option_id") String optionId, @FormField("lang_id") String langId, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> report_contact_feedback(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("mobile_no") String mobileNo, @FormField("email") String email, @FormField("option_id") String optionId, @FormField("desc") String desc, @FormField("option") String option, @FormField("other") String other, @FormField("name") String name, @FormField("lang_id") String langId, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> uploadLastWatchedVideosData(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("app_version") String appVersion, @FormField("uid") String uid, @FormField("lang_id") String langId, @FormField("today_date") String todayDate, @FormField("videos_id_json") String videosIdJson);

    /**
     * Seventeen positional String arguments, covering both signup and forgot-password use through
     * forgot_password and otp. Any added field shifts every caller.
     */
    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> verify_and_doSignup(@ParameterMarker String relativeUrl, @FormField("device_id") String deviceId, @FormField("email") String email, @FormField("app_version") String appVersion, @FormField("username") String username, @FormField("password") String password, @FormField("forgot_password") String forgotPassword, @FormField("dob") String dob, @FormField("registered_by") String registeredBy, @FormField("otp") String otp, @FormField("mobile_no") String mobileNo, @FormField("profile_pic_url") String profilePicUrl, @FormField("gender") String gender, @FormField("country_code") String countryCode, @FormField("lang_id") String langId, @FormField("device_token") String deviceToken, @FormField("today_date") String todayDate);
}
