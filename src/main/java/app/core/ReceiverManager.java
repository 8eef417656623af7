package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Unregisters receivers from the context last handed to getInstance, which must be the context
 * that registered them.
 */
public class ReceiverManager {

    private static ReceiverManager instance;

    private Context context;

    public static synchronized ReceiverManager getInstance(Context context) {
        if (instance == null)
            instance = new ReceiverManager();
        instance.context = context;
        return instance;
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
