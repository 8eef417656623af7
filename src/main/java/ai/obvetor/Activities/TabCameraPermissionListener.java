/*
 * Cancels the dialog, then requests the permissions held in
 * LocalizedStrings.camera_permissionsRequired for TabActivity with request code 105, which is
 * returned to the activity's permission result callback.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class TabCameraPermissionListener implements DialogInterface.OnClickListener {
    final TabActivity owner;

    TabCameraPermissionListener(TabActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ActivityCompat.requestPermissions(owner, LocalizedStrings.camera_permissionsRequired, 105);
    }
}
