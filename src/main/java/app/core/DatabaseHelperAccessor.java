/*
 * Shared accessor for two tables of the app database: seen videos and locally saved comments. Each
 * call first makes sure the database helper exists, then takes a handle from DbHandlerHolder, mode
 * 0 for queries and mode 1 for deletes. Reads return a new list built row by row in id order;
 * deletes empty a whole table.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import ai.obvetor.Models.CommentPojo;

/**
 * Reads and writes viral.db's watch history (already_seen_videos) and the local copy of posted
 * comments (comment_table).
 */
public class DatabaseHelperAccessor {

    public static final String id = "id";
    public static final String video_id = "video_id";
    public static final String video_cat = "video_cat";

    private static final String SEEN_TABLE = "already_seen_videos";
    private static final String COMMENT_TABLE = "comment_table";

    private static DatabaseHelperAccessor instance;

    public static synchronized DatabaseHelperAccessor getInstance() {
        if (instance == null)
            instance = new DatabaseHelperAccessor();
        return instance;
    }

    private static SQLiteDatabase db(Context context, int mode) {
        // Called only so the helper gets created; its result is discarded and the handle itself
        // comes from the holder.
        ViralDatabaseHelper.getInstance(context);
        return DbHandlerHolder.getDBObject(mode);
    }

    public ArrayList<TrackRecord> getTracksFromDB(Context context) {
        ArrayList<TrackRecord> list = new ArrayList<>();
        // This column order fixes the cursor indexes 0 to 2 read below; rows come back sorted by
        // id ascending.
        Cursor cursor = db(context, 0).query(SEEN_TABLE, new String[]{id, video_id, video_cat}, null, null, null, null, id);
        try {
            while (cursor.moveToNext()) {
                TrackRecord record = new TrackRecord();
                record.setId(cursor.getString(0));
                record.setVideo_id(cursor.getString(1));
                record.setVideo_cat(cursor.getString(2));
                list.add(record);
            }
        } finally {
            // Closed in finally so a failing row read still releases the cursor.
            cursor.close();
        }
        return list;
    }

    public void deleteAllData(Context context) {
        // A null where clause deletes every row of the table.
        db(context, 1).delete(SEEN_TABLE, null, null);
    }

    public ArrayList<CommentPojo> getComments(Context context) {
        ArrayList<CommentPojo> list = new ArrayList<>();
        // Nine columns, read back by position 0 to 8, so this array and the setter order below
        // must stay in step.
        Cursor cursor = db(context, 0).query(COMMENT_TABLE, new String[]{"Comment_ROW_ID", "user", "comment", "comment_id",
                "created", "user_image", "local_arrayList_index", "comment_by", "comment_type"}, null, null, null, null, "Comment_ROW_ID");
        try {
            while (cursor.moveToNext()) {
                CommentPojo pojo = new CommentPojo();
                pojo.setComment_ROW_ID(cursor.getString(0));
                pojo.setUser(cursor.getString(1));
                pojo.setComment(cursor.getString(2));
                pojo.setComment_id(cursor.getString(3));
                pojo.setCreated(cursor.getString(4));
                pojo.setUser_image(cursor.getString(5));
                pojo.setLocal_arrayList_index(cursor.getString(6));
                pojo.setComment_by(cursor.getString(7));
                pojo.setComment_type(cursor.getString(8));
                list.add(pojo);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteAllComments(Context context) {
        db(context, 1).delete(COMMENT_TABLE, null, null);
    }
}
