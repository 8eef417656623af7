package app.core;

/** A position handed to ValueListener.onUpdate. */
public class Point2 {
    public float x;
    public float y;
}
