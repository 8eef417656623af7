/*
 * Throws a NullPointerException with no message for callers that have found a null.
 */
package app.core;

final class NullChecks {
    static void throwNpe() {
        throw new NullPointerException();
    }
}
