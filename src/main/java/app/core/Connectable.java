package app.core;

/** Something that AbstractConnectable's subclasses connect; no member is called. */
public interface Connectable {}
