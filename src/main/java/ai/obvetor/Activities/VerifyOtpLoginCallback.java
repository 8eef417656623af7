/*
 * Handles the OTP verification reply for Verify_and_Forgot. In the forgot-password flow, a success
 * status switches the screen to its next step by changing fromWhere and redrawing. In any other
 * flow, the uid under data is saved to preferences, login listeners are notified, data for the
 * current language is loaded, and the screen closes. A missing status or msg toasts the server
 * message or a fallback and stops.
 */
package ai.obvetor.Activities;

import static ai.obvetor.SupportingStufs.ToastHelper.showToast;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.core.LoginSignupManager;

import org.json.JSONObject;

class VerifyOtpLoginCallback implements Callback<String> {
    final Verify_and_Forgot owner;

    VerifyOtpLoginCallback(Verify_and_Forgot activity) {
        owner = activity;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        owner.progressbar.setVisibility(View.GONE);
        Log.d("timeDifference", "onFailure");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            owner.progressbar.setVisibility(View.GONE);
            JSONObject jsonObject = null;
            String status = "", msg = "";
            try {
                jsonObject = new JSONObject(response.body());
                status = jsonObject.getString("status");
                msg = jsonObject.getString("msg");
            } catch (Exception e) {
                Log.d("exception", "exception occured");
            }

            // Both fields must be non-empty; a reply with status "success" but no msg is handled
            // as an error.
            if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(msg)) {
                if (status.equalsIgnoreCase("success")) {
                    if (owner.fromWhere.equalsIgnoreCase("forgot_password")) {
                        // fromWhere must change before showHideUI_asPer_fromWhere runs, because
                        // that call lays out the screen for the "otp_password" state.
                        owner.fromWhere = "otp_password";
                        owner.showHideUI_asPer_fromWhere();
                    } else {
                        String uid = "";
                        try {
                            uid = jsonObject.getJSONObject("data").getString("uid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With no uid the user is not stored as logged in and the screen stays
                        // open; only the toast below runs.
                        if (!TextUtils.isEmpty(uid))
                        {
                            MyApplication.app_editor.putString("getUserUID", uid).apply();
                            LoginSignupManager.getInstance().notifyafterLoginSignup("success", "Verify_and_Forgot");
                            LocalizedStrings.hitGetDataFromOutSide_onEachLogin(owner, LocalizedStrings.getLanguageID());
                            Intent intent_main = new Intent();
                            owner.setResult(Activity.RESULT_CANCELED, intent_main);
                            owner.finish();
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(owner, msg, Toast.LENGTH_LONG);
                } else {
                    showToast(owner, "Something went wrong, Pls try other option to signup", Toast.LENGTH_LONG);
                }
                return;
            }
            // Reached after every success-status path, including after finish(), so the server
            // message still shows. A non-success status that has both fields also ends here and
            // shows its message.
            showToast(owner, msg, Toast.LENGTH_LONG);
        } else {
            // For an unsuccessful HTTP reply, only the spinner is hidden.
            owner.progressbar.setVisibility(View.GONE);
        }
    }
}
