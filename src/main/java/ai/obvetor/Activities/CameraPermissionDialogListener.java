/*
 * Dialog button handler that cancels the dialog, then asks for the camera permissions listed in
 * LocalizedStrings on behalf of Play_From_Other_Activity, under request code 105.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class CameraPermissionDialogListener implements DialogInterface.OnClickListener {
	
	
	final Play_From_Other_Activity activity;
	
	CameraPermissionDialogListener(Play_From_Other_Activity playActivity) {
		activity = playActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		ActivityCompat.requestPermissions(activity, LocalizedStrings.camera_permissionsRequired,
				105);
		
	}
}
