package app.core;

import com.google.firebase.auth.internal.zzp;

/** Stands in for Firebase Auth's internal user conversion (not served): the account info is the uid. */
final class CredentialsUtil {
    static zzp toUser(Object app, Object accountInfo) {
        return new zzp(String.valueOf(accountInfo));
    }
}
