/*
 * Sends the comment from the sheet's editor when a keyboard action is performed.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key sends the typed comment.
 */
class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final CommentBottomSheet commentBottomSheet;

    CommentEditorActionListener(CommentBottomSheet commentBottomSheet) {
        this.commentBottomSheet = commentBottomSheet;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        commentBottomSheet.sendComment();
        return true;
    }
}
