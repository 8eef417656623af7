package app.core;

/** What an IndexAdjuster works for; no member is called. */
public interface AdjusterOwner {}
