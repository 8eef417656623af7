package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.ToastHelper;

import android.text.TextUtils;
import android.util.Log;

import app.core.ZG;
import app.core.rG;
import app.core.tG;

import org.json.JSONObject;

/**
 * Handles the reply to a password change request.
 */
class ChangePasswordCallback implements tG<String> {
    final ChangePassword changePasswordActivity;

    ChangePasswordCallback(ChangePassword changePassword) {
        this.changePasswordActivity = changePassword;
    }

    @Override
    public void onResponse(rG<String> call, ZG<String> response) {
        // The reply is parsed only when d() returns true.
        if (response.d()) {
            this.changePasswordActivity.progressbar.setVisibility(8);
            String status = "";
            String msg = "";
            try {
                JSONObject object = new JSONObject(response.a());
                status = object.getString("status");
                msg = object.getString("msg");
            } catch (Exception ex) {
                Log.d("exception", "exception occured");
            }
            // A failure shows the server msg, or a generic text if msg is empty.
            if (TextUtils.isEmpty(status) || TextUtils.isEmpty(msg) || !status.equalsIgnoreCase("success")) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(this.changePasswordActivity, msg, 1);
                } else {
                    ToastHelper.showToast(this.changePasswordActivity, "Something went wrong, Pls try again!", 1);
                }
            } else {
                ToastHelper.showToast(this.changePasswordActivity, msg, 1);
                // On success the server message is shown and the screen closes.
                this.changePasswordActivity.finish();
            }
        }
    }

    @Override
    public void onFailure(rG<String> call, Throwable t) {
        // A failed call only hides the progress bar.
        this.changePasswordActivity.progressbar.setVisibility(8);
        Log.d("timeDifference", "onFailure");
    }
}
