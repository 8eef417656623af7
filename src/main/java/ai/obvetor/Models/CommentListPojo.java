package ai.obvetor.Models;

import java.util.List;

//this Class is used to save all video Users comments details
public class CommentListPojo {
    /**
     * data is package-private and null until set. comment_count is a separate String, not derived
     * from data.size(), so the two values need not agree.
     */
    List<CommentPojo> data;
    private String comment_count;

    public String getComment_count() {
        return comment_count;
    }

    public List<CommentPojo> getData() {
        return data;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setData(List<CommentPojo> data) {
        this.data = data;
    }
}
