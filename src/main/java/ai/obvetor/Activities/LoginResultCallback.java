/*
 * Retrofit callback for a login request from Login_Activity. It parses the reply body as JSON and
 * requires status "success" with a non-empty "msg", otherwise it toasts and stops. On success it
 * stores the username, then either opens Verify_and_Forgot for a phone OTP login or stores the
 * uid, notifies LoginSignupManager, starts the per-login data fetch and closes the activity. It
 * reads the activity's package-visible fields progressbar, mobileNo_with_country and
 * getCountryCode.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.core.LoginSignupManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class LoginResultCallback implements Callback<String> {

    final Login_Activity activity;
    /**
     * Chooses the success path; "otp_phn" (any case) goes to OTP verification.
     */
    final String loginType;

   LoginResultCallback(Login_Activity login_Activity,String loginType) {
        this.activity = login_Activity;
        this.loginType = loginType;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            activity.progressbar.setVisibility(View.GONE);
            JSONObject jsonObject = null;
            String status = "";
            String message = "";
            String uid;
            try {
                // If the body is not valid JSON, jsonObject stays null and status and message stay
                // empty, so the generic toast below is shown.
                jsonObject = new JSONObject(response.body());
                status = jsonObject.getString("status");
                // When "status" exists but "msg" is missing, getString throws after status is set,
                // and the empty message still leads to the generic toast.
                message = jsonObject.getString("msg");
            } catch (Exception e) {
                Log.d("exception", "exception occured");
            }

            try {
                // Also throws when jsonObject is null, so uid falls back to "".
                uid = jsonObject.getJSONObject("data").getString("uid");
            } catch (Exception e) {
                e.printStackTrace();
                uid = "";
            }
            String userName = "";
            // The status check ignores case. For example, {"status":"fail","msg":"Wrong password"}
            // toasts "Wrong password" and stops.
            if (TextUtils.isEmpty(status) || TextUtils.isEmpty(message) || !status.equalsIgnoreCase("success")) {
                if (TextUtils.isEmpty(message)) {
                    ToastHelper.showToast(activity, "Something went wrong, Pls try other option to login", Toast.LENGTH_LONG);
                } else {
                    ToastHelper.showToast(activity, message, Toast.LENGTH_LONG);
                }
                return;
            }
            try {
                // If "data" or "username" is missing, userName stays "" and login goes on.
                userName = jsonObject.getJSONObject("data").getString("username");
                MyApplication.app_editor.putString("userProfileName", userName).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastHelper.showToast(activity, message, Toast.LENGTH_LONG);
            // For OTP logins the uid is not stored here; Verify_and_Forgot is started with request
            // code 102 and the phone details held by the activity.
            if (loginType.equalsIgnoreCase("otp_phn")) {
                Intent intent = new Intent(activity, Verify_and_Forgot.class);
                intent.putExtra("fromWhere", "otp_phn");
                intent.putExtra("userEmail", "");
                intent.putExtra("userName", userName);
                intent.putExtra("userPassword", "");
                intent.putExtra("userMobile", activity.mobileNo_with_country);
                intent.putExtra("activitCode", 102);
                intent.putExtra("getCountryCode", activity.getCountryCode);
                activity.startActivityForResult(intent, 102);
                return;
            }
            // With an empty uid nothing more happens: no notify, no fetch, and the activity stays
            // open.
            if (!TextUtils.isEmpty(uid)) {
                // The uid is saved before the notify and the data fetch, and finish comes last.
                MyApplication.app_editor.putString("getUserUID", uid).apply();
                LoginSignupManager.getInstance().notifyafterLoginSignup("success","Login_Activity");

                LocalizedStrings.hitGetDataFromOutSide_onEachLogin(activity,LocalizedStrings.getLanguageID());
                activity.finish();
            }
        } else {
            // HTTP error replies get the generic toast.
            activity.progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(activity, "Something went wrong, Pls try other option to login", Toast.LENGTH_LONG);
        }
    }

    /**
     * Retrofit calls this for network errors or replies it can't process, not for HTTP error
     * codes.
     */
    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        Log.d("timeDifference", "onFailure");
        // On failure no toast is shown.
        this.activity.progressbar.setVisibility(View.GONE);
    }
}
