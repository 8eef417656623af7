package app.core;

import android.os.Handler;
import android.os.Looper;

/** A Handler on a given looper. */
class LooperHandler extends Handler {
    LooperHandler(Looper looper) {
        super(looper);
    }
}
