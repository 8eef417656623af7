package ai.obvetor.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's settings page; on return (request 104) the GIF share goes on once storage is
 * granted.
 */
class GifPlayPermissionSettingsListener implements DialogInterface.OnClickListener {
    final GifPlayActivity owner;

    GifPlayPermissionSettingsListener(GifPlayActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", owner.getPackageName(), null));
        owner.startActivityForResult(intent, 104);
    }
}
