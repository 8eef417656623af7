/*
 * Cancels the explanation dialog, then asks GifPlayActivity for write-external-storage permission
 * with request code 103, which comes back in the activity's permission result callback.
 */
package ai.obvetor.Activities;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class GifPlayStoragePermissionListener implements DialogInterface.OnClickListener {
    final GifPlayActivity owner;

    GifPlayStoragePermissionListener(GifPlayActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ActivityCompat.requestPermissions(owner, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);

    }
}
