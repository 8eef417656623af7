package ai.obvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.obvetor.Activities.LanguageActivity;
import ai.obvetor.Activities.No_Internet;
import ai.obvetor.Activities.SplashActivity;
import ai.obvetor.Activities.TabActivity;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.camera2kit.Camera_Custom_Rkt;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.core.DatabaseHelperAccessor;
import app.core.GeneralNotifier;
import app.core.NotificationFragment;
import app.core.ProfileFragment;
import app.core.SettingsFragment;
import app.core.VideoPlayerFragment;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/** Issue 10: start-up, language choice, no-internet screen and tab bar, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    private StandInServer server;
    /**
     * The Robolectric application context, used for resource strings, the cache directory, system
     * services and the watch-history database calls.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startUpFetchesDataAndSoundsOnlyWhenTheirDatesChange() throws Exception {
        server = AppHost.startServer();
        // First run: the server's dates are stored, sound data fetched, videos pre-cached; no get-data.
        assertTrue(AppHost.follow(AppHost.launch(), 20000) instanceof LanguageActivity);
        // Kept so the third launch can be checked to store this same server date again after the
        // stored value was set back to an old one.
        String date = MyApplication.app_sharedPreferences.getString("lastUpdatedDataDate", "");
        assertFalse(date.isEmpty());
        // A fixed wait before asserting an absence: savedJson must still be empty even after any
        // late background reply has been handled.
        AppHost.settle(2000);
        assertEquals("", MyApplication.app_sharedPreferences.getString("savedJson", ""));
        // The sound list and the video pre-cache arrive in the background, so both are polled
        // until they show up instead of being read once.
        AppHost.awaitEquals(false, () -> MyApplication.app_sharedPreferences.getString("my_audio_json", "").isEmpty());
        AppHost.awaitEquals(true, () -> new File(app.getCacheDir(), "video-cache").list().length > 0);

        // Same dates: neither get-data nor sound data.
        MyApplication.app_editor.putString("language_id", "0").remove("my_audio_json").apply();
        // A stored language_id of "0" makes the launch skip the picker and land on TabActivity;
        // removing my_audio_json lets an unchanged sound date be seen as that key staying empty.
        assertTrue(AppHost.follow(AppHost.launch(), 20000) instanceof TabActivity);
        AppHost.settle(1000);
        assertEquals("", MyApplication.app_sharedPreferences.getString("savedJson", ""));
        assertEquals("", MyApplication.app_sharedPreferences.getString("my_audio_json", ""));

        // New dates: get-data stores the data and the configuration, sound data is fetched again.
        MyApplication.app_editor.putString("lastUpdatedDataDate", "2000-01-01 00:00:00")
                .putString("lastUpdated_audioDataDate", "2000-01-01 00:00:00").apply();
        // Both stored dates were just set to an old value, so they differ from the server's and
        // this launch must fetch get-data and the sound list again.
        assertTrue(AppHost.follow(AppHost.launch(), 20000) instanceof TabActivity);
        AppHost.settle(1000);
        // The old value has been replaced by the server's date, the same one captured on the first
        // run.
        assertEquals(date, MyApplication.app_sharedPreferences.getString("lastUpdatedDataDate", ""));
        assertTrue(MyApplication.app_sharedPreferences.getString("savedJson", "").contains("configuration"));
        // get-data also stores language_version, which the picker test below relies on to keep the
        // language list cached.
        assertEquals("1", MyApplication.app_sharedPreferences.getString("language_version", ""));
        AppHost.awaitEquals(false, () -> MyApplication.app_sharedPreferences.getString("my_audio_json", "").isEmpty());
    }

    @Test
    public void watchHistoryIsClearedOnlyAfterASuccessReply() throws Exception {
        // One watch-history row is stored before launch, so after the failure reply exactly one
        // row must remain.
        LocalizedStrings.saveAlreadyWatchVideoData_InDB(app, "1", "1", "1");
        int port = URI.create(app.getString(R.string.server_url)).getPort();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", ex -> {
            // A well-formed reply whose status is failure; the row must survive because only a
            // success reply clears the history.
            byte[] body = "{\"status\":\"failure\",\"msg\":\"Not saved\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        try {
            AppHost.awaitStarted(AppHost.launch(), 20000);
        } finally {
            failing.stop(0);
        }
        assertEquals(1, DatabaseHelperAccessor.getInstance().getTracksFromDB(app).size());

        server = AppHost.startServer();
        assertTrue(AppHost.follow(AppHost.launch(), 20000) instanceof LanguageActivity);
        assertEquals(0, DatabaseHelperAccessor.getInstance().getTracksFromDB(app).size());
    }

    @Test
    public void dataReplyWithoutItsDataKeepsTheOldDateToFetchAgain() throws Exception {
        // A stored language plus an old data date make start-up ask for new data on this launch.
        MyApplication.app_editor.putString("language_id", "0").putString("lastUpdatedDataDate", "2000-01-01 00:00:00").apply();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(app.getString(R.string.server_url)).getPort()), 0);
        http.createContext("/", ex -> {
            // Only the version endpoint answers JSON, with a data date newer than the stored one;
            // every other request gets a plain-text body that cannot be parsed as JSON.
            String reply = ex.getRequestURI().getPath().endsWith("getVerson/")
                    ? "{\"status\":\"success\",\"data\":{\"data_update\":\"2026-02-02 00:00:00\"}}" : "Service unavailable";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            // The unusable data reply sends the app to No_Internet.
            assertTrue(AppHost.follow(AppHost.launch(), 20000) instanceof No_Internet);
        } finally {
            http.stop(0);
        }
        // The old date is kept, so the next launch still sees a mismatch and fetches the data
        // again.
        assertEquals("2000-01-01 00:00:00", MyApplication.app_sharedPreferences.getString("lastUpdatedDataDate", ""));
    }

    @Test
    public void exitLaunchOnlyFlushesHistoryAndCloses() throws Exception {
        server = AppHost.startServer();
        LocalizedStrings.saveAlreadyWatchVideoData_InDB(app, "1", "1", "1");
        // The EXIT extra makes the splash finish at once, checked right after.
        Activity splash = AppHost.start(new Intent(app, SplashActivity.class).putExtra("EXIT", true));
        assertTrue(splash.isFinishing());
        // No activity may be started within two seconds of that exit launch.
        assertNull(AppHost.awaitStarted(splash, 2000));
        // The watch history is still sent and cleared; polled because that happens in the
        // background.
        AppHost.awaitEquals(0, () -> DatabaseHelperAccessor.getInstance().getTracksFromDB(app).size());
        // No version check ran on this launch, so no data date was stored.
        assertEquals("", MyApplication.app_sharedPreferences.getString("lastUpdatedDataDate", ""));
    }

    @Test
    public void pickedLanguageIsStoredFetchesDataAndOpensTabs() throws Exception {
        server = AppHost.startServer();
        Activity picker = AppHost.follow(AppHost.launch(), 20000);
        GridView grid = picker.findViewById(R.id.grid_language);
        // Polls up to 100 times, 100 ms apart (about 10 s), until the language list has arrived
        // and the grid has an adapter.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            AppHost.settle(100);
        }
        // The name view of position 1 takes the click, which stores language_id "1".
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.txt_name).performClick();
        assertEquals("1", MyApplication.app_sharedPreferences.getString("language_id", ""));
        // getView is called again after the click so the rebuilt row shows the selection, here as
        // white text.
        TextView hindi = grid.getAdapter().getView(1, null, grid).findViewById(R.id.txt_name);
        assertEquals(Color.WHITE, hindi.getCurrentTextColor());
        // The pick fetches the data before opening the tabs; savedJson containing configuration
        // shows that get-data ran.
        Intent next = AppHost.awaitStarted(picker, 20000);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MyApplication.app_sharedPreferences.getString("savedJson", "").contains("configuration"));

        // The list stays cached while language_version holds: no server needed to show it again.
        server.stop();
        // Set to null so the After method does not stop the server a second time.
        server = null;
        // A fresh picker with no server reachable still lists two languages, so they come from the
        // cached copy.
        GridView cached = AppHost.start(new Intent(app, LanguageActivity.class)).findViewById(R.id.grid_language);
        assertEquals(2, cached.getAdapter().getCount());
    }

    @Test
    public void languageErrorShowsRetryAndFromSettingsBackReturnsThere() throws Exception {
        // Connectivity is faked off by clearing the shadow's active network; the original network
        // info is kept so it can be restored.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With fromWhere set to Home, back only finishes the picker and starts nothing, as the end
        // of this test checks.
        Activity picker = AppHost.start(new Intent(app, LanguageActivity.class).putExtra("fromWhere", "Home"));
        // Offline at creation, the picker shows its error layout instead of loading the list.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.layout_on_error).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        server = AppHost.startServer();
        // Try again, with the network restored and a server running, loads both languages and
        // hides the error layout.
        picker.findViewById(R.id.btn_try_again).performClick();
        GridView grid = picker.findViewById(R.id.grid_language);
        AppHost.awaitEquals(2, () -> grid.getAdapter().getCount());
        assertEquals(View.GONE, picker.findViewById(R.id.layout_on_error).getVisibility());

        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void languageErrorRepliesHideTheSpinnerAndSaySo() throws Exception {
        HttpServer http = AppHost.answerAll(500);
        Activity picker;
        try {
            picker = AppHost.start(new Intent(app, LanguageActivity.class).putExtra("fromWhere", "Home"));
            // The error layout appears only after the reply, so it is polled; the spinner must be
            // hidden by then.
            AppHost.awaitEquals(View.VISIBLE, () -> picker.findViewById(R.id.layout_on_error).getVisibility());
            assertEquals(View.GONE, picker.findViewById(R.id.progressbar).getVisibility());
        } finally {
            http.stop(0);
        }

        server = AppHost.startServer();
        picker.findViewById(R.id.btn_try_again).performClick();
        GridView grid = picker.findViewById(R.id.grid_language);
        AppHost.awaitEquals(2, () -> grid.getAdapter().getCount());
        server.stop();
        server = null;
        http = AppHost.answerAll(500);
        try {
            // Picking position 0 starts the data fetch, which errors: the spinner is hidden and a
            // toast reports the failure.
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.txt_name).performClick();
            AppHost.awaitEquals(View.GONE, () -> picker.findViewById(R.id.progressbar).getVisibility());
            assertEquals("Opps, Something went wrong. Pls try again!", ShadowToast.getTextOfLatestToast());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void noInternetRefreshRetriesWhenOnlineAndBackLeaves() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, start-up ends on No_Internet.
        Activity screen = AppHost.follow(AppHost.launch(), 20000);
        assertTrue(screen instanceof No_Internet);

        // An offline refresh starts nothing and shows the first no_internet string as a toast.
        refresh(screen);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(LocalizedStrings.no_internet[0], ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online again, the same refresh starts SplashActivity.
        refresh(screen);
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Back finishes the screen and starts an intent carrying the EXIT extra set to true.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("EXIT", false));
    }

    @Test
    public void tabsOpenTheirFragmentsFollowNotifierAndBackTwiceLeaves() throws Exception {
        server = AppHost.startServer();
        // A stored language makes the launch go straight to TabActivity.
        MyApplication.app_editor.putString("language_id", "0").apply();
        TabActivity tabs = (TabActivity) AppHost.follow(AppHost.launch(), 20000);
        // The video player is the fragment shown first.
        assertTrue(shown(tabs) instanceof VideoPlayerFragment);
        tab(tabs, R.id.img_profile).performClick();
        assertTrue(shown(tabs) instanceof ProfileFragment);
        tab(tabs, R.id.img_notification).performClick();
        assertTrue(shown(tabs) instanceof NotificationFragment);
        tab(tabs, R.id.img_settings).performClick();
        assertTrue(shown(tabs) instanceof SettingsFragment);
        // The notifier's goToProfile message switches tabs without any click.
        GeneralNotifier.getInstance().notifyOngeneral("", "goToProfile");
        assertTrue(shown(tabs) instanceof ProfileFragment);

        // From another tab, back returns to the video player; from the player, one back keeps the
        // activity and the next finishes it with an EXIT intent.
        tabs.onBackPressed();
        assertTrue(shown(tabs) instanceof VideoPlayerFragment);
        tabs.onBackPressed();
        assertFalse(tabs.isFinishing());
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
        assertTrue(shadowOf(tabs).getNextStartedActivity().getBooleanExtra("EXIT", false));
    }

    @Test
    public void uploadsTabAsksPermissionsWithRationaleOrSettingsThenOpensCamera() throws Exception {
        server = AppHost.startServer();
        MyApplication.app_editor.putString("language_id", "0").apply();
        // Built through a controller from the intent the launch started, so pause and resume can
        // be driven later in the test.
        ActivityController<TabActivity> controller =
                Robolectric.buildActivity(TabActivity.class, AppHost.awaitStarted(AppHost.launch(), 20000)).setup();
        TabActivity tabs = controller.get();
        // The bar's uploads icon, found through tab() so the home page's icon with the same id is
        // not used.
        View uploads = tab(tabs, R.id.img_uploads);

        uploads.performClick();
        // The first tap asks for the camera permissions with request code 105.
        assertEquals(105, shadowOf(tabs).getLastRequestedPermission().requestCode);

        // Asked before, no rationale due: only the settings page can help.
        uploads.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        // The positive button of the dialog shown on the second tap starts the app-details
        // settings intent, kept here to answer it later.
        Intent settings = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // A rationale is due: the dialog explains, then asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LocalizedStrings.camera_permissionsRequired[1], true);
        // Kept to compare: the rationale dialog's button must issue a new permission request, not
        // leave the earlier one as the last.
        Object asked = shadowOf(tabs).getLastRequestedPermission();
        uploads.performClick();
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The rationale dialog's message begins with Please allow before its button asks again.
        assertTrue(shadowOf(rationale).getMessage().toString().startsWith("Please allow"));
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        assertNotSame(asked, shadowOf(tabs).getLastRequestedPermission());

        // Back from the settings page with all three granted: the camera opens, once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LocalizedStrings.camera_permissionsRequired);
        // Returning from settings is played by delivering a result for the settings intent and
        // then pausing and resuming, after all three permissions were granted.
        shadowOf(tabs).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        // Exactly one camera start after the resume.
        assertEquals(1, cameraStarts(tabs));

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // A later grant callback with code 105 must not open the camera a second time;
        // cameraStarts drains the queue, so this count covers only starts since the previous
        // check.
        tabs.onRequestPermissionsResult(105, LocalizedStrings.camera_permissionsRequired, granted);
        assertEquals(1, cameraStarts(tabs));
    }

    /**
     * Counts Camera_Custom_Rkt starts by draining the shadow's started-activity queue until it
     * returns null; intents without a component are skipped, and since the queue is emptied each
     * call counts only starts after the previous one.
     */
    private static int cameraStarts(TabActivity tabs) {
        int count = 0;
        for (Intent started; (started = shadowOf(tabs).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(Camera_Custom_Rkt.class.getName())) {
                count++;
            }
        }
        return count;
    }

    /** Taps refresh and lets the one-second wait pass. */
    private static void refresh(Activity screen) {
        screen.findViewById(R.id.btn_refresh).performClick();
        // Advancing the paused main looper's clock runs the delayed work without a real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** A tab icon of the activity's own bar (the home feed's pages reuse the bar's ids). */
    private static View tab(TabActivity tabs, int id) {
        // The bar is the last child of parent_player_con; searching only inside it avoids a match
        // on the same id in the home feed's pages.
        ViewGroup root = tabs.findViewById(R.id.parent_player_con);
        return root.getChildAt(root.getChildCount() - 1).findViewById(id);
    }

    private static Fragment shown(TabActivity tabs) throws InterruptedException {
        // Settles 100 ms so a pending fragment transaction has committed before reading the
        // fragment in frame_container.
        AppHost.settle(100);
        return tabs.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
