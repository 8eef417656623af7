/*
 * Declares an empty public interface with no methods.
 */
package app.core;

public interface Tagged {
}
