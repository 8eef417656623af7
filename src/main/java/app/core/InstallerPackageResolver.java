/*
 * Looks up the app's installer package name through a cached loading strategy and returns null
 * when no name is available.
 */
package app.core;

import android.content.Context;

import io.fabric.sdk.android.Fabric;

public class InstallerPackageResolver {
    private final ResourceLoader<String> strategy = new InstallerStrategy(this);
    private final Cache<String> cache = new Cache<>();
    public InstallerPackageResolver() {
        super();
    }

    public String getInstallerPackageName(final Context context) {
        String val;
        try {
            val = this.cache.get(context, this.strategy);
            // An empty string from the cache is reported as null.
            val = "".equals(val) ? null : val;
        } catch (Exception e) {
            Fabric.getLogger().e("Fabric", "Failed to determine installer package name", e);
            val = null;
        }

        return val;
    }
}
