/*
 * Closes the dialog first, then asks for write-external-storage permission on GifPlayActivity
 * using request code 103, so the result arrives under that code in the activity's permission
 * callback.
 */
package ai.obvetor.Activities;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class GifPlayRationalePermissionListener implements DialogInterface.OnClickListener {
    final GifPlayActivity owner;

    GifPlayRationalePermissionListener(GifPlayActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ActivityCompat.requestPermissions(owner, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
    }
}
