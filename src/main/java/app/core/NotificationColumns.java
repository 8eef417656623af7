/*
 * Names the columns of the unread_notification table and maps its rows to VideoNotification
 * objects. A lazily created single instance reads every row through the shared database helper,
 * highest row id first, and deletes single rows by row id.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Column names of the unread_notification table and reads/deletes of its rows.
 */
public class NotificationColumns {

    /**
     * Each constant is both the column name and the key read back in getTracksFromDB, so renaming
     * one here changes the column the reader expects.
     */
    public static final String notification_id = "notification_id";
    public static final String notification_type = "notification_type";
    public static final String image_url = "image_url";
    public static final String icon_url = "icon_url";
    public static final String title = "title";
    public static final String redirect_url = "redirect_url";
    public static final String notification_action = "notification_action";
    public static final String message = "message";
    public static final String open_with = "open_with";
    public static final String package_name = "package_name";
    public static final String video_url = "video_url";
    public static final String video_cat = "video_cat";
    public static final String videoID = "videoID";
    public static final String notificationDate = "notificationDate";
    public static final String device_id = "device_id";
    public static final String video_comment_count = "video_comment_count";
    public static final String share_count = "share_count";
    public static final String video_like_count = "video_like_count";

    /**
     * row_id is not among the constants but is read, used for ordering and matched on delete, so
     * the table must have it.
     */
    private static final String TABLE = "unread_notification";

    private static NotificationColumns instance;

    /**
     * Synchronized so two threads calling first at once get the same instance.
     */
    public static synchronized NotificationColumns getInstance() {
        if (instance == null)
            instance = new NotificationColumns();
        return instance;
    }

    /** Every stored notification, newest first. */
    public ArrayList<VideoNotification> getTracksFromDB(Context context) {
        ArrayList<VideoNotification> list = new ArrayList<>();
        // Null columns, selection and grouping return all rows and columns; "row_id DESC" puts the
        // largest row id first, so rows 1, 2, 3 come back as 3, 2, 1.
        Cursor cursor = ViralDatabaseHelper.getInstance(context).openDb(0).query(TABLE, null, null, null, null, null, "row_id DESC");
        try {
            while (cursor.moveToNext()) {
                VideoNotification n = new VideoNotification();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
                // so a table missing any listed column fails the whole read.
                n.setROW_ID(cursor.getString(cursor.getColumnIndexOrThrow("row_id")));
                n.setNotification_id(cursor.getString(cursor.getColumnIndexOrThrow(notification_id)));
                n.setNotification_type(cursor.getString(cursor.getColumnIndexOrThrow(notification_type)));
                n.setImage_url(cursor.getString(cursor.getColumnIndexOrThrow(image_url)));
                n.setIcon_url(cursor.getString(cursor.getColumnIndexOrThrow(icon_url)));
                n.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(title)));
                n.setRedirect_url(cursor.getString(cursor.getColumnIndexOrThrow(redirect_url)));
                n.setNotification_action(cursor.getString(cursor.getColumnIndexOrThrow(notification_action)));
                n.setMessage(cursor.getString(cursor.getColumnIndexOrThrow(message)));
                n.setOpen_with(cursor.getString(cursor.getColumnIndexOrThrow(open_with)));
                n.setPackage_name(cursor.getString(cursor.getColumnIndexOrThrow(package_name)));
                n.setVideo_url(cursor.getString(cursor.getColumnIndexOrThrow(video_url)));
                n.setVideo_cat(cursor.getString(cursor.getColumnIndexOrThrow(video_cat)));
                n.setVideoID(cursor.getString(cursor.getColumnIndexOrThrow(videoID)));
                n.setNotificationDate(cursor.getString(cursor.getColumnIndexOrThrow(notificationDate)));
                n.setDevice_id(cursor.getString(cursor.getColumnIndexOrThrow(device_id)));
                n.setVideo_comment_count(cursor.getString(cursor.getColumnIndexOrThrow(video_comment_count)));
                n.setShare_count(cursor.getString(cursor.getColumnIndexOrThrow(share_count)));
                n.setVideo_like_count(cursor.getString(cursor.getColumnIndexOrThrow(video_like_count)));
                list.add(n);
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup throws.
            cursor.close();
        }
        // An empty table yields an empty list, never null.
        return list;
    }

    public void deleteNotification(Context context, String rowId) {
        // rowId is bound as an argument; an id matching no row deletes nothing.
        ViralDatabaseHelper.getInstance(context).openDb(1).delete(TABLE, "row_id=?", new String[]{rowId});
    }
}
