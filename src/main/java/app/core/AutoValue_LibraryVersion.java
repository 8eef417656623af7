/*
 * Immutable value holding a library name and a version, both required to be non-null. Equality
 * accepts any LibraryVersion and compares both fields through its getters, and the hash mixes both
 * fields.
 */
package app.core;

final class AutoValue_LibraryVersion extends LibraryVersion {
  private final String libraryName;
  private final String version;

  AutoValue_LibraryVersion(String libraryName, String version) {
    // The null checks run in field order, so a null name is reported even when the version is also
    // null.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public String getLibraryName() {
    return libraryName;
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return libraryName.equals(that.getLibraryName()) && version.equals(that.getVersion());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Only the two fields compared in equals feed the hash, so equal instances of this class give
    // equal codes.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }
}
