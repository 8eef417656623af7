package ai.obvetor.Activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog.
 */
class PlayFromOtherCancelListener implements DialogInterface.OnClickListener {
    final Play_From_Other_Activity playFromOtherActivity;

    PlayFromOtherCancelListener(Play_From_Other_Activity play_from_other_activity) {
        this.playFromOtherActivity = play_from_other_activity;
    }

    /**
     * Cancelling fires the dialog's cancel listener, if one is set, and then dismisses it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
