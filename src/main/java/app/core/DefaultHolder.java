/*
 * Interface holding only a shared DEFAULT instance of SimpleDefaultHolder.
 */
package app.core;

public interface DefaultHolder {
    DefaultHolder DEFAULT = new SimpleDefaultHolder();
}
