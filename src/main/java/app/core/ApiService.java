package app.core;

public interface ApiService {
    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> change_password(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("app_version") String str3, @FormField("old_password") String str4, @FormField("new_password") String str5, @FormField("uid") String str6, @FormField("lang_id") String str7, @FormField("device_token") String str8, @FormField("today_date") String str9);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> checkIfMobileExistInDB(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("app_version") String str3, @FormField("mobile_no") String str4, @FormField("country_code") String str5, @FormField("lang_id") String str6, @FormField("device_token") String str7, @FormField("today_date") String str8);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> getApiForWaterMarking(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("file") String str3, @FormField("app_version") String str4, @FormField("uid") String str5, @FormField("today_date") String str6);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> getAudioData(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("app_version") String str3, @FormField("uid") String str4, @FormField("today_date") String str5);

    /**
     * All arguments are Strings, so swapping two of them still compiles. Callers must keep the
     * exact positional order declared here.
     */
    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> getDataAPI(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("model_num") String str3, @FormField("device_token") String str4, @FormField("app_name") String str5, @FormField("lang_id") String str6, @FormField("advertisement_id") String str7, @FormField("app_version") String str8, @FormField("uid") String str9, @FormField("today_date") String str10);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> getMyVideos(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("lang_id") String str3, @FormField("app_version") String str4, @FormField("uid") String str5, @FormField("today_date") String str6);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> get_Gif(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("app_version") String str3, @FormField("uid") String str4, @FormField("lang_id") String str5, @FormField("device_token") String str6, @FormField("today_date") String str7);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> get_LanguageAPI(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("app_version") String str3, @FormField("uid") String str4, @FormField("lang_id") String str5, @FormField("device_token") String str6, @FormField("today_date") String str7);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> get_profile(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("app_version") String str3, @FormField("uid") String str4, @FormField("lang_id") String str5, @FormField("device_token") String str6, @FormField("today_date") String str7);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> hitOtp_by_EmailMobile(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("email") String str3, @FormField("app_version") String str4, @FormField("mobile_no") String str5, @FormField("password") String str6, @FormField("lang_id") String str7, @FormField("device_token") String str8, @FormField("today_date") String str9);

    /**
     * Carries both publisher and follower identifiers plus isfollow. Keep this order in mind when
     * matching callers' positional arguments.
     */
    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> postFollowUnfollow(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("publisher_device_id") String str3, @FormField("following_uid") String str4, @FormField("publisher_uid") String str5, @FormField("uid") String str6, @FormField("app_version") String str7, @FormField("lang_id") String str8, @FormField("isfollow") String str9, @FormField("device_token") String str10, @FormField("today_date") String str11);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> report_Video_Comment(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("app_version") String str3, @FormField("uid") String str4, @FormField("viral_video_id") String str5, @FormField("video_cat") String str6, @FormField("report_reason") String str7, @FormField("option_id") String str8, @FormField("lang_id") String str9, @FormField("device_token") String str10, @FormField("today_date") String str11);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> report_contact_feedback(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("app_version") String str3, @FormField("uid") String str4, @FormField("mobile_no") String str5, @FormField("email") String str6, @FormField("option_id") String str7, @FormField("desc") String str8, @FormField("option") String str9, @FormField("other") String str10, @FormField("name") String str11, @FormField("lang_id") String str12, @FormField("device_token") String str13, @FormField("today_date") String str14);

    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> uploadLastWatchedVideosData(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("app_version") String str3, @FormField("uid") String str4, @FormField("lang_id") String str5, @FormField("today_date") String str6, @FormField("videos_id_json") String str7);

    /**
     * Seventeen positional String arguments, covering both signup and forgot-password use through
     * forgot_password and otp. Any added field shifts every caller.
     */
    @FormEncoded
    @PostEndpoint("")
    ApiCall<String> verify_and_doSignup(@ParameterMarker String str, @FormField("device_id") String str2, @FormField("email") String str3, @FormField("app_version") String str4, @FormField("username") String str5, @FormField("password") String str6, @FormField("forgot_password") String str7, @FormField("dob") String str8, @FormField("registered_by") String str9, @FormField("otp") String str10, @FormField("mobile_no") String str11, @FormField("profile_pic_url") String str12, @FormField("gender") String str13, @FormField("country_code") String str14, @FormField("lang_id") String str15, @FormField("device_token") String str16, @FormField("today_date") String str17);
}
