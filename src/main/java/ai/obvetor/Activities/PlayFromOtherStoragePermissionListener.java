/*
 * Handles a dialog button by closing the dialog and then asking for the storage permissions listed
 * in LocalizedStrings. It uses request code 103, which comes back to the activity's
 * permission-result callback.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class PlayFromOtherStoragePermissionListener implements DialogInterface.OnClickListener {
    final Play_From_Other_Activity playFromOtherActivity;

    PlayFromOtherStoragePermissionListener(Play_From_Other_Activity play_from_other_activity) {
        this.playFromOtherActivity = play_from_other_activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ActivityCompat.requestPermissions(this.playFromOtherActivity, LocalizedStrings.storage_permissionsRequired, 103);
    }
}
