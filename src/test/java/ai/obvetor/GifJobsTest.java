/*
 * Exercises the GIF picker and the GIF pager from the app's launch, against a local test server
 * from AppHost. feed() starts the server, stores the user as returning with an older data date and
 * follows on to the tabs activity. From there the tests open the picker, tap a grid cell with
 * tapGif to reach GifPlayActivity, and check the cached GIF list, sharing a GIF and sending one as
 * a comment through CommentBottomSheet. shown searches the view tree only through visible views,
 * so it returns the button the user can actually see.
 */
package ai.obvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.obvetor.Activities.GifPlayActivity;
import ai.obvetor.Activities.Gif_Activity;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.sun.net.httpserver.HttpServer;
import app.core.CommentBottomSheet;
import app.core.DatabaseHelperAccessor;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/** GIF browsing, the GIF pager's share and sending a GIF as a comment, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GifJobsTest {

    /**
     * Null until feed() runs, and set back to null when a test stops the server partway, so that
     * stopServer stops it at most once.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // The app's database helper outlives the test: leave its tables as found.
        DatabaseHelperAccessor.getInstance().deleteAllData(RuntimeEnvironment.getApplication());
        DatabaseHelperAccessor.getInstance().deleteAllComments(RuntimeEnvironment.getApplication());
    }

    private void startServer() throws Exception {
        server = AppHost.startServer();
    }

    /** A returning user whose data is older than the server's: the splash fetches getData, then the feed opens. */
    private Activity feed() throws Exception {
        startServer();
        // With a stored language, the launch leads straight to the tabs activity without the
        // language screen.
        MyApplication.app_editor.putString("language_id", "0").putString("lastUpdatedDataDate", "2026-01-01 00:00:00").apply();
        Activity tabs = AppHost.follow(AppHost.launch(), 20000);
        AppHost.settle(1000);
        return tabs;
    }

    /**
     * Depth-first search for id that stops at any view that is not VISIBLE, so a match inside a
     * hidden layout is skipped; returns null when no visible match exists.
     */
    private static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Waits up to 100 rounds of 100 ms for the grid's adapter, which is set once the list arrives;
     * it may still return a grid with no adapter.
     */
    private static GridView grid(Activity gifs) throws Exception {
        GridView grid = gifs.findViewById(R.id.gridView_gifs);
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) AppHost.settle(100);
        return grid;
    }

    /** Taps the GIF at the position in the picker's grid and brings up the pager it opens. */
    private static GifPlayActivity tapGif(Activity gifs, int position) throws Exception {
        GridView grid = grid(gifs);
        // performItemClick takes the on-screen child at position, so that cell must already be
        // laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return (GifPlayActivity) AppHost.follow(gifs, 5000);
    }

    @Test
    public void browseFromFeedCachedUntilUpdateGifChanges() throws Exception {
        // A list cached under an older update_gif is dropped by the start-up's configuration.
        MyApplication.app_editor.putString("update_gif", "2026-01-01 00:00:00")
                .putString("savedJson_Gif", "{\"categories\":[{\"category_id\":\"9\",\"name\":\"Stale\"}],\"gif_images\":[{\"category_id\":\"9\",\"image\":\"x.gif\"}]}").apply();
        Activity tabs = feed();
        shown(tabs.getWindow().getDecorView(), R.id.img_gif).performClick();
        Activity gifs = AppHost.follow(tabs, 5000);
        assertTrue(gifs instanceof Gif_Activity);
        // The server's two GIFs replace the stale cached one.
        assertEquals(2, grid(gifs).getAdapter().getCount());
        RecyclerView strip = gifs.findViewById(R.id.recycler_gifs);
        // The strip's shown texts include the server's category names, Happy and Love.
        assertTrue(AppHost.shownTexts(gifs).contains("Happy\nLove"));

        // The second category tab filters the grid down to its single GIF.
        strip.getChildAt(1).performClick();
        assertEquals(1, grid(gifs).getAdapter().getCount());
        GifPlayActivity play = tapGif(gifs, 0);
        // The tapped GIF's id is passed as clicked_gifID, and the pager holds the filtered list's
        // one GIF.
        assertEquals("2", play.getIntent().getStringExtra("clicked_gifID"));
        assertEquals(1, ((ViewPager) play.findViewById(R.id.gif_view_pager)).getAdapter().getCount());

        // The list is now cached: the picker shows it with the server gone.
        server.stop();
        server = null;
        // Opened again from the player with the server stopped, so the two GIFs can only come from
        // the cached list.
        Activity again = AppHost.start(new Intent(tabs, Gif_Activity.class).putExtra("fromWhere", "player"));
        assertEquals(2, grid(again).getAdapter().getCount());
    }

    @Test
    public void pagerSharesShownGifToWhatsAppAfterPermissionAndDownload() throws Exception {
        Activity tabs = feed();
        shown(tabs.getWindow().getDecorView(), R.id.img_gif).performClick();
        GifPlayActivity play = tapGif(AppHost.follow(tabs, 5000), 0);
        ViewPager pager = play.findViewById(R.id.gif_view_pager);
        assertEquals(0, pager.getCurrentItem());
        // Moving to page 1 and back makes the pager build a neighbour, but the share must still
        // use page 0's GIF.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        AppHost.settle(200);

        play.findViewById(R.id.btn_share).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(play).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(play).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is passed by hand with request code 103, since Robolectric does not deliver
        // it.
        play.onRequestPermissionsResult(103, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent share = AppHost.awaitStarted(play, 5000);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        File gif = new File(Environment.getExternalStorageDirectory(), "shared_gif.gif");
        // The saved file must start with the GIF8 signature; ISO-8859-1 maps each byte to exactly
        // one char.
        assertTrue(new String(Files.readAllBytes(gif.toPath()), "ISO-8859-1").startsWith("GIF8"));
        // The last Analytics log line must name the shared GIF.
        String shared = ShadowLog.getLogsForTag("Analytics").get(ShadowLog.getLogsForTag("Analytics").size() - 1).msg;
        assertTrue(shared, shared.contains("gif_smile.gif"));

        // WhatsApp missing: the Play Store opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        shadowOf(play).clearNextStartedActivities();
        play.findViewById(R.id.btn_share).performClick();
        assertEquals(market.getData(), AppHost.awaitStarted(play, 5000).getData());

        // A failed download shares nothing.
        server.stop();
        server = null;
        play.findViewById(R.id.btn_share).performClick();
        assertNull(AppHost.awaitStarted(play, 3000));
    }

    @Test
    public void sendFromCommentSheetPostsShownGifAndClosesBackToSheet() throws Exception {
        // A stored uid makes the comment sheet act as logged in.
        MyApplication.app_editor.putString("getUserUID", "1").apply();
        AppCompatActivity tabs = (AppCompatActivity) feed();
        shown(tabs.getWindow().getDecorView(), R.id.img_comment).performClick();
        AppHost.settle(1000);
        CommentBottomSheet sheet = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentBottomSheet) sheet = (CommentBottomSheet) f;
        }
        EditText edit = sheet.getDialog().findViewById(R.id.edt_chat_comment);
        long now = SystemClock.uptimeMillis();
        // Math.max keeps x at 0 when the box has no width yet.
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, Math.max(edit.getWidth() - 1, 0), 1, 0));
        Intent toGifs = AppHost.awaitStarted(tabs, 5000);
        assertEquals("comment", toGifs.getStringExtra("fromWhere"));
        Activity gifs = AppHost.start(toGifs);

        // The pager also builds the next GIF; the one shown is sent.
        GifPlayActivity play = tapGif(gifs, 0);
        play.findViewById(R.id.btn_send).performClick();
        assertTrue(play.isFinishing());
        // Robolectric does not deliver activity results on its own, so the pager's result code is
        // handed to the picker, which then finishes as well.
        shadowOf(gifs).receiveResult(shadowOf(gifs).getNextStartedActivityForResult().intent, shadowOf(play).getResultCode(), null);
        assertTrue(gifs.isFinishing());
        // The sheet is still attached, so it is the one that posts the GIF.
        assertTrue(sheet.isAdded());

        String videoID = sheet.getArguments().getString("videoID");
        String comments = "";
        // Polls the comment API up to 50 times, 100 ms apart, until the shown GIF appears.
        for (int i = 0; i < 50 && !comments.contains("gif_smile.gif"); i++) {
            AppHost.settle(100);
            comments = LocalizedStrings.CommentCommonAPI(tabs, videoID, LocalizedStrings.getCommentAPI, "", "getComments", "", "", "0");
        }
        assertTrue(comments, comments.contains("gif_smile.gif") && comments.contains("\"comment_type\":\"1\""));
        // gif_dance.gif, the other GIF the pager built, must not have been sent.
        assertFalse(comments.contains("gif_dance.gif"));
    }

    @Test
    public void errorReplyToTheListHidesTheSpinnerAndSaysSo() throws Exception {
        // Every request gets a 500 reply, so the picker, opened on its own, must hide its spinner
        // and show the error toast.
        HttpServer http = AppHost.answerAll(500);
        try {
            Activity gifs = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Gif_Activity.class).putExtra("fromWhere", "player"));
            AppHost.awaitEquals(View.GONE, () -> gifs.findViewById(R.id.progressbar).getVisibility());
            assertEquals("Something went wrong, Pls try later!", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped in finally, so the server stops even when an assertion fails.
            http.stop(0);
        }
    }
}
