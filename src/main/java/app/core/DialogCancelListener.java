/*
 * Dialog button listener that cancels the dialog it was clicked in, so that dialog's cancel
 * listener, if it has one, runs as it does for a back press.
 */
package app.core;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ProfileFragment profileFragment;

    DialogCancelListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
