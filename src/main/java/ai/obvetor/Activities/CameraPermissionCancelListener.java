/*
 * Dialog button handler that cancels the tapped dialog, which also fires any cancel listener set
 * on it; nothing else changes.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class CameraPermissionCancelListener implements DialogInterface.OnClickListener {

    final Play_From_Other_Activity activity;

    CameraPermissionCancelListener(Play_From_Other_Activity playActivity) {
        activity = playActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
