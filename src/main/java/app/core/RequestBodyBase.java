package app.core;

/**
 * A request body.
 */
public abstract class RequestBodyBase {}
