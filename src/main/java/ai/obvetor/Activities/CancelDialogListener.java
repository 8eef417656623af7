/*
 * Dialog button handler for Play_From_Other_Activity whose click only cancels the dialog and
 * requests no permission.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	
	final Play_From_Other_Activity activity;
	
	CancelDialogListener(Play_From_Other_Activity playActivity)
	{
		activity=playActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.cancel();
	}
}
