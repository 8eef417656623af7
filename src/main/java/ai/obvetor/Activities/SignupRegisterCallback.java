/*
 * Handles the reply to a signup registration call. On a success status with a uid in data, it
 * saves the uid under getUserUID, notifies LoginSignupManager, starts the post-login data fetch
 * and finishes the activity. The server msg is then shown in every case except a failed reply
 * without msg, which gets a fixed text instead.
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

class SignupRegisterCallback implements Callback<String> {
    final Signup_Activity signupActivity;

    SignupRegisterCallback(Signup_Activity activity) {
        this.signupActivity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            this.signupActivity.progressbar.setVisibility(View.GONE);
            String status = "";
            String msg = "";
            // Declared outside the try so that the success branch can later read data.uid from it.
            JSONObject object = null;
            try {
                object = new JSONObject(response.body());
                status = object.getString("status");
                msg = object.getString("msg");
            } catch (Exception e) {
                Log.d("exception", "exception occured");
            }
            if (TextUtils.isEmpty(status) || TextUtils.isEmpty(msg) || !status.equalsIgnoreCase("success")) {
                // A failure that carries a msg falls through to the toast after the branch.
                if (TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(this.signupActivity, "Something went wrong, Pls try other option to signup", Toast.LENGTH_LONG);
                    return;
                }
            } else {
                String uid = "";
                try {
                    uid = object.getJSONObject("data").getString("uid");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // With no uid the screen stays open and only msg is shown.
                if (!TextUtils.isEmpty(uid)) {
                    // The uid is saved before the notify and data-fetch calls, and apply updates
                    // the in-memory preferences at once, so those calls can read the new uid.
                    MyApplication.app_editor.putString("getUserUID", uid).apply();
                    LoginSignupManager.getInstance().notifyafterLoginSignup("refreshProfile", "Signup_Activity");
                    LocalizedStrings.hitGetDataFromOutSide_onEachLogin(this.signupActivity, LocalizedStrings.getLanguageID());
                    this.signupActivity.finish();
                }
            }
            ToastHelper.showToast(this.signupActivity, msg, Toast.LENGTH_LONG);
            return;
        }
        // The progress bar is hidden here only when isSuccessful() returns false.
        this.signupActivity.progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.signupActivity.progressbar.setVisibility(View.GONE);
        Log.d("timeDifference", "onFailure");
    }
}
