/*
 * Handles a dialog button: it closes the dialog, then asks the fragment for write-storage
 * permission with request code 103.
 */
package app.core;

import android.content.DialogInterface;

class StoragePermissionListener implements DialogInterface.OnClickListener {
  final UploadVideoFragment fragment;

  StoragePermissionListener(UploadVideoFragment uploadVideoFragment) {
    this.fragment = uploadVideoFragment;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
    // The result comes back to the fragment's onRequestPermissionsResult carrying code 103, which
    // that handler uses to recognise this request.
    fragment.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 103);
  }
}
