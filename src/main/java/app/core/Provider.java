package app.core;

/** What SingletonHolder hands out; no member is called. */
public interface Provider {}
