package app.core;

/** What a CleanupRunnable was made for; no member is called. */
interface CleanupTarget {}
