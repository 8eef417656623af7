package com.google.android.gms.internal.firebase_auth;

import com.google.firebase.auth.EmailAuthCredential;

/** Stands in for Firebase Auth's email-link request (internal, not served); a() is the credential the legacy call sends. */
public final class zzdk {
    private final EmailAuthCredential credential;

    public zzdk(EmailAuthCredential credential) {
        this.credential = credential;
    }

    public EmailAuthCredential a() {
        return credential;
    }
}
