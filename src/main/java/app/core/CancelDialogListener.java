/*
 * Dialog click handler that cancels the dialog it belongs to, whatever button index arrives; the
 * fragment passed in is only stored.
 */
package app.core;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final UploadVideoFragment fragment;

    CancelDialogListener(UploadVideoFragment uploadVideoFragment) {
        this.fragment = uploadVideoFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
