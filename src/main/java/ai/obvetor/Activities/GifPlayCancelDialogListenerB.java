/*
 * Cancels the dialog whose button was pressed, and with it any cancel listener it has;
 * GifPlayActivity itself is not changed here.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class GifPlayCancelDialogListenerB implements DialogInterface.OnClickListener {
    final GifPlayActivity owner;

    GifPlayCancelDialogListenerB(GifPlayActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
