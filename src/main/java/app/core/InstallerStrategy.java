package app.core;

import android.content.Context;

/** Loads this app's installer package name, or "" when none is known. */
class InstallerStrategy implements ResourceLoader<String> {
    final InstallerPackageResolver owner;

    InstallerStrategy(InstallerPackageResolver owner) {
        this.owner = owner;
    }

    @Override
    public String load(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
