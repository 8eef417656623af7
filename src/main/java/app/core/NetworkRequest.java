package app.core;

/** A request passed to NetworkClient.execute. */
public class NetworkRequest {}
