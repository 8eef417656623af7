package app.core;

/** A call (route) CallTracker records; compared by identity. */
public final class ActiveCall {}
