/*
 * Dialog button handler that cancels the dialog, then asks for the storage permissions listed in
 * LocalizedStrings on behalf of Play_From_Other_Activity, under request code 103.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
	
	final Play_From_Other_Activity activity;
	
	StoragePermissionDialogListener(Play_From_Other_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		ActivityCompat.requestPermissions(activity, LocalizedStrings.storage_permissionsRequired,
				103);
		
	}
}
