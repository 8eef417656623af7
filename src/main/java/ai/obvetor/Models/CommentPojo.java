/*
 * Holds one comment's values as strings, set and read through matching getter and setter pairs
 * with no validation, so any field left unset returns null.
 */
package ai.obvetor.Models;

//this Class is used to save Comments of all users
public class CommentPojo  {
    /**
     * The capitalised name is used as it stands; setComment_ROW_ID assigns it without this because
     * the parameter name differs only in case.
     */
    private String Comment_ROW_ID;
    private String comment_id;
    private String comment;
    private String comment_by;
    private String created;
    private String user;
    private String user_image;
    /**
     * The type is kept as free text; no set of allowed values is enforced here.
     */
    private String comment_type;
    /**
     * An index kept as a string, so it must be parsed before it can serve as a list position;
     * nothing here keeps it in step with any list.
     */
    private String local_arrayList_index;

    public String getComment() {
        return comment;
    }

    public String getComment_ROW_ID() {
        return Comment_ROW_ID;
    }

    public String getComment_by() {
        return comment_by;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_type() {
        return comment_type;
    }

    public String getCreated() {
        return created;
    }

    public String getLocal_arrayList_index() {
        return local_arrayList_index;
    }

    public String getUser() {
        return user;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_ROW_ID(String comment_ROW_ID) {
        Comment_ROW_ID = comment_ROW_ID;
    }

    public void setComment_by(String comment_by) {
        this.comment_by = comment_by;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setLocal_arrayList_index(String local_arrayList_index) {
        this.local_arrayList_index = local_arrayList_index;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }
}
