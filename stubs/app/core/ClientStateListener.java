package app.core;

/** Stands in for Install Referrer's InstallReferrerStateListener (not served); no member is called. */
public interface ClientStateListener {}
