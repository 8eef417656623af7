package com.google.firebase.auth.internal;

/** Stands in for Firebase Auth's internal user (not served); h() is its uid. */
public class zzp {
    private final String uid;

    public zzp(String uid) {
        this.uid = uid;
    }

    public String h() {
        return uid;
    }
}
