/*
 * Receives the Firebase phone-verification events for Signup_Activity, and every event first hides
 * the progress bar. Automatic verification passes the credential straight to
 * signInWithPhoneAuthCredential. A sent code stores its verification id and switches the screen to
 * code entry, and a failure explains the two known causes.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

class SignupPhoneVerificationCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    final Signup_Activity signupActivity;

    SignupPhoneVerificationCallback(Signup_Activity activity) {
        this.signupActivity = activity;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
        this.signupActivity.progressbar.setVisibility(View.GONE);
        // Reached when Firebase verifies the number by itself, so the user types no code.
        this.signupActivity.signInWithPhoneAuthCredential(phoneAuthCredential);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        this.signupActivity.progressbar.setVisibility(View.GONE);
        // Only these two exception types get a message; any other failure just hides the progress
        // bar.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            Log.d("rkt_firebase", "FirebaseAuthInvalidCredentialsException");
            ToastHelper.showToast(this.signupActivity, "Invalid request, We suggests you to check your phone number!", Toast.LENGTH_LONG);
        } else if (e instanceof FirebaseTooManyRequestsException) {
            Log.d("rkt_firebase", "FirebaseTooManyRequestsException");
            ToastHelper.showToast(this.signupActivity, "We detected too many request in short spain of time! Pls try after some time Or use other medium to signin", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
        // Kept on the activity because a typed code can be turned into a credential only together
        // with this id.
        this.signupActivity.mVerificationId = verificationId;
        this.signupActivity.progressbar.setVisibility(View.GONE);
        // Swaps the signup form for the code-entry view.
        this.signupActivity.signup_sub_parents.setVisibility(View.GONE);
        this.signupActivity.verify_parents_otp.setVisibility(View.VISIBLE);
        // The country code and mobile number are joined with no separator after the localized
        // prefix.
        this.signupActivity.txt_verify_otp_des.setText(this.signupActivity.getResources().getString(R.string.otp_des_firebase) + " " + this.signupActivity.getCountryCode + this.signupActivity.getMobile);
        // The heading is set first from LocalizedStrings.text and then overwritten by the indexed
        // array below; if that lookup throws, this heading is the one that remains.
        this.signupActivity.txt_heading.setText(LocalizedStrings.text(LocalizedStrings.verify));
        // Each label is picked by the language id parsed as an int. The first failing lookup stops
        // the rest, so later labels keep their layout defaults.
        try {
            this.signupActivity.txt_heading.setText(LocalizedStrings.verify[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            this.signupActivity.txt_verify_otp.setText(LocalizedStrings.txt_enter_six_digit_code[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            this.signupActivity.txt_verify_otp_des.setText(LocalizedStrings.txt_enter_six_digit_code_without_you[Integer.parseInt(LocalizedStrings.getLanguageID())] + " " + this.signupActivity.getCountryCode + this.signupActivity.getMobile);
            this.signupActivity.btn_verify_otp.setText(LocalizedStrings.txt_btn_submit[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            this.signupActivity.edit_otp_verify.setHint(LocalizedStrings.txt_six_digit_code[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback texts come from string resources and cover the title and description
            // only.
            this.signupActivity.txt_verify_otp.setText(this.signupActivity.getResources().getString(R.string.otp_title_firebase));
            this.signupActivity.txt_verify_otp_des.setText(this.signupActivity.getResources().getString(R.string.otp_des_firebase) + " " + this.signupActivity.getCountryCode + this.signupActivity.getMobile);
        }
    }
}
