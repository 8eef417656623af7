/*
 * On a button tap, cancels the dialog, which runs any cancel listener registered on it; no other
 * state in GifPlayActivity is touched.
 */
package ai.obvetor.Activities;

import android.content.DialogInterface;

class GifPlaySettingsCancelListener implements DialogInterface.OnClickListener {
    final GifPlayActivity owner;

    GifPlaySettingsCancelListener(GifPlayActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
