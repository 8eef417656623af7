// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (firebase-auth; not served
// here). signInWithCredential succeeds when the credential carries the verification id last sent by
// PhoneAuthProvider and the SMS code of the run's test account (PhoneAuthProvider.setTestAccount);
// otherwise its Task fails with FirebaseAuthInvalidCredentialsException, as Firebase does for a
// wrong code. The Task is play-services-tasks' own.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (credential.verificationId == null || !credential.verificationId.equals(PhoneAuthProvider.sentVerificationId)
                || credential.smsCode == null || !credential.smsCode.equals(PhoneAuthProvider.testSmsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        FirebaseUser user = new FirebaseUser(PhoneAuthProvider.testPhoneNumber);
        return Tasks.forResult(() -> user);
    }
}
