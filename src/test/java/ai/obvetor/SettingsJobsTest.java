/*
 * Exercises the settings tab and the screens it opens, plus notifications and the ad banner,
 * through the running app. openTab starts the server, stores a uid, follows the launcher to the
 * language grid, taps the first language and follows on to TabActivity before clicking a tab icon.
 * tapRow finds a settings row by its visible text, clicks it and returns the Intent that the tab
 * screen starts. open then launches that Intent so the new screen can be driven.
 */
package ai.obvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.obvetor.Activities.ChangePassword;
import ai.obvetor.Activities.LanguageActivity;
import ai.obvetor.Activities.MyUploadHistory;
import ai.obvetor.Activities.NativeWebViewActivity;
import ai.obvetor.Activities.Play_From_Other_Activity;
import ai.obvetor.Activities.TabActivity;
import ai.obvetor.Activities.YouTube_PlayerActivity;
import ai.obvetor.camera2kit.Camera_Custom_Rkt;
import ai.obvetor.SupportingStufs.MyApplication;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.core.VideoDeleteManager;
import app.core.ViralDatabaseHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/** Settings menu, contact us, report a problem, notifications, my uploads, web page, YouTube player and ad banner. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Only openTab sets it. A test that starts a screen directly leaves it null, and the
     * after-hook then skips stopping it.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        // The database helper outlives the test's application: drop the watched videos the feed stored.
        app.core.DatabaseHelperAccessor.getInstance().deleteAllData(org.robolectric.RuntimeEnvironment.getApplication());
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws Exception {
        server = AppHost.startServer();
    }

    /** From the launcher: picks the first language, which loads the configuration and opens the tabs; then the given tab. */
    private Activity openTab(String uid, int tabIcon) throws Exception {
        startServer();
        // The uid is stored before launch so screens see the login state from the start. An empty
        // uid is the logged-out state, as the Log out check below shows.
        MyApplication.app_editor.putString("getUserUID", uid).apply();
        Activity language = AppHost.follow(AppHost.launch(), 20000);
        GridView grid = language.findViewById(R.id.grid_language);
        // Polls up to 100 times at 50 ms until the language grid's adapter has entries.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            AppHost.settle(50);
        }
        // getView with a null convertView builds a fresh row for entry 0. Clicking its txt_name is
        // what picks the language.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.txt_name).performClick();
        Activity tabs = AppHost.follow(language, 20000);
        assertTrue(tabs instanceof TabActivity);
        ViewGroup root = tabs.findViewById(R.id.parent_player_con);
        // Only the direct children of parent_player_con are checked. If none has the id
        // custom_tab_layout, no tab is clicked and the test stays on the default tab.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.custom_tab_layout) {
                root.getChildAt(i).findViewById(tabIcon).performClick(); // the tab bar's own icon, not the feed page's
            }
        }
        AppHost.settle(300);
        return tabs;
    }

    private static RecyclerView list(Activity screen, int id) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        // Polls up to 200 times at 50 ms until the list's adapter has items.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            AppHost.settle(50);
        }
        // An exact 480 by 4000 measure and layout lets the list create row views as children, so
        // getChildAt and AppHost.shownTexts can see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps the settings row showing name and returns the screen it starts (null when none). */
    private static Intent tapRow(Activity tabs, String name) throws InterruptedException {
        RecyclerView menu = list(tabs, R.id.settings_recyclerView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // The label must match exactly. Only rows that exist as laid-out children are
            // searched.
            if (((TextView) row.findViewById(R.id.txt_item_name)).getText().toString().equals(name)) {
                row.findViewById(R.id.parent_settings_adapter).performClick();
                // Gives the tab screen 300 ms to start something. The result is null when the tap
                // starts nothing, as with Log out.
                return AppHost.awaitStarted(tabs, 300);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String started(Intent intent) {
        // An explicit Intent is identified by its class name and an implicit one, such as a
        // chooser, by its action.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static Activity open(Activity tabs, String row) throws InterruptedException {
        return AppHost.start(tapRow(tabs, row));
    }

    @Test
    public void settingsMenuFromConfigurationAndItsActions() throws Exception {
        Activity tabs = openTab("1", R.id.img_settings);
        // The menu built from the configuration has 12 rows.
        assertEquals(12, list(tabs, R.id.settings_recyclerView).getAdapter().getItemCount());
        assertTrue(AppHost.shownTexts(tabs).contains("Account\nUpdate profile"));
        assertEquals(ChangePassword.class.getName(), started(tapRow(tabs, "Change password")));
        assertEquals(MyUploadHistory.class.getName(), started(tapRow(tabs, "My uploads")));
        Intent language = tapRow(tabs, "Language");
        // The class and the fromWhere extra are joined into one string so that one assertion
        // checks both.
        assertEquals(LanguageActivity.class.getName() + " Home", started(language) + " " + language.getStringExtra("fromWhere"));
        // These two rows are checked only by their fromWhere extras.
        assertEquals("contact_us", tapRow(tabs, "Contact us").getStringExtra("fromWhere"));
        assertEquals("report_a_problem", tapRow(tabs, "Report a problem").getStringExtra("fromWhere"));
        assertEquals(Intent.ACTION_CHOOSER, started(tapRow(tabs, "Share app")));
        assertEquals(NativeWebViewActivity.class.getName(), started(tapRow(tabs, "Privacy policy")));
        assertEquals(YouTube_PlayerActivity.class.getName(), started(tapRow(tabs, "How to use")));
        // Check for updates starts nothing; its outcome is a toast.
        tapRow(tabs, "Check for updates");
        assertEquals("You already have latest version of app installed in your device!", ShadowToast.getTextOfLatestToast());
        tapRow(tabs, "Clear cache");
        // The Clear cache toast is matched on "ache" so that either capitalisation passes.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ache"));
        // Log out starts no screen and clears the uid. Afterwards My uploads starts nothing and
        // opens the login sheet.
        assertEquals(null, tapRow(tabs, "Log out"));
        assertEquals("", MyApplication.app_sharedPreferences.getString("getUserUID", ""));
        assertEquals(null, tapRow(tabs, "My uploads"));
        assertNotNull(((FragmentActivity) tabs).getSupportFragmentManager().findFragmentByTag("SocialLoginSheet"));
    }

    @Test
    public void contactUsRefusesAnEmptyMessageAndSendsOneWithAnEmail() throws Exception {
        Activity contact = open(openTab("", R.id.img_settings), "Contact us");
        contact.findViewById(R.id.btn_submit).performClick();
        // Each submit is checked against the latest toast: first the empty message, then the
        // missing contact, then success.
        assertEquals("Please write something before submit!", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.edt_detail_contact_us)).setText("Videos stop halfway");
        contact.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please input mobile or email, so that we can help u there!", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.edt_email_contact_us)).setText("me@example.com");
        contact.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the send completes, so finishing is awaited before the
        // thanks toast is read.
        AppHost.awaitEquals(true, contact::isFinishing);
        assertEquals("Thanks for contacting us, we will get back to you", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportAProblemSendsTheConfigurationsPickedReason() throws Exception {
        Activity report = open(openTab("1", R.id.img_settings), "Report a problem");
        RecyclerView reasons = list(report, R.id.recyclerReport);
        // The configuration supplies three report reasons.
        assertEquals(3, reasons.getAdapter().getItemCount());
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please write something before submit or chose any from given!", ShadowToast.getTextOfLatestToast());
        // Picking the second reason's radio button is enough to submit without any free text.
        reasons.getChildAt(1).findViewById(R.id.radio_report_option).performClick();
        report.findViewById(R.id.btn_submit).performClick();
        AppHost.awaitEquals(true, report::isFinishing);
        assertEquals("Thanks, your problem report has been received", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsListStoredOnesOpenThePlayerAndSayWhenEmpty() throws Exception {
        ContentValues row = new ContentValues();
        row.put("title", "New video from Asha");
        row.put("message", "Morning dance");
        row.put("videoID", "1");
        // A notification row is inserted into the unread_notification table before launch, so the
        // notifications tab lists it.
        ViralDatabaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).openDb(1).insert("unread_notification", null, row);
        Activity tabs = openTab("", R.id.img_notification);
        RecyclerView list = list(tabs, R.id.recycler_notification);
        assertTrue(AppHost.shownTexts(tabs).contains("New video from Asha"));
        list.getChildAt(0).performClick();
        Intent player = AppHost.awaitStarted(tabs, 300);
        // The -1 default would show up if the tapped index were not passed. Index 0 is expected,
        // with fromWhere noti_adapter.
        assertEquals(Play_From_Other_Activity.class.getName() + " noti_adapter 0",
                started(player) + " " + player.getStringExtra("fromWhere") + " " + player.getIntExtra("click_item_index", -1));
        list.getChildAt(0).findViewById(R.id.img_noti_delete).performClick();
        AppHost.settle(100);
        // Deleting the only row empties the list, so the no-notification layout becomes visible.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.layout_no_notification).getVisibility());
    }

    @Test
    public void myUploadsListSharesRefreshesAfterDeleteAndOffersUploadWhenEmpty() throws Exception {
        Activity uploads = open(openTab("1", R.id.img_settings), "My uploads");
        RecyclerView list = list(uploads, R.id.recycler_myuploads);
        // uid 1 has two uploads.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.img_upload_share).performClick();
        Intent share = AppHost.awaitStarted(uploads, 10000);
        assertEquals(Intent.ACTION_CHOOSER, started(share));
        // With WhatsApp the video is downloaded and handed on as a content Uri that it can read.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package with this name in the shadow package manager makes the second share
        // take the download path.
        shadowOf(uploads.getPackageManager()).installPackage(whatsapp);
        list.getChildAt(1).findViewById(R.id.img_upload_share).performClick();
        // The chooser wraps the target Intent in EXTRA_INTENT, which is where the package and
        // stream are read.
        Intent video = AppHost.awaitStarted(uploads, 10000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", video.getPackage());
        assertEquals("content", ((android.net.Uri) video.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // A delete reply with an empty data array is passed to VideoDeleteManager, and the uploads
        // screen must switch to its empty layout.
        VideoDeleteManager.getInstance().notifyOnVideoDelete("video_delete", "{\"status\":\"success\",\"msg\":\"No uploads yet\",\"data\":[]}");
        AppHost.settle(100);
        assertEquals(View.VISIBLE, uploads.findViewById(R.id.layout_no_video).getVisibility());
        uploads.findViewById(R.id.btn_upload_now).performClick();
        // The empty-state button starts the camera screen.
        assertEquals(Camera_Custom_Rkt.class.getName(), started(AppHost.awaitStarted(uploads, 300)));
    }

    @Test
    public void webPageShowsTitleAndProgressAndClosesBack() throws Exception {
        Activity page = open(openTab("", R.id.img_settings), "Privacy policy");
        assertTrue(AppHost.shownTexts(page).startsWith("Privacy policy"));
        WebView web = findWebView(page.getWindow().getDecorView());
        // Checked by suffix, since the host part depends on the server.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/media/privacy_policy.html"));
        // Progress is fed straight to the WebChromeClient. The bar is the web view's second
        // sibling: visible at 40 and gone at 100.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        View bar = ((ViewGroup) web.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        ((ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0)).getChildAt(0).performClick();
        // Tapping the first child of the web view's first sibling must finish the screen.
        assertTrue(page.isFinishing());
    }

    private static WebView findWebView(View view) {
        // Depth-first search from the given view that returns the first WebView found, or null
        // when the tree has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void youTubePlayerFromTheMenuCuesAndPlaysAndOffersReport() throws Exception {
        Activity player = open(openTab("", R.id.img_settings), "How to use");
        AppHost.settle(300);
        // mYouTubePlayer is private, so reflection reads it. Non-null means the player was set up.
        java.lang.reflect.Field field = YouTube_PlayerActivity.class.getDeclaredField("mYouTubePlayer");
        field.setAccessible(true);
        assertNotNull(field.get(player));
        player.findViewById(R.id.img_video_share).performClick();
        // Share from the player starts a chooser.
        assertEquals(Intent.ACTION_CHOOSER, started(AppHost.awaitStarted(player, 3000)));
        player.findViewById(R.id.img_video_report).performClick();
        // Report opens a dialog rather than a new screen.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void youTubePlayerWithoutAVideoIdTurnsToLandscapeAndBack() throws Exception {
        // Started with no extras, so there is no video id.
        YouTube_PlayerActivity player = (YouTube_PlayerActivity) AppHost.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), YouTube_PlayerActivity.class));
        android.content.res.Configuration turned = new android.content.res.Configuration(player.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly with a copy of the current configuration in
        // which only the orientation changes.
        player.onConfigurationChanged(turned);
        // Landscape hides the back button, and portrait shows it again.
        assertEquals(View.GONE, player.findViewById(R.id.back_button).getVisibility());
        turned.orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
        player.onConfigurationChanged(turned);
        assertEquals(View.VISIBLE, player.findViewById(R.id.back_button).getVisibility());
    }

    @Test
    public void adBannerShowsWhereConfigurationSaysAndCrossHidesIt() throws Exception {
        Activity tabs = openTab("", R.id.img_notification);
        View banner = tabs.findViewById(R.id.admob_noti);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The AdView is the banner container's first child. Its ad unit id must match the
        // configuration's.
        assertEquals("stand-in-banner", ((com.google.android.gms.ads.AdView) ((ViewGroup) banner).getChildAt(0)).getAdUnitId());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.ad_cross).getVisibility());
        // The cross hides both the banner and itself.
        tabs.findViewById(R.id.ad_cross).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.ad_cross).getVisibility());
    }
}
