/*
 * Retrofit callback for a request from Login_Activity that checks the reply's status and message.
 * On success with a uid it saves the uid and a username, notifies LoginSignupManager with
 * "refreshProfile", starts the per-login data fetch and closes the activity.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.core.LoginSignupManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Works like the login reply handler, but stores the reply's username (else the userName passed
 * in), and notifies "refreshProfile".
 */
class ProfileRefreshCallback implements Callback<String> {

    final Login_Activity activity;
    /**
     * Fallback name, used when the reply's data has no "username".
     */
    final String userName;

   ProfileRefreshCallback(Login_Activity login_Activity, String userName) {

        this.activity = login_Activity;
        this.userName = userName;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String uid = "";
        if (response.isSuccessful()) {
            activity.progressbar.setVisibility(View.GONE);
            JSONObject jsonObject = null;
            String status = "";
            String message = "";
            try {
                // A body that is not JSON leaves status and message empty, which leads to the
                // generic toast and a return.
                jsonObject = new JSONObject(response.body());
                status = jsonObject.getString("status");
                message = jsonObject.getString("msg");
            } catch (Exception e) {
                Log.d("exception", "exception occured");
            }
            if (TextUtils.isEmpty(status) || TextUtils.isEmpty(message) || !status.equalsIgnoreCase("success")) {
                if (TextUtils.isEmpty(message)) {
                    ToastHelper.showToast(activity, "Something went wrong, Pls try other option to login", Toast.LENGTH_LONG);
                    return;
                }
                // For example, {"status":"error","msg":"Invalid"} toasts "Invalid" and goes no
                // further.
                ToastHelper.showToast(activity, message, Toast.LENGTH_LONG);
            } else {
                try {
                    // A missing "data" or "uid" leaves uid as "", so nothing is saved and only the
                    // message toast appears.
                    uid = jsonObject.getJSONObject("data").getString("uid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(uid)) {
                    MyApplication.app_editor.putString("getUserUID", uid).apply();
                    // optJSONObject("data") is non-null here because the uid lookup just read it.
                    // With data {"uid":"42"} and userName "Ann", "Ann" is stored.
                    MyApplication.app_editor.putString("userProfileName", jsonObject.optJSONObject("data").optString("username", userName)).apply();
                    LoginSignupManager.getInstance().notifyafterLoginSignup("refreshProfile","Login_Activity");

                    LocalizedStrings.hitGetDataFromOutSide_onEachLogin(activity,LocalizedStrings.getLanguageID());
                    activity.finish();
                }
                // Runs whether or not a uid was found, so the message still shows after finish.
                ToastHelper.showToast(activity, message, Toast.LENGTH_LONG);
            }
        } else {
            // The progress bar is hidden on every path, including when response.isSuccessful() is false.
            activity.progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * No toast is shown; only the progress bar is hidden.
     */
    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        activity.progressbar.setVisibility(View.GONE);
        Log.d("timeDifference", "onFailure");
    }
}
