/*
 * Dialog button listener that cancels the dialog it was clicked in, which runs any cancel listener
 * set on that dialog, and does nothing else.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class PlayFromOtherCancelListener implements DialogInterface.OnClickListener {
    final Play_From_Other_Activity activity;

    PlayFromOtherCancelListener(Play_From_Other_Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
