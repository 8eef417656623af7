// Stand-in for Firebase Auth's com.google.firebase.auth.PhoneAuthProvider (firebase-auth; not
// served here). No SMS can be sent here, so the run names the one account that exists with
// setTestAccount(phone number, SMS code). verifyPhoneNumber for that number reports onCodeSent
// with a new verification id; any other number fails with FirebaseAuthInvalidCredentialsException.
// Callbacks come on the main looper, as Firebase delivers them.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    static String testPhoneNumber;
    static String testSmsCode;
    static String sentVerificationId;
    private static int verifications;

    /** The account this run signs in with: its full phone number (with "+" and country code) and SMS code. */
    public static void setTestAccount(String phoneNumber, String smsCode) {
        testPhoneNumber = phoneNumber;
        testSmsCode = smsCode;
        sentVerificationId = null;
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber != null && phoneNumber.equals(testPhoneNumber)) {
            sentVerificationId = "verification-" + (++verifications);
            String id = sentVerificationId;
            main.post(() -> callbacks.onCodeSent(id, new ForceResendingToken()));
        } else {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
        }
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
