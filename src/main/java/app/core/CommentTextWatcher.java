package app.core;

import ai.obvetor.R;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * An empty comment box shows the GIF icon (a tap opens the GIF screen); typed text shows the send
 * icon (a tap sends the text).
 */
class CommentTextWatcher implements TextWatcher {
    final CommentBottomSheet commentBottomSheet;

    CommentTextWatcher(CommentBottomSheet commentBottomSheet) {
        this.commentBottomSheet = commentBottomSheet;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        commentBottomSheet.isSendingGif = TextUtils.isEmpty(s.toString().trim());
        commentBottomSheet.edt_chat_comment.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                commentBottomSheet.isSendingGif ? R.mipmap.color_gif_icon : android.R.drawable.ic_menu_send, 0);
    }
}
