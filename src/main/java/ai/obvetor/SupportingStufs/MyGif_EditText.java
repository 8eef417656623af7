/*
 * An AppCompat text box that tells the keyboard it accepts GIF, PNG, JPEG and WebP content. It
 * wraps each input connection so that committed content goes through a RichContentCommitCallback
 * built with this view. The two public fields are left for callers to set.
 */
package ai.obvetor.SupportingStufs;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

/**
 * Text box that also takes GIFs and images sent from the keyboard and hands them to
 * onRichContentListener (on a background thread when runListenerInBackground is set).
 */
public class MyGif_EditText extends AppCompatEditText {

    public OnRichContentListener onRichContentListener;
    public boolean runListenerInBackground;

    public MyGif_EditText(Context context) {
        super(context);
    }

    public MyGif_EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Without a base connection there is nothing to wrap, so the content types are not offered
        // either.
        if (ic == null)
            return null;
        EditorInfoCompat.setContentMimeTypes(outAttrs, new String[]{"image/gif", "image/png", "image/jpeg", "image/webp"});
        // A wrapper is made for every new input connection, so each keyboard session gets the MIME
        // list and callback.
        return InputConnectionCompat.createWrapper(ic, outAttrs, new RichContentCommitCallback(this));
    }

    public interface OnRichContentListener {
        void onRichContent(Uri contentUri, ClipDescription description);
    }
}
