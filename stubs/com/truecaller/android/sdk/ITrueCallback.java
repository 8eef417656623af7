// Stand-in for the Truecaller SDK's com.truecaller.android.sdk.ITrueCallback (not served here).
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired();
}
