package app.core;

/** The request being built from a service method's arguments; only passed through here. */
class RequestBuilder {}
