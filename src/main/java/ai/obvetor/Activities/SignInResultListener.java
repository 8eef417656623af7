/*
 * Completion listener for a Firebase credential sign-in. On success it takes the user's phone
 * number, removes any "+", and registers through hit_RegisteredByFireBase. On failure it hides
 * progress and shows a message only when the code was invalid.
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
import com.google.firebase.auth.FirebaseUser;

class SignInResultListener implements OnCompleteListener<AuthResult> {
    final Login_Activity loginActivity;

    SignInResultListener(Login_Activity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("rkt_firebase", "signInWithCredential:success");
            // Kept visible because registration starts another request.
            loginActivity.progressbar.setVisibility(View.VISIBLE);
            FirebaseUser firebaseUser = task.getResult().getUser();
            String phoneNumber = firebaseUser.getPhoneNumber();
            if (!TextUtils.isEmpty(phoneNumber)) {
                // replace removes every "+", e.g. "+919876543210" becomes "919876543210"; an empty
                // or null number is passed on unchanged.
                if (phoneNumber.contains("+")) {
                    phoneNumber = phoneNumber.replace("+", "");
                }
            }
            loginActivity.hit_RegisteredByFireBase("", phoneNumber);
        } else {
            loginActivity.progressbar.setVisibility(View.GONE);
            // Failures other than an invalid code hide the bar without a message.
            Exception exception = task.getException();
            if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                ToastHelper.showToast(loginActivity, "The verification code entered is invalid! Pls input correct number", Toast.LENGTH_LONG);
            }
        }
    }
}
