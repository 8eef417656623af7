package com.google.android.gms.common.internal;

/** Stands in for play-services' Preconditions as the app's build names it (internal, not served). */
public final class u {
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }
}
