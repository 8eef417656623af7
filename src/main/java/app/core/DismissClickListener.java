/*
 * Click handler that dismisses the CommentBottomSheet passed to its constructor, whichever view
 * was clicked.
 */
package app.core;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CommentBottomSheet commentBottomSheet;

    DismissClickListener(CommentBottomSheet commentBottomSheet) {
        this.commentBottomSheet = commentBottomSheet;
    }

    @Override
    public void onClick(View view) {
        commentBottomSheet.dismiss();
    }
}
