/*
 * Reauthentication task for an email-link credential. The constructor wraps the credential.
 * buildTask sends the wrapped credential to the service through either the legacy call or the
 * current call. onExecute accepts the returned user only when its h() value matches the current
 * user's, ignoring case.
 */
package app.core;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.s;
import com.google.android.gms.internal.firebase_auth.X;
import com.google.android.gms.internal.firebase_auth.zzdk;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.auth.internal.zzp;

final class ReauthEmailLinkOperation extends AuthTask<AuthResult, com.google.firebase.auth.internal.u> {
    private final zzdk credentialData;

    public ReauthEmailLinkOperation(EmailAuthCredential credential) {
        super(2);
        com.google.android.gms.common.internal.u.a(credential, "credential cannot be null or empty");
        this.credentialData = new zzdk(credential);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailLinkWithData";
    }

    @Override
    public final void onExecute() {
        zzp user = CredentialsUtil.toUser(this.app, this.accountInfo);
        // On a mismatch the task fails with status 17024, and neither the callback nor setResult
        // runs.
        if (currentUser.h().equalsIgnoreCase(user.h())) {
            callback.a(this.tokenResponse, user);
            this.setResult(new zzj(user));
        } else {
            this.setFailure(new Status(17024));
        }

    }

    @Override
    public final s<AuthApiClient, AuthResult> buildTask() {
        s.a builder = s.a();
        builder.a(false);
        // The feature array is supplied only when both useLegacyCall and skipFeatureCheck are
        // false; otherwise null is passed.
        builder.a(!this.useLegacyCall && !this.skipFeatureCheck ? new Feature[]{X.b} : null);
        builder.a((com.google.android.gms.common.api.internal.o_2<AuthApiClient, TaskCompletionSource>)((client, completionSource) -> {
            // resultCallback is replaced on each run so that it completes that run's completion
            // source.
            this.resultCallback = new TaskCompletionCallback<>(this, completionSource);
            if (this.useLegacyCall) {
                // The legacy path passes credentialData.a() instead of the wrapper itself.
                client.getService().a(this.credentialData.a(), this.serviceCallback);
            } else {
                client.getService().a(this.credentialData, this.serviceCallback);
            }

        }));
        return builder.a();
    }
}
