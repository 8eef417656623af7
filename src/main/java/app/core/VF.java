package app.core;

/** An immutable byte string a BufferSink writes; no member is called. */
public class VF {}
