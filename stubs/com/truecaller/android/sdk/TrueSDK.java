// Stand-in for the Truecaller SDK's com.truecaller.android.sdk.TrueSDK (not served here). The
// Truecaller app cannot run here, so the run gives the profile to share with setTestProfile. The SDK
// is usable only when a profile was given (as the real one only when the Truecaller app is there);
// getUserProfile then answers the scope's callback on the main looper with onSuccessProfileShared,
// or with onFailureProfileShared when no profile was given.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

public class TrueSDK {
    private static TrueSDK instance;
    private static TrueProfile testProfile;
    private final TrueSdkScope scope;

    private TrueSDK(TrueSdkScope scope) {
        this.scope = scope;
    }

    public static void setTestProfile(TrueProfile profile) {
        testProfile = profile;
    }

    public static void init(TrueSdkScope scope) {
        instance = new TrueSDK(scope);
    }

    /** Throws IllegalStateException before init(TrueSdkScope), as the SDK does. */
    public static TrueSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Please call init() on TrueSDK first");
        }
        return instance;
    }

    public boolean isUsable() {
        return testProfile != null;
    }

    public void getUserProfile(FragmentActivity activity) {
        TrueProfile profile = testProfile;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile != null) {
                scope.callback.onSuccessProfileShared(profile);
            } else {
                scope.callback.onFailureProfileShared(new TrueError(0));
            }
        });
    }

    /** The stand-in answers in getUserProfile, so no activity result is its own. */
    public boolean onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        return false;
    }
}
