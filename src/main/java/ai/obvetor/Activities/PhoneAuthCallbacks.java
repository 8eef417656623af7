/*
 * Firebase phone-verification callbacks for Login_Activity. They write straight into its progress
 * bar, views and mVerificationId. Instant verification signs in with the given credential, and a
 * sent code switches the screen from the login form to the code-entry form. Failures show a toast
 * only for invalid-credential and too-many-requests errors.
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

class PhoneAuthCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    final Login_Activity loginActivity;

    PhoneAuthCallbacks(Login_Activity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
        loginActivity.progressbar.setVisibility(View.GONE);
        // Firebase verified the number without the user typing a code, so the credential goes
        // straight to sign-in.
        loginActivity.logInWithPhoneAuthCredential(phoneAuthCredential);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        String errorMsg = "";
        loginActivity.progressbar.setVisibility(View.GONE);
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            errorMsg = "Invalid request, We suggests you to check your phone number!";
            Log.d("rkt_firebase", "FirebaseAuthInvalidCredentialsException");
        } else if (e instanceof FirebaseTooManyRequestsException) {
            Log.d("rkt_firebase", "FirebaseTooManyRequestsException");
            errorMsg = "We detected too many request in short spain of time! Pls try after some time Or use other medium to login";
        } else {
            // Other failure types end here with the bar hidden and no message.
            return;
        }
        ToastHelper.showToast(loginActivity, errorMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
        // The verification id is kept on the activity so it outlives this callback.
        loginActivity.mVerificationId = verificationId;

        loginActivity.progressbar.setVisibility(View.GONE);
        loginActivity.login_parents.setVisibility(View.GONE);
        loginActivity.verify_parents_otp.setVisibility(View.VISIBLE);

        // Any parse or index failure jumps to the catch. Lines set before it keep their translated
        // text; the rest keep their old text, except the two OTP labels, which fall back to
        // resource strings.
        try {
            loginActivity.txt_heading.setText(LocalizedStrings.verify[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            loginActivity.txt_verify_otp.setText(LocalizedStrings.txt_enter_six_digit_code[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            // The number is shown as the translated sentence, a space, then country code and
            // mobile joined directly, e.g. "91" and "9876543210" give "... 919876543210".
            loginActivity.txt_verify_otp_des.setText(LocalizedStrings.txt_enter_six_digit_code_without_you[Integer.parseInt(LocalizedStrings.getLanguageID())] +
                    " " + loginActivity.getCountryCode + loginActivity.getMobile);
            loginActivity.btn_verify_otp.setText(LocalizedStrings.txt_btn_submit[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            loginActivity.edit_otp_verify.setHint(LocalizedStrings.txt_six_digit_code[Integer.parseInt(LocalizedStrings.getLanguageID())]);
        } catch (Exception e) {
            e.printStackTrace();
            loginActivity.txt_verify_otp.setText(loginActivity.getResources().getString(R.string.otp_title_firebase));
            loginActivity.txt_verify_otp_des.setText(loginActivity.getResources().getString(R.string.otp_des_firebase) + " " + loginActivity.getCountryCode + loginActivity.getMobile);
        }
    }

}
