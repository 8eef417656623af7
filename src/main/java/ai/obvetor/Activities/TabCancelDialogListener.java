/*
 * Cancels the dialog whose button was tapped, which closes it and fires any cancel listener it
 * has; it does nothing else.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class TabCancelDialogListener implements DialogInterface.OnClickListener {
    final TabActivity owner;

    TabCancelDialogListener(TabActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
