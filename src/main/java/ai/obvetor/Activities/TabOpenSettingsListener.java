package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's settings page (request 106) and flags the trip, so onResume opens the camera
 * once all three permissions are granted.
 */
class TabOpenSettingsListener implements DialogInterface.OnClickListener {
    final TabActivity owner;

    TabOpenSettingsListener(TabActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", owner.getPackageName(), null));
        owner.startActivityForResult(intent, 106);
        LocalizedStrings.cameraSentToSettings = true;
    }
}
