package app.core;

import kotlin.ResultKt;

final class ResultFactory {
    /** The failure value a continuation resumes with to throw the exception. */
    static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
