/*
 * Handles the response to a request that sends a login code to a phone number. It reads "status"
 * and "msg" from the JSON body. On success it passes the same mobile number to either Firebase
 * phone auth or the app's own OTP login, depending on loginActivity.isFireBaseAuthentication.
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

class OtpSendCallback implements Callback<String> {
    final Login_Activity loginActivity;
    final String mobile;

    OtpSendCallback(Login_Activity loginActivity, String mobile) {
        this.loginActivity = loginActivity;
        this.mobile = mobile;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> apiResponse) {
        String toastMessage = "";
        if (apiResponse.isSuccessful()) {
            loginActivity.progressbar.setVisibility(View.GONE);

            String status = "", resultMsg = "";
            // Invalid JSON or a missing key is caught, leaving status and resultMsg empty, which
            // the check below treats as failure.
            try {
                JSONObject jsonObject = new JSONObject(apiResponse.body());
                status = jsonObject.getString("status");
                resultMsg = jsonObject.getString("msg");
            } catch (Exception e) {
                Log.d("exception", "exception occured");
            }

            // Success needs both keys non-empty and status "success" in any case; e.g.
            // {"status":"success","msg":""} still fails and shows the generic message.
            if (TextUtils.isEmpty(status) || TextUtils.isEmpty(resultMsg) || !status.equalsIgnoreCase("success")) {
                if (!TextUtils.isEmpty(resultMsg)) {
                    toastMessage = resultMsg;
                } else {
                    toastMessage = "Something went wrong, Pls try other option to login";
                }
                ToastHelper.showToast(loginActivity, toastMessage, Toast.LENGTH_LONG);
            } else {
                // The bar was hidden above and is shown again because the next step starts another
                // verification request.
                loginActivity.progressbar.setVisibility(View.VISIBLE);
                if (loginActivity.isFireBaseAuthentication) {
                    loginActivity.hitFireBaseOtp("", "", "", "otp_phn", this.mobile);
                } else {
                    loginActivity.hit_OTP_for_Login("otp_phn", "", "", this.mobile);
                }
            }
        } else {
            // A non-2xx response only hides the bar, with no message to the user.
            loginActivity.progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        loginActivity.progressbar.setVisibility(View.GONE);
        Log.d("timeDifference", "onFailure");
    }
}
