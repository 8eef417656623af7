package app.core;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.s;
import com.google.firebase.auth.internal.u;
import com.google.firebase.auth.internal.zzp;

/**
 * Stands in for Firebase Auth's internal API task (not served): the state of one call. The
 * service's reply (serviceCallback) runs onExecute; setResult and setFailure finish the task.
 */
abstract class AuthTask<R, C extends u> {
    final int actionType;
    Object app;
    Object accountInfo;
    zzp currentUser;
    C callback;
    Object tokenResponse;
    TaskCompletionCallback<R> resultCallback;
    final ServiceCallback serviceCallback = new ServiceCallback();
    boolean useLegacyCall;
    boolean skipFeatureCheck;

    AuthTask(int actionType) {
        this.actionType = actionType;
    }

    public abstract String getOperationName();

    public abstract void onExecute();

    public abstract s<AuthApiClient, R> buildTask();

    final void setResult(R result) {
        if (resultCallback != null) resultCallback.source.setResult(result);
    }

    final void setFailure(Status status) {
        if (resultCallback != null) resultCallback.source.setException(new ApiException(status));
    }

    /** What the auth service calls back with. */
    final class ServiceCallback {
        void onSuccess(Object tokenResponse, Object accountInfo) {
            AuthTask.this.tokenResponse = tokenResponse;
            AuthTask.this.accountInfo = accountInfo;
            onExecute();
        }

        void onFailure(Status status) {
            setFailure(status);
        }
    }
}
