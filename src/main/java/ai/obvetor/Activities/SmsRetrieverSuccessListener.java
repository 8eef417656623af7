/*
 * Logs under the "sms_retriever" tag when the retriever task reports success; it changes no state
 * in Verify_and_Forgot.
 */
package ai.obvetor.Activities;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

// sms retreiver
class SmsRetrieverSuccessListener implements OnSuccessListener<Void> {
    final Verify_and_Forgot owner;

    SmsRetrieverSuccessListener(Verify_and_Forgot activity) {
        owner = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Log.d("sms_retriever", "onSuccess");

    }
}
