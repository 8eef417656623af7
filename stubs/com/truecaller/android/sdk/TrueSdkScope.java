// Stand-in for the Truecaller SDK's com.truecaller.android.sdk.TrueSdkScope (not served here):
// the callback and the consent screen options.
package com.truecaller.android.sdk;

import android.content.Context;

public class TrueSdkScope {
    final ITrueCallback callback;

    private TrueSdkScope(ITrueCallback callback) {
        this.callback = callback;
    }

    public static class Builder {
        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.callback = callback;
        }

        /**
         * Ignored, as are consentTitleOption and footerType; the SDK's builder keeps these
         * consent-screen options.
         */
        public Builder consentMode(int consentMode) {
            return this;
        }

        public Builder consentTitleOption(int consentTitleOption) {
            return this;
        }

        public Builder footerType(int footerType) {
            return this;
        }

        public TrueSdkScope build() {
            return new TrueSdkScope(callback);
        }
    }
}
