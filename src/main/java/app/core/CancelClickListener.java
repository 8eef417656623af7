package app.core;

import android.content.DialogInterface;

/**
 * A {@link DialogInterface.OnClickListener} that cancels the dialog when clicked.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
  final ProfileFragment profileFragment;

  CancelClickListener(ProfileFragment profileFragment) {
    this.profileFragment = profileFragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // cancel() rather than dismiss(), so the dialog's cancel listener runs before it closes.
    dialog.cancel();
  }
}
