package com.google.firebase.auth.internal;

/** Stands in for Firebase Auth's internal sign-in callback (not served): told the new token and user. */
public interface u {
    void a(Object tokenResponse, zzp user);
}
