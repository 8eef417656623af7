/*
 * Logs under the "sms_retriever" tag when the retriever task fails and drops the exception;
 * Verify_and_Forgot is not told, and nothing is retried.
 */
package ai.obvetor.Activities;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

// sms retreiver
class SmsRetrieverFailureListener implements OnFailureListener {
    final Verify_and_Forgot owner;

    SmsRetrieverFailureListener(Verify_and_Forgot activity) {
        owner = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("sms_retriever", "onFailure");
    }
}
