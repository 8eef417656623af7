/*
 * Drives the home feed and the full-screen video pager through Robolectric, starting at the app's
 * launch and picking English on the language screen, against a local test server from
 * AppHost.startServer. Each test opens the feed with openFeed and then acts on the page the pager
 * shows now, through show and tap. Results are checked in three places: the page's text views, the
 * keys the app keeps in MyApplication's shared preferences, and the server's own replies fetched
 * with post and video. openFeed must run first, because it sets the tabs and pager fields that
 * shown, show, tap and feed read. stopServer clears the database helper's tables and stops the
 * server after each test.
 */
package ai.obvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.obvetor.Activities.Category_Wise_Activity;
import ai.obvetor.Activities.Play_From_Other_Activity;
import ai.obvetor.Activities.Publisher_DetailsActivity;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.core.CommentBottomSheet;
import app.core.DatabaseHelperAccessor;
import app.core.GifCommentNotifier;
import app.core.VideoPlayerFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/**
 * Issue 11: the home feed and the full-screen pager, run from the app's start (language picked on
 * the first run) against the stand-in server. The feed lists the server's videos newest first:
 * 4 (Ben's), 3 (Asha's), 2, 1. The logged-in user is Ben (uid 2), stored as Login's callback does.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Set only by openFeed; it stays null in a test that opens an activity directly, such as the
     * pushed-video test, which is why stopServer checks it.
     */
    private StandInServer server;
    /**
     * The activity reached after the language screen; it hosts the pager and the fragment manager
     * that holds the feed fragment and any bottom sheet.
     */
    private Activity tabs;
    /**
     * The feed's pager at first; pagerActsOnTheShownVideo points it at another activity's pager so
     * that show and tap act there instead.
     */
    private ViewPager pager;

    @After
    public void stopServer() throws Exception {
        // the app's database helper outlives the test: leave no watch history or comments to later tests
        AppHost.settle(300);
        DatabaseHelperAccessor.getInstance().deleteAllData(RuntimeEnvironment.getApplication());
        DatabaseHelperAccessor.getInstance().deleteAllComments(RuntimeEnvironment.getApplication());
        // Null when the test never called openFeed.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Launches the app, follows to the language screen within 20 seconds, waits for the English
     * entry, taps it and follows on to the tabs activity. With loggedIn, the name and uid 2 are
     * stored only after the feed is open, so the feed is built as a guest and later taps see the
     * stored uid.
     */
    private void openFeed(boolean loggedIn) throws Exception {
        server = AppHost.startServer();
        Activity languages = AppHost.follow(AppHost.launch(), 20000);
        // Bounded at 100 rounds of 100 ms, so a screen that never lists English ends the wait
        // after about ten seconds.
        for (int i = 0; i < 100 && find(languages, "English") == null; i++) {
            AppHost.settle(100);
        }
        find(languages, "English").performClick();
        tabs = AppHost.follow(languages, 20000);
        if (loggedIn) {
            MyApplication.app_editor.putString("userProfileName", "Ben Cole").putString("getUserUID", "2").apply();
        }
        pager = tabs.findViewById(R.id.player_Pager);
        AppHost.settle(300);
    }

    /**
     * Returns the first view in the activity's window whose rendered text contains the given text,
     * or null when there is none; FIND_VIEWS_WITH_TEXT matches a substring without regard to case.
     */
    private static View find(Activity a, String text) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.isEmpty() ? null : out.get(0);
    }

    /** The page the user sees (the one at the pager's scroll position). */
    private static View shown(ViewPager pager) {
        // The ViewPager keeps neighbouring pages as children too. The shown page is the child
        // whose left edge equals the current horizontal scroll: with pages 1080 px wide, position
        // 1 scrolls to 1080 and matches the child laid out at left 1080.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when no child lines up with the scroll, for example before layout.
        throw new AssertionError("no page shown");
    }

    /**
     * The id must name a TextView on that page, or the cast fails.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Jumps without smooth scrolling, so the scroll position equals the new page's left edge at
     * once, which shown depends on.
     */
    private void show(int position) throws Exception {
        pager.setCurrentItem(position, false);
        AppHost.settle(300);
    }

    /**
     * Clicks the view on the page shown at this moment, then settles for 1.5 seconds before the
     * caller checks the results.
     */
    private void tap(int id) throws Exception {
        shown(pager).findViewById(id).performClick();
        AppHost.settle(1500);
    }

    /**
     * The feed fragment inside R.id.frame_container of tabs; tests read its exoPlayer field to see
     * which media source is playing.
     */
    private VideoPlayerFragment feed() {
        return (VideoPlayerFragment) ((FragmentActivity) tabs).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** What the server holds now: a video of its configuration for a user, or another path's reply. */
    private static JSONObject post(String path, String form) throws Exception {
        // Takes the app's own getData endpoint and swaps getData for path, so each call reaches
        // the same server the app talks to. The form always begins with device_id=test, and the
        // whole reply body is parsed as a single JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(LocalizedStrings.getData.replace("getData", path)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("device_id=test&" + form).getBytes("UTF-8"));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    /**
     * Asks getData for language 0 as the given uid and returns the entry whose video_id equals id.
     * The uid decides per-user fields such as is_like, which the like test reads for uid 2.
     */
    private static JSONObject video(String id, String uid) throws Exception {
        JSONArray videos = post("getData", "lang_id=0&uid=" + uid).getJSONObject("data").getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("video_id").equals(id)) {
                return videos.getJSONObject(i);
            }
        }
        throw new AssertionError("no video " + id);
    }

    @Test
    public void feedShowsConfigurationVideosOnePerPageThroughTheCache() throws Exception {
        openFeed(false);
        // Page 0 is the newest video, 4, whose server counts are 1 like and 5 shares.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("1", text(shown(pager), R.id.txt_video_like_count));
        assertEquals("5", text(shown(pager), R.id.txt_video_share_count));
        show(1);
        // the page shown, not its neighbour built after it, is the one playing
        String video3 = video("3", "").getString("video");
        // The player's source is the cache proxy's URL for video 3's file rather than the file URL
        // itself, and isCached then confirms that the proxy has stored the file.
        assertEquals(Uri.parse(MyApplication.getProxy(tabs).getProxyUrl(video3)), feed().exoPlayer.getMediaSource().getUri());
        AppHost.awaitEquals(true, () -> MyApplication.getProxy(tabs).isCached(video3));
        assertEquals("0", text(shown(pager), R.id.txt_video_share_count));
    }

    @Test
    public void likeNeedsLoginThenTogglesTheShownVideo() throws Exception {
        openFeed(false);
        show(1);
        // As a guest, the like opens the login sheet instead, and the server's count stays at 0.
        tap(R.id.img_video_like);
        assertNotNull(((FragmentActivity) tabs).getSupportFragmentManager().findFragmentByTag("SocialLoginSheet"));
        assertEquals("0", video("3", "2").getString("video_like_count"));

        // Storing the uid alone is enough for the next tap to count as logged in.
        MyApplication.app_editor.putString("getUserUID", "2").apply();
        tap(R.id.img_video_like);
        assertEquals("1", text(shown(pager), R.id.txt_video_like_count));
        // The local like list records a like as the bare id, 3, and an unlike as the id followed
        // by dislike, 3dislike.
        assertTrue(LocalizedStrings.isContain(MyApplication.app_sharedPreferences.getString("getLikeFromLocal", ""), "3"));
        AppHost.awaitEquals("1", () -> video("3", "2").getString("is_like"));

        tap(R.id.img_video_like);
        assertEquals("0", text(shown(pager), R.id.txt_video_like_count));
        assertTrue(LocalizedStrings.isContain(MyApplication.app_sharedPreferences.getString("getLikeFromLocal", ""), "3dislike"));
        AppHost.awaitEquals("0", () -> video("3", "2").getString("video_like_count"));
    }

    @Test
    public void localLikeBookkeepingKeepsOtherVideosAndOutlivesThePage() throws Exception {
        openFeed(true);
        // Seeds an entry for video 42, which is not in the feed; the two taps below like and then
        // unlike video 4 on page 0, and the 42 entry must survive both.
        MyApplication.app_editor.putString("getLikeFromLocal", ",42").apply();
        tap(R.id.img_video_like);
        tap(R.id.img_video_like);
        String likes = MyApplication.app_sharedPreferences.getString("getLikeFromLocal", "");
        assertTrue(likes, LocalizedStrings.isContain(likes, "42") && LocalizedStrings.isContain(likes, "4dislike"));
        // A third tap likes video 4 again. Paging to 2 and back rebuilds page 0, which must read
        // the like from the local list: the server's 1 plus this like gives 2.
        tap(R.id.img_video_like);
        show(2);
        show(0);
        assertEquals("2", text(shown(pager), R.id.txt_video_like_count));
    }

    @Test
    public void followThePublisherAndOpenTheirDetails() throws Exception {
        openFeed(true);
        // Following uid 21 is not following uid 1, and that token stays.
        MyApplication.app_editor.putString("getFollowerFromLocal", ",21follow").apply();
        show(1);
        // Video 3's publisher, uid 1, is not followed yet, so the plus button shows.
        assertEquals(View.VISIBLE, shown(pager).findViewById(R.id.publisher_plus).getVisibility());
        tap(R.id.publisher_plus);
        AppHost.awaitEquals(View.GONE, () -> shown(pager).findViewById(R.id.publisher_plus).getVisibility());
        String follows = MyApplication.app_sharedPreferences.getString("getFollowerFromLocal", "");
        assertTrue(follows, LocalizedStrings.isContain(follows, "21follow") && LocalizedStrings.isContain(follows, "1follow"));
        // The server's follower list for publisher 1 now contains uid 2.
        assertTrue(post("getFollowers", "publisher_uid=1&uid=2").getJSONArray("data").toString().contains("\"uid\":\"2\""));

        // Tapping the publisher's icon only records the start of the details activity, with the
        // publisher's uid passed as an extra.
        tap(R.id.publisher_icon);
        Intent details = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Publisher_DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("video_publisher_uid"));
    }

    /**
     * Walks every attached fragment and keeps the last CommentBottomSheet it finds, or null when
     * no sheet is attached.
     */
    private CommentBottomSheet commentSheet() {
        CommentBottomSheet sheet = null;
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            sheet = f instanceof CommentBottomSheet ? (CommentBottomSheet) f : sheet;
        }
        return sheet;
    }

    @Test
    public void commentsListPostDeleteAndTheFeedCountFollows() throws Exception {
        openFeed(true);
        // Seeds a count entry for video 11 in the id@@count@@id form the app writes, so the test
        // can check that a change on video 1 appends its own entry instead of replacing this one.
        MyApplication.app_editor.putString("getCountFromLocal", ",11@@5@@11").apply();
        // Page 3 is video 1, the oldest, whose server list starts with two comments.
        show(3);
        tap(R.id.img_comment);
        CommentBottomSheet sheet = commentSheet();
        RecyclerView list = sheet.getView().findViewById(R.id.recycler_chat);
        AppHost.awaitEquals(2, () -> list.getAdapter().getItemCount());

        TextView box = sheet.getView().findViewById(R.id.edt_chat_comment);
        box.setText("Nice one");
        // Posts the box's text; the sheet's list, the page's count and the server's list then each
        // go from 2 to 3.
        sheet.sendComment();
        AppHost.awaitEquals(3, () -> list.getAdapter().getItemCount());
        AppHost.awaitEquals("3", () -> text(shown(pager), R.id.txt_comment_count));
        assertEquals(3, post("getCommentAPI", "video_id=1").getJSONArray("data").length());

        // The report icon on the first row opens a popup window, and for that row the popup's
        // delete entry must be visible.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_report_comment).performClick();
        View delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AppHost.awaitEquals(2, () -> post("getCommentAPI", "video_id=1").getJSONArray("data").length());
        AppHost.awaitEquals("2", () -> text(shown(pager), R.id.txt_comment_count));
        AppHost.awaitEquals(2, () -> list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_report_comment).performClick();
        View report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppHost.awaitEquals("Thanks, your report has been received", ShadowToast::getTextOfLatestToast);

        // the GIF button of the empty comment box opens the GIF screen, whose Send posts the GIF here
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at x = width − 1 and y = 1 lands at the right end of the box, where
        // the GIF button sits.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 1, 1, 0));
        assertEquals("comment", shadowOf(tabs).getNextStartedActivity().getStringExtra("fromWhere"));
        // Calls the notifier as the GIF screen's Send would; the open sheet posts the URL, and the
        // server stores it with comment_type 1, against 0 for text.
        GifCommentNotifier.getInstance().notifyOnGifComment("http://127.0.0.1:8080/media/gif_smile.gif", "postGif");
        AppHost.awaitEquals("1", () -> post("getCommentAPI", "video_id=1").getJSONArray("data").getJSONObject(0).getString("comment_type"));
        AppHost.awaitEquals("3", () -> text(shown(pager), R.id.txt_comment_count));
        // the local count keeps video 11's entry and holds one entry for video 1
        assertEquals(",11@@5@@11,1@@3@@1", MyApplication.app_sharedPreferences.getString("getCountFromLocal", ""));
        // and the page built again shows video 1's own local count
        show(2);
        // Paging to 2 and back rebuilds page 3, which must take its count of 3 from the local
        // entry for video 1.
        show(3);
        assertEquals("3", text(shown(pager), R.id.txt_comment_count));
    }

    @Test
    public void gifCommentAfterTheSheetOpenedOfflineThenATypedCommentGoesAsText() throws Exception {
        openFeed(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // the connection drops while the sheet opens, so no comment list is loaded
        shown(pager).findViewById(R.id.img_comment).performClick();
        // Setting a null active network is how Robolectric reports that there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.settle(300);
        CommentBottomSheet sheet = commentSheet();
        GifCommentNotifier.getInstance().notifyOnGifComment("http://127.0.0.1:8080/media/gif_smile.gif", "postGif");
        // The adapter holds exactly one item, the GIF just added.
        assertEquals(1, ((RecyclerView) sheet.getView().findViewById(R.id.recycler_chat)).getAdapter().getItemCount());

        // back online, the typed comment is sent as text, not with the type of the GIF that was not sent
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((TextView) sheet.getView().findViewById(R.id.edt_chat_comment)).setText("Nice one");
        sheet.sendComment();
        // The typed comment reaches video 4 on page 0 as the server's newest comment, with
        // comment_type 0.
        AppHost.awaitEquals("0", () -> post("getCommentAPI", "video_id=4").getJSONArray("data").getJSONObject(0).getString("comment_type"));
    }

    @Test
    public void shareToWhatsAppCountsTheShareAndDownloadSaysSo() throws Exception {
        openFeed(false);
        // Installing a package named com.whatsapp makes the share button target that package.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        tap(R.id.img_whatsapp_share);
        // The share goes through a chooser, and the chooser's EXTRA_INTENT carries the targeted
        // share intent.
        Intent chooser = AppHost.awaitStarted(tabs, 10000);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        // The video file is attached through a content URI rather than a file path.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        AppHost.awaitEquals("6", () -> text(shown(pager), R.id.txt_video_share_count));
        assertEquals("6", video("4", "").getString("share_count"));
        // The local share list ends with video 4's entry and its count of 6, in the id@@count@@id
        // form.
        assertTrue(MyApplication.app_sharedPreferences.getString("shareCountFromLocal", "").endsWith(",4@@6@@4"));

        tap(R.id.img_video_share);
        ShadowActivity.PermissionsRequest asked = shadowOf(tabs).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(tabs).grantPermissions(asked.requestedPermissions);
        // Robolectric does not call back after a permission request, so the grant is passed to
        // onRequestPermissionsResult by hand; 0 is PERMISSION_GRANTED.
        tabs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        AppHost.awaitEquals("Video downloaded successfully!", ShadowToast::getTextOfLatestToast);
        // The downloaded video was handed to the media scanner, and its path must name a non-empty
        // .mp4 file.
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(saved, saved.endsWith(".mp4") && new java.io.File(saved).length() > 0);
    }

    @Test
    public void reportTheShownVideoWithTheConfigurationsOptions() throws Exception {
        openFeed(true);
        show(1);
        tap(R.id.img_video_report);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The report options come from the server's configuration, and there are three of them.
        assertEquals(3, options.getListView().getAdapter().getCount());
        options.getListView().performItemClick(null, 0, 0);
        AppHost.awaitEquals("Thanks, your report has been received", ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void categoryTabsFilterAndATapOpensThePagerAtThatVideo() throws Exception {
        openFeed(false);
        tap(R.id.img_category);
        // Robolectric only records the started intent, so the categories activity is started by
        // hand from it.
        Activity categories = AppHost.start(shadowOf(tabs).getNextStartedActivity());
        assertTrue(categories instanceof Category_Wise_Activity);
        AppHost.settle(500);
        GridView grid = categories.findViewById(R.id.gridView_category);
        // All four videos are listed before any filter.
        assertEquals(4, grid.getAdapter().getCount());

        RecyclerView strip = categories.findViewById(R.id.recycler_category);
        View music = find(categories, "Music");
        float x = music.getLeft() + music.getWidth() / 2f, y = music.getTop() + music.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the centre of the Music tab, both dispatched
        // to the strip, so that its touch handling treats them as a tap.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle(300);
        // The Music category holds two videos.
        assertEquals(2, grid.getAdapter().getCount());

        // getView builds a fresh cell for position 1 and clicks it, which opens the pager at that
        // index.
        grid.getAdapter().getView(1, null, grid).performClick();
        Activity player = AppHost.start(shadowOf(categories).getNextStartedActivity());
        assertTrue(player instanceof Play_From_Other_Activity);
        AppHost.settle(500);
        ViewPager otherPager = player.findViewById(R.id.player_Pager);
        // The pager holds only the two filtered videos and opens at index 1, video 1, whose share
        // count is 3 and whose proxied file is the one playing.
        assertEquals(2, otherPager.getAdapter().getCount());
        assertEquals(1, otherPager.getCurrentItem());
        assertEquals("3", text(shown(otherPager), R.id.txt_video_share_count));
        String video1 = video("1", "").getString("video");
        assertEquals(Uri.parse(MyApplication.getProxy(player).getProxyUrl(video1)),
                ((Play_From_Other_Activity) player).exoPlayer.getMediaSource().getUri());
        shown(otherPager).findViewById(R.id.back_button).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void pushedVideoOpensInThePagerWithItsOwnCounts() throws Exception {
        // Storing a language lets an activity opened without the start flow run with one.
        MyApplication.app_editor.putString("language_id", "0").apply();
        // The push payload carries its own counts, and the page must show 7 likes and 2 shares
        // taken from it.
        Intent push = new Intent().putExtra("video_id", "2").putExtra("video_url", "http://127.0.0.1:8080/media/video_2.mp4")
                .putExtra("image_url", "http://127.0.0.1:8080/media/thumb_2.png").putExtra("is_like", "0")
                .putExtra("video_like_count", "7").putExtra("share_count", "2").putExtra("video_comment_count", "1");
        // The activity receives the push as EXTRA_INTENT, with fromWhere set to noti_handler.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Play_From_Other_Activity.class)
                .putExtra("fromWhere", "noti_handler").putExtra(Intent.EXTRA_INTENT, push);
        Activity player = AppHost.start(open);
        AppHost.settle(300);
        View page = shown(player.findViewById(R.id.player_Pager));
        assertEquals("7", text(page, R.id.txt_video_like_count));
        assertEquals("2", text(page, R.id.txt_video_share_count));
    }

    @Test
    public void pagerActsOnTheShownVideoAndKeepsOtherEntriesOfTheLocalKeys() throws Exception {
        openFeed(true);
        // Each seeded key holds an entry for another video or user that the actions below must
        // keep; only getCountFromLocal also has video 3's own entry, with a count of 7.
        MyApplication.app_editor.putString("getFollowerFromLocal", ",21follow").putString("getLikeFromLocal", ",33")
                .putString("shareCountFromLocal", ",4@@31@@4").putString("getCountFromLocal", ",3@@7@@3,13@@5@@13").apply();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        // Opens the other pager directly from the feed's saved JSON with category all and index 1,
        // so page 1 is video 3.
        Activity player = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Play_From_Other_Activity.class)
                .putExtra("fromWhere", "categoryAdapter").putExtra("clickedCategoryName", "all").putExtra("click_item_index", 1)
                .putExtra("VideoJson", MyApplication.app_sharedPreferences.getString("savedJson", "")));
        // Points the helpers at this activity's pager.
        pager = player.findViewById(R.id.player_Pager);
        AppHost.settle(300);

        // video 3, Asha's (uid 1): its own stored comment count; following uid 21 is not following her
        assertEquals("7", text(shown(pager), R.id.txt_comment_count));
        assertEquals(View.VISIBLE, shown(pager).findViewById(R.id.publisher_plus).getVisibility());
        tap(R.id.publisher_plus);
        AppHost.awaitEquals(View.GONE, () -> shown(pager).findViewById(R.id.publisher_plus).getVisibility());
        String follows = MyApplication.app_sharedPreferences.getString("getFollowerFromLocal", "");
        assertTrue(follows, LocalizedStrings.isContain(follows, "21follow") && LocalizedStrings.isContain(follows, "1follow"));

        tap(R.id.img_video_like);
        tap(R.id.img_video_like);
        String likes = MyApplication.app_sharedPreferences.getString("getLikeFromLocal", "");
        assertTrue(likes, LocalizedStrings.isContain(likes, "33") && LocalizedStrings.isContain(likes, "3dislike"));

        tap(R.id.img_whatsapp_share);
        Intent share = AppHost.awaitStarted(player, 10000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        AppHost.awaitEquals("1", () -> video("3", "").getString("share_count"));
        AppHost.awaitEquals("1", () -> text(shown(pager), R.id.txt_video_share_count));
        show(0);
        // Page 0, video 4, shows 31 from its seeded local entry rather than the server's 5, while
        // page 1 keeps its new share count of 1.
        assertEquals("31", text(shown(pager), R.id.txt_video_share_count));
        show(1);
        assertEquals("1", text(shown(pager), R.id.txt_video_share_count));
    }

    @Test
    public void walkthroughOnFirstUseAndPlayPause() throws Exception {
        openFeed(false);
        // isFirstTimeApp reads as true when it was never stored, so a fresh run shows the
        // walkthrough; a click hides it and stores false.
        View walkthrough = tabs.findViewById(R.id.go_through_layout);
        assertEquals(View.VISIBLE, walkthrough.getVisibility());
        walkthrough.performClick();
        assertEquals(View.GONE, walkthrough.getVisibility());
        assertFalse(MyApplication.app_sharedPreferences.getBoolean("isFirstTimeApp", true));

        SimpleExoPlayer player = feed().exoPlayer;
        assertTrue(player.getPlayWhenReady());
        // The play/pause button pauses the player, and a tap on the page's player container
        // resumes it.
        tabs.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(player.getPlayWhenReady());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.btn_play_pause).getVisibility());
        shown(pager).findViewById(R.id.parent_player_con).performClick();
        assertTrue(player.getPlayWhenReady());
    }
}
