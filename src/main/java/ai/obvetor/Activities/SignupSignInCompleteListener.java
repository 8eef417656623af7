/*
 * Completes the Firebase phone sign-in for signup. On success it takes the user's phone number,
 * drops the plus sign and registers it with the entered name through hit_RegisteredByFireBase; on
 * failure it hides the progress bar.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.ToastHelper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;

class SignupSignInCompleteListener implements OnCompleteListener<AuthResult> {
    final Signup_Activity signupActivity;

    SignupSignInCompleteListener(Signup_Activity activity) {
        this.signupActivity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("rkt_firebase", "signInWithCredential:success");
            // The progress bar is made visible again before the registration call starts.
            this.signupActivity.progressbar.setVisibility(View.VISIBLE);
            String mobile_no = task.getResult().getUser().getPhoneNumber();
            // replace removes every plus, so "+<country><number>" becomes "<country><number>"; a
            // null or empty number is passed on as it is.
            if (!TextUtils.isEmpty(mobile_no) && mobile_no.contains("+")) {
                mobile_no = mobile_no.replace("+", "");
            }
            this.signupActivity.hit_RegisteredByFireBase(this.signupActivity.getUserName, mobile_no);
        } else {
            this.signupActivity.progressbar.setVisibility(View.GONE);
            // Only a rejected code gets a message; other failures are silent.
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                ToastHelper.showToast(this.signupActivity, "The verification code entered is invalid! Pls input correct number", Toast.LENGTH_LONG);
            }
        }
    }
}
