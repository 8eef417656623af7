/*
 * Package-private class with no fields and only an empty constructor.
 */
package app.core;

class EmptyPlaceholder {
    EmptyPlaceholder() {
    }
}
