package com.google.android.gms.internal.firebase_auth;

import com.google.android.gms.common.Feature;

/** Stands in for Firebase Auth's feature list (internal, not served): b is the email-link re-auth feature. */
public final class X {
    public static final Feature b = new Feature("firebase_auth_reauthenticate_with_email_link", 1L);
}
