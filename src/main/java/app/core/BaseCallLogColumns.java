package app.core;

import android.provider.CallLog;

/** The call-log columns every API level has; CallLogColumns appends the newer ones. */
class BaseCallLogColumns {
    static final String[] PROJECTION = { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
            CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME };
}
