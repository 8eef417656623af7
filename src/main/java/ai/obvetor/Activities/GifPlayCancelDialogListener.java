/*
 * Cancels the dialog when its button is pressed, triggering any cancel listener set on it, and
 * otherwise leaves GifPlayActivity as it was.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class GifPlayCancelDialogListener implements DialogInterface.OnClickListener {
    final GifPlayActivity owner;

    GifPlayCancelDialogListener(GifPlayActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
