/*
 * Reacts to the report entry of a comment's popup. It closes that popup, then opens the report
 * dialog for the sheet's video and comment, reading videoID and commentId from the sheet at the
 * moment of the tap.
 */
package app.core;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the comment popup and opens the report dialog for the chosen comment.
 */
class ReportCommentClickListener implements View.OnClickListener {
    final CommentBottomSheet commentBottomSheet;
    final PopupWindow popupWindow;

    ReportCommentClickListener(CommentBottomSheet commentBottomSheet, PopupWindow popupWindow) {
        this.commentBottomSheet = commentBottomSheet;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        LocalizedStrings.setUp_Report_Popup(commentBottomSheet.getActivity(), commentBottomSheet.videoID,
                commentBottomSheet.commentId, "", "Comment");
    }
}
