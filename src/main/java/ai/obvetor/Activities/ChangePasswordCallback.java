/*
 * Handles the server reply to a Retrofit password-change call. It hides the activity's progress
 * bar and reads status and msg from the JSON body. It finishes the activity only on success;
 * otherwise it shows a message.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.ToastHelper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class ChangePasswordCallback implements Callback<String> {
    final ChangePassword changePasswordActivity;

    ChangePasswordCallback(ChangePassword changePassword) {
        this.changePasswordActivity = changePassword;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // The reply is parsed only when isSuccessful() returns true; any other reply hides the
        // progress bar and shows the generic text.
        if (response.isSuccessful()) {
            this.changePasswordActivity.progressbar.setVisibility(View.GONE);
            // Both values start empty, so a body that fails to parse or lacks a key ends up in the
            // failure branch below.
            String status = "";
            String msg = "";
            try {
                JSONObject object = new JSONObject(response.body());
                // getString throws when the key is absent, so a missing status also leaves msg
                // empty because the reads stop there.
                status = object.getString("status");
                msg = object.getString("msg");
            } catch (Exception ex) {
                Log.d("exception", "exception occured");
            }
            // Success needs both fields and a status equal to success in any letter case. For
            // example, {"status":"SUCCESS","msg":"Updated"} shows Updated and closes the screen,
            // while {"status":"fail","msg":"Wrong password"} shows that text and the screen stays
            // open.
            if (TextUtils.isEmpty(status) || TextUtils.isEmpty(msg) || !status.equalsIgnoreCase("success")) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(this.changePasswordActivity, msg, Toast.LENGTH_LONG);
                } else {
                    ToastHelper.showToast(this.changePasswordActivity, "Something went wrong, Pls try again!", Toast.LENGTH_LONG);
                }
            } else {
                ToastHelper.showToast(this.changePasswordActivity, msg, Toast.LENGTH_LONG);
                this.changePasswordActivity.finish();
            }
        } else {
            this.changePasswordActivity.progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(this.changePasswordActivity, "Something went wrong, Pls try again!", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network failure only hides the progress bar; the user sees no message.
        this.changePasswordActivity.progressbar.setVisibility(View.GONE);
        Log.d("timeDifference", "onFailure");
    }
}
