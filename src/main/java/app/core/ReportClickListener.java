package app.core;

import ai.obvetor.Models.CommentPojo;

import android.view.View;

/**
 * The report icon of a comment row asks the comment sheet to show its delete/report popup.
 */
class ReportClickListener implements View.OnClickListener {
    final CommentsAdapter commentsAdapter;
    final CommentsAdapter.CommentViewHolder holder;
    final CommentPojo comment;

    ReportClickListener(CommentsAdapter commentsAdapter, CommentsAdapter.CommentViewHolder holder, CommentPojo comment) {
        this.commentsAdapter = commentsAdapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        CommentOptionNotifier.getInstance().notifyOnCommentOption(comment.getComment_id(), comment.getComment_by(),
                comment.getLocal_arrayList_index());
    }
}
