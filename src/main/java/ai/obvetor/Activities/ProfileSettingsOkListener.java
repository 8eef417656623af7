package ai.obvetor.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's settings page; on return (request 106) the camera opens once storage, audio and
 * camera are granted.
 */
class ProfileSettingsOkListener implements DialogInterface.OnClickListener {
    final Play_From_Other_Activity owner;

    ProfileSettingsOkListener(Play_From_Other_Activity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", owner.getPackageName(), null));
        owner.startActivityForResult(intent, 106);
    }
}
