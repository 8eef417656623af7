package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzdk;
import com.google.firebase.auth.EmailAuthCredential;

/**
 * Stands in for Firebase Auth's internal API client (not served): there is no auth backend here,
 * so every request fails with status 17 (API not connected).
 */
class AuthApiClient {
    private final Service service = new Service();

    Service getService() {
        return service;
    }

    static final class Service {
        void a(EmailAuthCredential credential, AuthTask<?, ?>.ServiceCallback callback) {
            callback.onFailure(new Status(17, "Firebase Auth service not available"));
        }

        void a(zzdk request, AuthTask<?, ?>.ServiceCallback callback) {
            callback.onFailure(new Status(17, "Firebase Auth service not available"));
        }
    }
}
