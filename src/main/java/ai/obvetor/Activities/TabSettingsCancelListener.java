/*
 * Closes the tapped dialog by cancelling it, which also fires any cancel listener the dialog
 * carries; no other work is done.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class TabSettingsCancelListener implements DialogInterface.OnClickListener {
    final TabActivity owner;

    TabSettingsCancelListener(TabActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
