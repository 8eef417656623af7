/*
 * Plain mutable holder for the fields of one video notification. Every field is a String with one
 * getter and one setter that read or assign it directly, with no validation or parsing, so values
 * pass through exactly as given, null included.
 */
package app.core;

public class VideoNotification {
   private String device_id;
   private String icon_url;
   private String image_url;
   private String message;
   /**
    * The date is kept as raw text with no format checked, so any ordering or comparison is left to
    * callers.
    */
   private String notificationDate;
   private String notification_action;
   private String notification_id;
   private String notification_type;
   private String open_with;
   private String package_name;
   /**
    * Unlike every other field, ROW_ID starts as the literal "row_id" instead of null, so getROW_ID
    * returns that text until setROW_ID replaces it.
    */
   private String ROW_ID = "row_id";
   private String redirect_url;
   /**
    * Counts like this one are stored as text, so callers must parse them and handle empty or
    * non-numeric values themselves.
    */
   private String share_count;
   private String title;
   /**
    * videoID is a separate field from video_url, and the class does not keep the two in step.
    */
   private String videoID;
   private String video_cat;
   private String video_comment_count;
   private String video_like_count;
   private String video_url;

   /**
    * Getters return null for any field that was never set, so callers should check before use.
    */
   public String getDevice_id() {
      return this.device_id;
   }

   public String getIcon_url() {
      return this.icon_url;
   }

   public String getImage_url() {
      return this.image_url;
   }

   public String getMessage() {
      return this.message;
   }

   public String getNotificationDate() {
      return this.notificationDate;
   }

   public String getNotification_action() {
      return this.notification_action;
   }

   public String getNotification_id() {
      return this.notification_id;
   }

   public String getNotification_type() {
      return this.notification_type;
   }

   public String getOpen_with() {
      return this.open_with;
   }

   public String getPackage_name() {
      return this.package_name;
   }

   public String getROW_ID() {
      return this.ROW_ID;
   }

   public String getRedirect_url() {
      return this.redirect_url;
   }

   public String getShare_count() {
      return this.share_count;
   }

   public String getTitle() {
      return this.title;
   }

   public String getVideoID() {
      return this.videoID;
   }

   public String getVideo_cat() {
      return this.video_cat;
   }

   public String getVideo_comment_count() {
      return this.video_comment_count;
   }

   public String getVideo_like_count() {
      return this.video_like_count;
   }

   public String getVideo_url() {
      return this.video_url;
   }

   /**
    * Setters accept null and overwrite the previous value without checks.
    */
   public void setDevice_id(String device_id) {
      this.device_id = device_id;
   }

   public void setIcon_url(String icon_url) {
      this.icon_url = icon_url;
   }

   public void setImage_url(String image_url) {
      this.image_url = image_url;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public void setNotificationDate(String notificationDate) {
      this.notificationDate = notificationDate;
   }

   public void setNotification_action(String notification_action) {
      this.notification_action = notification_action;
   }

   public void setNotification_id(String notification_id) {
      this.notification_id = notification_id;
   }

   public void setNotification_type(String notification_type) {
      this.notification_type = notification_type;
   }

   public void setOpen_with(String open_with) {
      this.open_with = open_with;
   }

   public void setPackage_name(String package_name) {
      this.package_name = package_name;
   }

   /**
    * Passing null here also clears the default, after which getROW_ID returns null.
    */
   public void setROW_ID(String rowId) {
      this.ROW_ID = rowId;
   }

   public void setRedirect_url(String redirect_url) {
      this.redirect_url = redirect_url;
   }

   public void setShare_count(String share_count) {
      this.share_count = share_count;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setVideoID(String videoID) {
      this.videoID = videoID;
   }

   public void setVideo_cat(String video_cat) {
      this.video_cat = video_cat;
   }

   /**
    * Stores the count text unchanged; a value such as "12" is not converted to a number.
    */
   public void setVideo_comment_count(String video_comment_count) {
      this.video_comment_count = video_comment_count;
   }

   public void setVideo_like_count(String video_like_count) {
      this.video_like_count = video_like_count;
   }

   /**
    * The URL is stored as given, with no format check.
    */
   public void setVideo_url(String video_url) {
      this.video_url = video_url;
   }
}
