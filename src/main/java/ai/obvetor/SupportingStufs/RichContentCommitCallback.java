package ai.obvetor.SupportingStufs;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Receives rich content such as images or GIFs committed by the keyboard and hands it to the edit
 * text's onRichContentListener. A RichContentRunnable does the hand-off, on a new thread when
 * runListenerInBackground is set and on the calling thread otherwise.
 */
class RichContentCommitCallback implements InputConnectionCompat.OnCommitContentListener {

    final MyGif_EditText editText;

    RichContentCommitCallback(MyGif_EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onCommitContent(final InputContentInfoCompat inputContentInfo,
                                   int flags, Bundle opts) {
        // flag 1: read permission on the content URI was granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
                (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION)
                        != 0) {
            // read the content, in the background if requested
            try {
                // Without a listener the content is accepted but ignored.
                if (editText.onRichContentListener != null) {
                    Runnable r = new RichContentRunnable(this, inputContentInfo);
                    if (editText.runListenerInBackground) {
                        // An exception on the background thread is not caught by the catch below.
                        // Only errors thrown on the calling thread lead to a false result.
                        new Thread(r).start();
                    } else {
                        r.run();
                    }
                }
            } catch (Exception e) {
                Log.e("RichContentEditText", "Error accepting rich content: " + e.getMessage());
                e.printStackTrace();
                // Returning false tells the keyboard the content was not accepted.
                return false;
            }
        }
        return true;
    }
}
