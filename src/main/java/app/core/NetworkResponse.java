package app.core;

/** What NetworkClient.execute returns. */
public class NetworkResponse {}
