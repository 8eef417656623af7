package app.core;

import android.graphics.Typeface;

/** What a font load yields: a code (0 for success) and the typeface. */
class ResultLoader {
    static final class Result {
        final Typeface value;
        final int code;

        Result(Typeface value, int code) {
            this.value = value;
            this.code = code;
        }
    }
}
