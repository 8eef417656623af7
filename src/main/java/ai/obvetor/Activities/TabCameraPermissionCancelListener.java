/*
 * Cancels the dialog on a button tap; cancelling also runs any cancel listener attached to that
 * dialog, and nothing further happens.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class TabCameraPermissionCancelListener implements DialogInterface.OnClickListener {
    final TabActivity owner;

    TabCameraPermissionCancelListener(TabActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
