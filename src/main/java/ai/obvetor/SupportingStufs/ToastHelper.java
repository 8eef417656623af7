package ai.obvetor.SupportingStufs;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

// Helper for showing a centered Toast
public final class ToastHelper {

    private static final int SHORT_DELAY = 2000; // in milliseconds

    private static final int LONG_DELAY = 3500; // in milliseconds

    private static final int MARGIN_TOP_PX = 20; // vertical offset in pixels
    /**
     * Last message displayed
     */
    private static String lastMessage;

    private static Toast lastToast;

    /**
     * Time last Toast ends display
     */
    private static long lastToastEndTime;

    private ToastHelper() {
    }

    /**
     * A new Toast is created on every call, and earlier toasts are not cancelled. duration goes
     * straight to makeText, so it must be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(

            final Context context, final String msg, final int duration) {

        Toast mToast = Toast.makeText(context, msg, duration);

        // Centered, then shifted by MARGIN_TOP_PX on the y axis.
        mToast.setGravity(Gravity.CENTER, 0, MARGIN_TOP_PX);

        mToast.show();

    }

}
