package app.core;

/** Stands in for Install Referrer's ReferrerDetails (not served); no member is called. */
public class ClientDetails {}
