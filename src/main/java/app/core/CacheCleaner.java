package app.core;

/** Plain stand-in for the unidentified cleaner: clean() lets the runtime free unreferenced memory. */
final class CacheCleaner {
    static void clean() {
        System.gc();
    }
}
