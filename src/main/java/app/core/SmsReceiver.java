/*
 * Turns SMS Retriever broadcasts into calls on one OtpListener, set with setOTPListener. onReceive
 * reads the status from the intent extras and makes one listener call: the message on success,
 * onOTPTimeOut on time-out, or an error text otherwise.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and passes the message, the time-out or the failure on to
 * the listener.
 */
public class SmsReceiver extends BroadcastReceiver {

    public interface OtpListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }

    private OtpListener otpListener;

    public void setOTPListener(OtpListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before a listener is set, or that carries another action, is
        // dropped without any call.
        if (otpListener == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            // A missing extras bundle or status is reported through onOTPReceivedError instead of
            // being thrown.
            otpListener.onOTPReceivedError("No status");
        } else if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            otpListener.onOTPReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            otpListener.onOTPTimeOut();
        } else {
            // Any other code is passed on as the library's name for that status code.
            otpListener.onOTPReceivedError(CommonStatusCodes.getStatusCodeString(status.getStatusCode()));
        }
    }
}
