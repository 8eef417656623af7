package app.core;

import ai.obvetor.Models.CommentPojo;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Closes the comment popup and deletes the comment. A comment added from this sheet has no id in
 * the list yet, so its id is looked up in comment_table by its local list index.
 */
class DeleteCommentClickListener implements View.OnClickListener {
    final CommentBottomSheet commentBottomSheet;
    final String localIndex;
    final PopupWindow popupWindow;

    DeleteCommentClickListener(CommentBottomSheet commentBottomSheet, String localIndex, PopupWindow popupWindow) {
        this.commentBottomSheet = commentBottomSheet;
        this.localIndex = localIndex;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        if (TextUtils.isEmpty(commentBottomSheet.commentId)) {
            ArrayList<CommentPojo> comments = DatabaseHelperAccessor.getInstance().getComments(commentBottomSheet.getActivity());
            for (CommentPojo comment : comments) {
                if (!TextUtils.isEmpty(localIndex) && localIndex.equals(comment.getLocal_arrayList_index())) {
                    commentBottomSheet.getComentIdFromLocal = comment.getComment_id();
                }
            }
        }
        commentBottomSheet.whichAPI = "deleteComment";
        commentBottomSheet.hitUpload_Delete_Report_Asyn();
    }
}
