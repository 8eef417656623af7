/*
 * Handles a dialog button press by cancelling the dialog it belongs to, while holding a reference
 * to the activity that created it.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class StorageSettingsCancelListener implements DialogInterface.OnClickListener {
    final Play_From_Other_Activity activity;

    StorageSettingsCancelListener(Play_From_Other_Activity play_From_Other_Activity) {
        this.activity = play_From_Other_Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
