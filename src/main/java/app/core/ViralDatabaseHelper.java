/*
 * SQLiteOpenHelper for "viral.db". On first creation it builds four tables: tracking, unread
 * notifications, comments and already-seen videos. Callers normally go through getInstance, which
 * keeps one shared helper and hands it to DbHandlerHolder. openDb then picks a writable or
 * readable handle. The public string constants give table and column names for code that queries
 * these tables.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ViralDatabaseHelper extends SQLiteOpenHelper {
  public static final String CATEGORY = "category";
  
  public static final String COUNT = "count";
  
  public static final String DATABASE_NAME = "viral.db";
  
  /**
   * Column names come from NotificationColumns. Apart from the auto-increment row_id, every column
   * is TEXT.
   */
  private static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + "unread_notification" + "(" + "row_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + NotificationColumns.notification_id + " TEXT, " + NotificationColumns.notification_type + " TEXT, " + NotificationColumns.image_url + " TEXT, " + NotificationColumns.icon_url + " TEXT, " + NotificationColumns.title + " TEXT, " + NotificationColumns.redirect_url + " TEXT, " + NotificationColumns.notification_action + " TEXT, " + NotificationColumns.message + " TEXT, " + NotificationColumns.open_with + " TEXT, " + NotificationColumns.package_name + " TEXT, " + NotificationColumns.video_url + " TEXT, " + NotificationColumns.video_cat + " TEXT, " + NotificationColumns.videoID + " TEXT, " + NotificationColumns.notificationDate + " TEXT, " + NotificationColumns.device_id + " TEXT, " + NotificationColumns.video_comment_count + " TEXT, " + NotificationColumns.share_count + " TEXT, " + NotificationColumns.video_like_count + " TEXT)";
  
  /**
   * Its table and column names match the TRACKING_TABLE, ROW_ID, URL, REDIRECT_URL, CATEGORY,
   * DATE, LAUNCH and TITLE constants.
   */
  private static final String CREATE_TRACKING_TABLE = "CREATE TABLE tracking_table(row_id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT, redirect_url TEXT, category TEXT, date TEXT, launch TEXT, title TEXT)";
  
  /**
   * Column names for the seen-videos table come from DatabaseHelperAccessor.
   */
  private static final String CREATE_VIDEO_SEEN_TABLE = "CREATE TABLE " + "already_seen_videos" + "(" + DatabaseHelperAccessor.id + " INTEGER PRIMARY KEY AUTOINCREMENT," + DatabaseHelperAccessor.video_id + " TEXT, " + DatabaseHelperAccessor.video_cat + " TEXT)";
  
  public static final String DATE = "date";
  
  public static final String DEVICE_ID = "device_id";
  
  public static final String DEVICE_MODEL = "device_model";
  
  /**
   * SQLiteOpenHelper compares this number with the version stored in the file. Raising it makes
   * existing databases go through onUpgrade.
   */
  private static final int DATABASE_VERSION = 1;
  
  public static final String ID = "id";
  
  public static final String LAUNCH = "launch";
  
  public static final String REDIRECT_URL = "redirect_url";
  
  public static final String ROW_ID = "row_id";
  
  public static final String TITLE = "title";
  
  /**
   * Each column's declared type repeats the column's own name. SQLite accepts arbitrary type names
   * here, so the statement runs as written.
   */
  private static final String CREATE_COMMENT_TABLE = "CREATE TABLE comment_table(Comment_ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT,user user, comment comment, comment_id comment_id, created created, user_image user_image, local_arrayList_index local_arrayList_index, comment_by comment_by, comment_type comment_type)";
  
  public static final String TRACKING_TABLE = "tracking_table";
  
  public static final String URL = "url";
  
  /**
   * Shared instance. It is created by the first getInstance call and reused after that.
   */
  private static ViralDatabaseHelper mDbHandler = null;
  
  /**
   * Static, and overwritten by each constructor call with that call's context.
   */
  private static Context mContext;
  
  public ViralDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    mContext = context;
  }
  
  /**
   * Only the first call's context is used to build the helper; later contexts are ignored. The
   * instance is passed to DbHandlerHolder on every call, not only the first.
   */
  public static ViralDatabaseHelper getInstance(Context context) {
    if (mDbHandler == null)
      mDbHandler = new ViralDatabaseHelper(context); 
    DbHandlerHolder.setDbHandler(mDbHandler);
    return mDbHandler;
  }
  
  @Override
  public void onCreate(SQLiteDatabase database) {
    // All four tables are created in one pass. Any table added later must also be added here to
    // exist on fresh installs.
    database.execSQL(CREATE_TRACKING_TABLE);
    database.execSQL(CREATE_NOTIFICATION_TABLE);
    database.execSQL(CREATE_COMMENT_TABLE);
    database.execSQL(CREATE_VIDEO_SEEN_TABLE);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // Runs the same CREATE TABLE statements again. SQLiteOpenHelper only calls this when the
    // stored version is below DATABASE_VERSION.
    onCreate(database);
  }
  
  // 1 opens the database for writing, anything else for reading
  public SQLiteDatabase openDb(int mode) {
    SQLiteDatabase database;
    if (mode == 1) {
      database = getWritableDatabase();
    } else {
      database = getReadableDatabase();
    } 
    return database;
  }
}
