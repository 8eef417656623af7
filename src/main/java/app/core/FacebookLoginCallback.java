package app.core;

import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * A Facebook login goes on to read the profile; a cancelled or failed one hides the spinner and
 * shows a toast.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final SocialLoginSheet socialLoginSheet;

    FacebookLoginCallback(SocialLoginSheet socialLoginSheet) {
        this.socialLoginSheet = socialLoginSheet;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        socialLoginSheet.getProfileFromFB(loginResult);
    }

    @Override
    public void onCancel() {
        socialLoginSheet.progressbar.setVisibility(View.GONE);
        Toast.makeText(socialLoginSheet.getActivity(), "Login cancelled!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(FacebookException error) {
        socialLoginSheet.progressbar.setVisibility(View.GONE);
        Toast.makeText(socialLoginSheet.getActivity(), "Something went wrong, Pls try again!", Toast.LENGTH_LONG).show();
    }
}
