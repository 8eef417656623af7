package app.core;

/** Status of a LoadState. */
enum LoadStatus { SUCCESS }
