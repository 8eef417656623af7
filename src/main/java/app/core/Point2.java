package app.core;

/** A position handed to ValueListener.onUpdate; no member is called. */
public class Point2 {}
