package app.core;

/**
 * kotlin.Result as Java sees it: a is the companion, and a(value) is the boxing step, which hands
 * the value (or the failure from ResultFactory) back unchanged, as resumeWith expects it.
 */
final class Result {
    static final a a = new a();

    static Object a(Object value) {
        return value;
    }

    static final class a {}
}
