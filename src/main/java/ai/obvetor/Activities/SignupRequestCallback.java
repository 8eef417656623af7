/*
 * Handles the reply to a signup request. A success status opens Verify_and_Forgot for a result,
 * passing the form values kept in this callback along with the activity's mobile number and
 * country code. Any other reply shows the server msg or a fixed text. The progress bar is hidden
 * in every case.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.ToastHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class SignupRequestCallback implements Callback<String> {
    final Signup_Activity signupActivity;
    /**
     * Form values captured when the request was made; they are forwarded unchanged as intent
     * extras.
     */
    final String fromWhere;
    final String email;
    final String userName;
    final String password;

    SignupRequestCallback(Signup_Activity activity, String fromWhere, String email, String userName, String password) {
        this.signupActivity = activity;
        this.fromWhere = fromWhere;
        this.email = email;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // The reply is parsed only when isSuccessful() returns true; any other reply hides the
        // progress bar and shows the generic text.
        if (response.isSuccessful()) {
            this.signupActivity.progressbar.setVisibility(View.GONE);
            // Both values start empty, so a parse failure or a missing key lands in the failure
            // branch with the fixed text.
            String status = "";
            String msg = "";
            try {
                JSONObject object = new JSONObject(response.body());
                status = object.getString("status");
                msg = object.getString("msg");
            } catch (Exception e) {
                Log.d("exception", "exception occured");
            }
            // Success needs non-empty status and msg and a status of success in any letter case;
            // for example, "Success" passes, while "error" shows its msg.
            if (TextUtils.isEmpty(status) || TextUtils.isEmpty(msg) || !status.equalsIgnoreCase("success")) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(this.signupActivity, msg, Toast.LENGTH_LONG);
                } else {
                    ToastHelper.showToast(this.signupActivity, "Something went wrong, Pls try other option to signup", Toast.LENGTH_LONG);
                }
            } else {
                Intent intent = new Intent(this.signupActivity, Verify_and_Forgot.class);
                intent.putExtra("fromWhere", this.fromWhere);
                intent.putExtra("userEmail", this.email);
                intent.putExtra("userName", this.userName);
                intent.putExtra("userPassword", this.password);
                intent.putExtra("userMobile", this.signupActivity.mobileNo_with_country);
                intent.putExtra("getCountryCode", this.signupActivity.getCountryCode);
                // The activity's onActivityResult receives the outcome under request code 101;
                // this screen is not finished here.
                this.signupActivity.startActivityForResult(intent, 101);
            }
        } else {
            this.signupActivity.progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(this.signupActivity, "Something went wrong, Pls try other option to signup", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network failure only hides the progress bar, with no message.
        Log.d("timeDifference", "onFailure");
        this.signupActivity.progressbar.setVisibility(View.GONE);
    }
}
