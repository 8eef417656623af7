/*
 * Delivers font load outcomes on a thread the caller chooses: notifySuccess and notifyFailure post
 * to the given Handler, so onSuccess or onFailure runs later on that handler's looper thread, not
 * on the caller's.
 */
package app.core;

import android.graphics.Typeface;
import android.os.Handler;

/** Callbacks told the outcome of a font load on a given handler's thread. */
class AsyncCallbacks {
    abstract static class ResultCallback {
        abstract void onSuccess(Typeface typeface);

        abstract void onFailure(int reason);

        /**
         * Being final, these delivery methods keep the post-then-call order; subclasses only
         * implement the two abstract handlers.
         */
        final void notifySuccess(final Typeface typeface, Handler handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(typeface);
                }
            });
        }

        final void notifyFailure(final int reason, Handler handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(reason);
                }
            });
        }
    }
}
