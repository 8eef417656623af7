/*
 * Pairs a library name with its version string; create returns the concrete value holder.
 */
package app.core;

/** A library's name and version. */
abstract class LibraryVersion {
    static LibraryVersion create(String name, String version) {
        return new AutoValue_LibraryVersion(name, version);
    }

    abstract String getLibraryName();

    abstract String getVersion();
}
