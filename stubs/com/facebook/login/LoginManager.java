// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (not served here). Facebook's
// login screen cannot run here, so the run gives the account with setTestAccount(the Graph "me"
// object, e.g. {"id","name","email","picture":{"data":{"url"}}}). logInWithReadPermissions then
// answers the registered callback on the main looper: onSuccess with that account's token, or,
// with no account given, onError.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static JSONObject testAccount;
    private FacebookCallback<LoginResult> callback;

    public static void setTestAccount(JSONObject me) {
        testAccount = me;
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        FacebookCallback<LoginResult> cb = callback;
        JSONObject me = testAccount;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cb == null) {
                return;
            }
            if (me != null) {
                cb.onSuccess(new LoginResult(new AccessToken(me)));
            } else {
                cb.onError(new FacebookException("CONNECTION_FAILURE: no Facebook account here"));
            }
        });
    }
}
