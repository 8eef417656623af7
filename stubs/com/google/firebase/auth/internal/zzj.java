package com.google.firebase.auth.internal;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

/**
 * Stands in for Firebase Auth's internal AuthResult (not served). The stand-in FirebaseUser cannot
 * be made outside its package, so getUser() has none.
 */
public class zzj implements AuthResult {
    private final zzp user;

    public zzj(zzp user) {
        this.user = user;
    }

    @Override
    public FirebaseUser getUser() {
        return null;
    }
}
