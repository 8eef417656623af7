package app.core;

/** The buffer a BufferSink writes into; no member is called. */
public class SF {}
