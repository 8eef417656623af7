/*
 * Returns one cached key per package name, built from the app's version code, or from a random
 * UUID string when the package info cannot be read.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignatures {
    private static final ConcurrentMap<String, SourceKey> signatures = new ConcurrentHashMap<>();

    public static SourceKey getSignature(Context context) {
        String packageName = context.getPackageName();
        SourceKey signatureKey = signatures.get(packageName);
        if (signatureKey != null) {
            return signatureKey;
        }
        signatureKey = createSignature(context);
        // Two threads may both build a key; putIfAbsent keeps the first one stored, and both
        // callers return that one.
        SourceKey currentKey = signatures.putIfAbsent(packageName, signatureKey);
        return currentKey == null ? signatureKey : currentKey;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    private static SourceKey createSignature(Context context) {
        return new StringKey(versionOf(getPackageInfo(context)));
    }

    private static String versionOf(PackageInfo info) {
        // With null info each call makes a different key, but the cache keeps only the first one
        // per package.
        return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
    }
}
