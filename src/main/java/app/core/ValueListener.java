/*
 * No-op callback receiving speed, maximum speed and a position; subclasses override it.
 */
package app.core;

public class ValueListener {
    public void onUpdate(float speed, float maxSpeed, Point2 pos) {
    }
}
