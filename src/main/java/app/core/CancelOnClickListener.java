/*
 * Dialog click listener that cancels its dialog whichever button was pressed.
 */
package app.core;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {
   final UploadVideoFragment uploadVideoFragment;

   CancelOnClickListener(UploadVideoFragment fragment) {
      this.uploadVideoFragment = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Cancel rather than dismiss, so a cancel listener set on the dialog also runs.
      dialog.cancel();
   }
}
