package app.core;

/** A callback registered with NetworkClient.addCallback. */
public interface NetworkCallback {}
