/*
 * Drives the profile flows through the running app under Robolectric. Each test starts the server
 * through AppHost, stores the logged-in uid in MyApplication's shared preferences, launches the
 * app through to TabActivity and switches tabs with the bottom bar. Helpers reach the bar's icons,
 * the fragment in frame_container and text views. awaitText polls until a text matches, because
 * answers arrive asynchronously. Some tests skip the tabs and start activities directly with
 * intents that carry publisher extras. Preference writes, clicks and the starting of captured
 * intents happen in a fixed order that later assertions depend on.
 */
package ai.obvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.obvetor.Activities.Category_Wise_Activity;
import ai.obvetor.Activities.FollowersActivity;
import ai.obvetor.Activities.FollowingActivity;
import ai.obvetor.Activities.Play_From_Other_Activity;
import ai.obvetor.Activities.Publisher_DetailsActivity;
import ai.obvetor.Activities.TabActivity;
import ai.obvetor.Models.UserPojo;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.core.FollowersAdapter;
import app.core.LoginSignupManager;
import app.core.SocialLoginSheet;
import app.core.VideoPlayerFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/**
 * Own profile, profile editing, publisher details and the follower lists, from the app's start
 * against the stand-in server. Seed: Asha (uid 1, 2 videos, likes 2) is followed by Ben (uid 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ProfileJobsTest {

    /**
     * Set before each test. A test that replaces the server with its own HTTP server nulls this
     * field, so stopServer skips it.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
        // Stores language 0 so that screens start in a known language. The tests about a missing
        // language remove this key again.
        MyApplication.app_editor.putString("language_id", "0").apply();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Logged in as the login callbacks leave it: the uid stored. */
    private static void logIn(String uid) {
        // Only the uid is written. The profile's name, status and counts come from the server's
        // answers, as the profile tests check.
        MyApplication.app_editor.putString("getUserUID", uid).apply();
    }

    private static TabActivity profileTab() throws Exception {
        // The result is cast to TabActivity, so a launch that ends on any other screen fails here
        // with a ClassCastException.
        TabActivity tabs = (TabActivity) AppHost.follow(AppHost.launch(), 20000);
        tab(tabs, R.id.img_profile).performClick();
        // Gives the fragment switch and its first loads time to run before callers read the view.
        AppHost.settle(200);
        return tabs;
    }

    /** A tab icon of the bottom bar (the feed's pages hold views with the same ids). */
    private static View tab(TabActivity tabs, int id) {
        // Child 0 of the content view is the layout root, and its child 1 is taken as the bottom
        // bar. This depends on the bar being the root's second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) tabs.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(1).findViewById(id);
    }

    private static Fragment current(TabActivity tabs) {
        // Returns whichever fragment is in frame_container right now, so call it again after each
        // tab switch.
        return tabs.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    private static void awaitText(View root, int id, String expected) throws Exception {
        // The lambda looks the view up again on each poll, so a view that is replaced while
        // waiting is still read.
        AppHost.awaitEquals(expected, () -> text(root, id).getText().toString());
    }

    private static int takePhotoDialogs() {
        int n = 0;
        // Only AlertDialogs titled "Take Photo" are counted. The picker test expects exactly one
        // such dialog across all its steps.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && "Take Photo".contentEquals(shadowOf((AlertDialog) d).getTitle())) n++;
        }
        return n;
    }

    @Test
    public void ownProfileShowsServersProfileAndGridsOpenPager() throws Exception {
        logIn("1");
        TabActivity tabs = profileTab();
        View root = current(tabs).getView();
        awaitText(root, R.id.txt_title, "Asha Rao");
        assertEquals("Dancing through life", text(root, R.id.txt_status).getText().toString());
        // The seed gives uid 1 one follower and nobody followed.
        assertEquals("1", text(root, R.id.txt_follower_num).getText().toString());
        assertEquals("0", text(root, R.id.txt_following_num).getText().toString());
        // The stored icon is checked by suffix only, because the host and port in front depend on
        // the server.
        assertTrue(MyApplication.app_sharedPreferences.getString("userProfileIcon", "").endsWith("/media/user_1.png"));
        GridView mine = root.findViewById(R.id.myVideos_grid);
        assertEquals(2, mine.getAdapter().getCount());
        // Clicking the first cell's view should start the pager. The shadow only records the
        // Intent; nothing is started.
        mine.getAdapter().getView(0, null, mine).performClick();
        Intent pager = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Play_From_Other_Activity.class.getName(), pager.getComponent().getClassName());
        assertEquals("profile_myVideos", pager.getStringExtra("fromWhere"));
        ((TabLayout) root.findViewById(R.id.tabs_layout)).getTabAt(1).select();
        // Selecting tab 1 makes the liked-videos grid visible. With likes 2 in the seed, it holds
        // two cells.
        GridView liked = root.findViewById(R.id.likeVideos_grid);
        assertEquals(View.VISIBLE, liked.getVisibility());
        assertEquals(2, liked.getAdapter().getCount());
    }

    @Test
    public void loggedOutProfileOpensLoginSheetAndLoadsProfileAfterLogin() throws Exception {
        // No uid is stored here, so the profile shows the signup layout and opens the login sheet.
        TabActivity tabs = profileTab();
        View root = current(tabs).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_signup).getVisibility());
        assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("SocialLoginSheet") instanceof SocialLoginSheet);
        // what LoginResultCallback does on a password login
        MyApplication.app_editor.putString("userProfileName", "Asha Rao").putString("getUserUID", "1").apply();
        // The preferences are written before the notification, so the profile load it triggers
        // finds uid 1. No sheet interaction is needed.
        LoginSignupManager.getInstance().notifyafterLoginSignup("success", "Login_Activity");
        awaitText(root, R.id.txt_status, "Dancing through life");
        assertEquals("1", text(root, R.id.txt_follower_num).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_profile_parent).getVisibility());
    }

    /** Stands in for the gallery: one image whose file path is in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set the path before Robolectric creates the provider instance.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * The Uri, projection, selection and order are ignored. Every query returns one row with
         * the path in the _data column.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void editProfileUploadsFieldsAndGalleryPhoto() throws Exception {
        logIn("1");
        TabActivity tabs = profileTab();
        View root = current(tabs).getView();
        awaitText(root, R.id.txt_title, "Asha Rao");
        root.findViewById(R.id.btn_edit_profile).performClick();
        ((TextView) root.findViewById(R.id.edit_username)).setText("Asha R");
        ((TextView) root.findViewById(R.id.edit_status)).setText("Always dancing");
        root.findViewById(R.id.edit_dob).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so year 1996, month 0, day 2 is stored as "2/1/1996" in
        // day/month/year order, as asserted below.
        dob.updateDate(1996, 0, 2);
        dob.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        // radioButton1 is the choice that stores gender "male", per the assertion below.
        root.findViewById(R.id.radioButton1).performClick();

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 600 by 500 PNG written to the cache dir is the file the gallery row points to.
            Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = photo.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // The permissions are granted first so that the icon tap goes straight to the photo choice
        // dialog, not to a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root.findViewById(R.id.img_profile).performClick();
        // Item 1 is the gallery choice, whose Intent must target the external images Uri. Item 0,
        // used later, is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Hands back RESULT_OK as if the gallery had returned, with a Uri that the Gallery
        // provider answers.
        shadowOf(tabs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));

        awaitText(root, R.id.txt_title, "Asha R");
        assertEquals("Always dancing", text(root, R.id.txt_status).getText().toString());
        assertEquals("2/1/1996", MyApplication.app_sharedPreferences.getString("userProfileDOB", ""));
        assertEquals("male", MyApplication.app_sharedPreferences.getString("gender", ""));
        String galleryPhoto = MyApplication.app_sharedPreferences.getString("userProfileIcon", "");
        // The uploaded icon is named user_1_, then digits, then an extension. galleryPhoto is kept
        // so the camera upload can be detected as a change.
        assertTrue(galleryPhoto.matches(".*/media/user_1_\\d+\\.\\w+"));

        root.findViewById(R.id.img_profile).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera result carries its image as a Bitmap in the "data" extra.
        shadowOf(tabs).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
        // Polls up to 100 times at 50 ms until the stored icon differs from the gallery one,
        // because the camera upload finishes asynchronously.
        for (int i = 0; i < 100 && galleryPhoto.equals(MyApplication.app_sharedPreferences.getString("userProfileIcon", "")); i++) AppHost.settle(50);
        // A camera photo is expected to end up stored as a .jpg.
        assertTrue(MyApplication.app_sharedPreferences.getString("userProfileIcon", "").matches(".*/media/user_1_\\d+\\.jpg"));
    }

    @Test
    public void photoPickerShowsOnceAfterSettingsAndNotOnLaterReturns() throws Exception {
        logIn("1");
        TabActivity tabs = profileTab();
        View root = current(tabs).getView();
        root.findViewById(R.id.img_profile).performClick(); // first ask: the system request
        shadowOf(tabs).getNextStartedActivity(); // denied
        root.findViewById(R.id.img_profile).performClick(); // asked before: the way to the settings
        // The positive button of the dialog shown on the second ask leads to the app's system
        // settings page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        Intent settings = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The permissions are granted while the settings page is open, before its result comes
        // back, as a user would grant them there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Settings returns RESULT_CANCELED with no data. Returning from settings is when the
        // picker should open once.
        shadowOf(tabs).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Leaving for home and coming back to the profile is a later return, which must not open
        // the picker again, so the count stays at one.
        tab(tabs, R.id.img_home).performClick();
        AppHost.settle(200);
        tab(tabs, R.id.img_profile).performClick();
        AppHost.settle(200);
        assertEquals(1, takePhotoDialogs());
    }

    @Test
    public void publisherDetailsFollowAndUnfollow() throws Exception {
        logIn("1");
        TabActivity tabs = profileTab();
        View profile = current(tabs).getView();
        awaitText(profile, R.id.txt_title, "Asha Rao");
        ((TabLayout) profile.findViewById(R.id.tabs_layout)).getTabAt(1).select();
        GridView liked = profile.findViewById(R.id.likeVideos_grid);
        liked.getAdapter().getView(0, null, liked).performClick();
        // The shadow only records the pager Intent, so AppHost.start launches it to get a live
        // activity.
        Activity pager = AppHost.start(shadowOf(tabs).getNextStartedActivity());
        AppHost.settle(300);
        // Tapping the publisher's name starts the details screen. Its Intent is kept for the guest
        // check at the end.
        pager.findViewById(R.id.publisher_name).performClick();
        Intent intent = shadowOf(pager).getNextStartedActivity();
        Activity screen = AppHost.start(intent);
        View root = screen.getWindow().getDecorView();
        awaitText(root, R.id.txt_name, "Ben Cole");
        // The first liked video's publisher has no followers and follows one user.
        assertEquals("0", text(root, R.id.txt_follower_num).getText().toString());
        assertEquals("1", text(root, R.id.txt_following_num).getText().toString());
        assertEquals(2, ((GridView) screen.findViewById(R.id.gridView_publisher)).getAdapter().getCount());
        assertEquals("Follow", text(root, R.id.btn_follow_unfollow).getText().toString());
        // Follow and then unfollow move the follower count from 0 to 1 and back. The button label
        // is what the test waits on before reading the count.
        screen.findViewById(R.id.btn_follow_unfollow).performClick();
        awaitText(root, R.id.btn_follow_unfollow, "Unfollow");
        assertEquals("1", text(root, R.id.txt_follower_num).getText().toString());
        screen.findViewById(R.id.btn_follow_unfollow).performClick();
        awaitText(root, R.id.btn_follow_unfollow, "Follow");
        assertEquals("0", text(root, R.id.txt_follower_num).getText().toString());

        MyApplication.app_editor.remove("getUserUID").apply();
        // The same Intent is started again with no uid stored, so the screen opens as a guest.
        Publisher_DetailsActivity guest = (Publisher_DetailsActivity) AppHost.start(intent);
        guest.findViewById(R.id.btn_follow_unfollow).performClick();
        AppHost.settle(200);
        // As a guest, tapping follow must open the login sheet.
        assertTrue(guest.getSupportFragmentManager().findFragmentByTag("SocialLoginSheet") instanceof SocialLoginSheet);
    }

    @Test
    public void followingListFromOwnProfileFollowsAndRefreshesProfile() throws Exception {
        logIn("2");
        TabActivity tabs = profileTab();
        View profile = current(tabs).getView();
        // Per the seed, uid 2 follows one user.
        awaitText(profile, R.id.txt_following_num, "1");
        // uid 2 has no followers, which the followers screen reports only with a toast.
        profile.findViewById(R.id.layout_follower).performClick();
        Activity followers = AppHost.start(shadowOf(tabs).getNextStartedActivity());
        assertTrue(followers instanceof FollowersActivity);
        AppHost.awaitEquals("Opps, No data to show!", ShadowToast::getTextOfLatestToast);

        profile.findViewById(R.id.layout_following).performClick();
        Activity following = AppHost.start(shadowOf(tabs).getNextStartedActivity());
        assertTrue(following instanceof FollowingActivity);
        RecyclerView list = following.findViewById(R.id.following_recyclerView);
        // Polls up to 100 times at 50 ms until the adapter has rows.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) AppHost.settle(50);
        // Measuring and laying out the list by hand makes the adapter create row views as
        // children, so getChildAt(0) returns a row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Asha Rao", text(row, R.id.txt_name).getText().toString());
        assertEquals("Unfollow", text(row, R.id.btn_follow_unfollow).getText().toString());
        // The local follow record holds comma-separated tokens of a uid followed by "follow" or
        // "unfollow". A token for an unrelated uid is seeded so the test can see it kept.
        MyApplication.app_editor.putString("getFollowerFromLocal", ",21follow").apply();
        text(row, R.id.btn_follow_unfollow).performClick();
        // Unfollowing from the list also updates the following count on the profile.
        awaitText(profile, R.id.txt_following_num, "0");
        // The unfollowed user also leaves the following list, which ends up empty.
        AppHost.awaitEquals(0, () -> list.getAdapter().getItemCount());
        // Uid 21's token stays.
        String follows = MyApplication.app_sharedPreferences.getString("getFollowerFromLocal", "");
        // The record must hold both tokens: the seeded one and "1unfollow" for the user just
        // unfollowed.
        assertTrue(follows, LocalizedStrings.isContain(follows, "21follow") && LocalizedStrings.isContain(follows, "1unfollow"));
    }

    @Test
    public void profileThatTheServerAnswersWithAnErrorStatusStopsSpinning() throws Exception {
        logIn("1");
        TabActivity tabs = (TabActivity) AppHost.follow(AppHost.launch(), 20000);
        // The app's server is stopped and the field nulled, so the after-hook does not stop it
        // again.
        server.stop();
        server = null;
        // The returned HttpServer answers every request with status 500. The test stops it itself
        // in the finally block.
        HttpServer http = AppHost.answerAll(500);
        try {
            tab(tabs, R.id.img_profile).performClick();
            // The spinner must end up GONE once the error status arrives. The lambda reads the
            // current fragment again on each poll.
            AppHost.awaitEquals(View.GONE, () -> current(tabs).getView().findViewById(R.id.progressbar).getVisibility());
        } finally {
            http.stop(0);
        }
    }

    /** Offline before any language is stored: each screen says it is offline in the first language. */
    @Test
    public void offlineWithoutAStoredLanguageEachScreenSaysSo() throws Exception {
        logIn("2");
        // language_id is removed so that no language is stored for the screens started below.
        MyApplication.app_editor.remove("language_id").apply();
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how the app is made to see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // All three screens get the same extras: publisher uid 1 and fromWhere
        // Publisher_DetailsActivity.
        for (Class<?> screen : new Class<?>[]{Publisher_DetailsActivity.class, FollowersActivity.class, FollowingActivity.class}) {
            // Resets so that each screen's assertion reads its own toast and not the previous
            // screen's.
            ShadowToast.reset();
            Activity shown = AppHost.start(new Intent(app, screen).putExtra("video_publisher_device_id", "seed-device-1")
                    .putExtra("video_publisher_uid", "1").putExtra("fromWhere", "Publisher_DetailsActivity"));
            // With no language stored, the message is index 0 of no_internet.
            assertEquals(LocalizedStrings.no_internet[0], ShadowToast.getTextOfLatestToast());
            if (shown instanceof Publisher_DetailsActivity) {
                ShadowToast.reset();
                shown.findViewById(R.id.btn_follow_unfollow).performClick();
                assertEquals(LocalizedStrings.no_internet[0], ShadowToast.getTextOfLatestToast());
            }
        }
        Intent push = new Intent().putExtra("video_id", "2").putExtra("video_url", "http://127.0.0.1:8080/media/video_2.mp4");
        // Opens the pager the way a notification does, with fromWhere noti_handler and the push
        // intent nested under EXTRA_INTENT.
        Activity pager = AppHost.start(new Intent(app, Play_From_Other_Activity.class).putExtra("fromWhere", "noti_handler").putExtra(Intent.EXTRA_INTENT, push));
        // Following the publisher and opening comments each need the network, so each tap must
        // show the offline toast.
        for (int id : new int[]{R.id.publisher_plus, R.id.img_comment}) {
            ShadowToast.reset();
            pager.findViewById(id).performClick();
            assertEquals(LocalizedStrings.no_internet[0], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * is_follow "2" is the viewer's own row ("You", disabled look, a tap sends nothing), "1" reads
     * Unfollow and "0" Follow, each with the normal look also on a row that showed "You" before.
     */
    @Test
    public void followStatesOwnRowAndRecycledButtons() throws Exception {
        logIn("2");
        Activity followers = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FollowersActivity.class)
                .putExtra("video_publisher_device_id", "seed-device-1").putExtra("video_publisher_uid", "1").putExtra("fromWhere", "Publisher_DetailsActivity"));
        RecyclerView list = followers.findViewById(R.id.followers_recyclerView);
        // Polls up to 100 times at 50 ms until the followers list has rows.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) AppHost.settle(50);
        // The holder is created and bound by hand, so the test owns one holder and can rebind it
        // with other data, as recycling would.
        FollowersAdapter.FollowersViewHolder holder = (FollowersAdapter.FollowersViewHolder) list.getAdapter().onCreateViewHolder(list, 0);
        ((FollowersAdapter) list.getAdapter()).onBindViewHolder(holder, 0);
        TextView button = holder.itemView.findViewById(R.id.btn_follow_unfollow);
        assertEquals("You", button.getText().toString());
        // getCreatedFromResId reports which drawable the background was built from, here
        // btn_disable_style.
        assertEquals(R.drawable.btn_disable_style, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        AppHost.settle(300);
        // After the tap and a 300 ms settle, no toast at all may have been shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        ArrayList<UserPojo> users = new ArrayList<>();
        for (String state : new String[]{"1", "0"}) {
            // Gson's fromJson(String) reads leniently, which accepts the unquoted keys and
            // single-quoted values here.
            users.add(new Gson().fromJson("{uid:'1',username:'Asha Rao',is_follow:'" + state + "'}", UserPojo.class));
        }
        // A new adapter over the two rows is bound into the holder that last showed "You". This
        // checks that each bind resets both the label and the background.
        FollowersAdapter rows = new FollowersAdapter(followers, users, (FollowersActivity) followers, "FollowersActivity");
        for (int i = 0; i < 2; i++) {
            rows.onBindViewHolder(holder, i);
            // Row 0 has is_follow "1" and row 1 has "0".
            assertEquals(i == 0 ? "Unfollow" : "Follow", button.getText().toString());
            assertEquals(R.drawable.app_btn_style, shadowOf(button.getBackground()).getCreatedFromResId());
        }

        // Offline with no language stored: the first language's message.
        MyApplication.app_editor.remove("language_id").apply();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The button now holds row 1's binding. With no network and no language stored, the tap
        // must show the offline toast in language 0.
        button.performClick();
        assertEquals(LocalizedStrings.no_internet[0], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoStoredLanguageProfileHomeAndCategoriesShowTheFirstLanguage() throws Exception {
        logIn("1");
        TabActivity tabs = (TabActivity) AppHost.follow(AppHost.launch(), 20000);
        // Removed after launch, so only the screens built from here on see no stored language.
        MyApplication.app_editor.remove("language_id").apply();
        tab(tabs, R.id.img_profile).performClick();
        AppHost.settle(200);
        TabLayout tabsLayout = current(tabs).getView().findViewById(R.id.tabs_layout);
        // The first profile tab's label must be index 0 of txt_my_videos.
        assertEquals(LocalizedStrings.txt_my_videos[0], tabsLayout.getTabAt(0).getText().toString());
        // Home opens again, and the categories screen has the first language's title.
        tab(tabs, R.id.img_home).performClick();
        AppHost.settle(200);
        // Switching back to home must put a VideoPlayerFragment in the container again.
        assertTrue(current(tabs) instanceof VideoPlayerFragment);
        Activity categories = AppHost.start(new Intent(tabs, Category_Wise_Activity.class));
        // The categories screen's title must be index 0 of category.
        assertEquals(LocalizedStrings.category[0], text(categories.getWindow().getDecorView(), R.id.txt_screen_name).getText().toString());
    }
}
