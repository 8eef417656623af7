package app.core;

/** A cache key; keys are compared with equals and hashCode. */
public interface SourceKey {}
