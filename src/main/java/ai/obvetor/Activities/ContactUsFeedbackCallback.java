/*
 * Finishes a feedback submission for ContactUs_Feedback_Report by hiding the progress bar and
 * reading status and msg from the JSON reply. The screen closes only when status is "success" and
 * a message came back; otherwise the server message or a fixed fallback is toasted.
 */
package ai.obvetor.Activities;

import static ai.obvetor.SupportingStufs.ToastHelper.showToast;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class ContactUsFeedbackCallback implements Callback<String> {
    final ContactUs_Feedback_Report owner;

    ContactUsFeedbackCallback(ContactUs_Feedback_Report activity) {
        owner = activity;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A failed call only hides the spinner and logs, so the user stays on the form and can
        // send again.
        owner.progressbar.setVisibility(View.GONE);
        Log.d("timeDifference", "onFailure");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            owner.progressbar.setVisibility(View.GONE);
            JSONObject jsonObject;
            String status = "", msg = "";
            try {
                jsonObject = new JSONObject(response.body());
                // If msg is missing, getString throws after status was already set, so status can
                // be "success" with msg empty, and that case lands in the fallback toast.
                status = jsonObject.getString("status");
                msg = jsonObject.getString("msg");
            } catch (Exception e) {
                Log.d("exception", "exception occured");
            }

            if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(msg) && status.equalsIgnoreCase("success")) {
                showToast(owner,msg, Toast.LENGTH_LONG);
                owner.finish();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(owner,msg, Toast.LENGTH_LONG);
                } else {
                    showToast(owner,"Something went wrong, Pls try again!", Toast.LENGTH_LONG);
                }
            }
        } else {
            owner.progressbar.setVisibility(View.GONE);
            showToast(owner,"Something went wrong, Pls try again!", Toast.LENGTH_LONG);
        }
    }
}
