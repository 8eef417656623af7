// Stand-in for the Truecaller SDK's com.truecaller.android.sdk.TrueError (not served here).
package com.truecaller.android.sdk;

public class TrueError {
    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
