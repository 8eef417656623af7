/*
 * Cancels the dialog whose button was pressed, and with it any cancel listener it has;
 * GifPlayActivity itself is not changed here.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class GifPlayRationaleCancelListener implements DialogInterface.OnClickListener {
    final GifPlayActivity owner;

    GifPlayRationaleCancelListener(GifPlayActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
