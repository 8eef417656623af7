/*
 * Exercises recording, gallery picks, sound selection and uploads on the camera screen and in the
 * uploads tab, against a StandInServer started before each test. The Before method picks the first
 * language, follows to TabActivity, stores the seed user's id and registers a back and a front
 * camera in the shadow CameraManager; the After method stops the server and deletes the database's
 * data. Helpers open the camera from the bar's uploads icon, put sized clips in the media store,
 * answer the gallery's pick intent, choose a category in the dialog, and read the seed user's
 * uploads back from the server to check what arrived.
 */
package ai.obvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.obvetor.Activities.MyUploadHistory;
import ai.obvetor.Activities.TabActivity;
import ai.obvetor.SupportingStufs.CustomProgressBar;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.camera2kit.Camera2Fragment;
import ai.obvetor.camera2kit.Camera_Custom_Rkt;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AudioSelectionSheet;
import app.core.DatabaseHelperAccessor;
import app.core.UploadVideoFragment;
import android.database.Cursor;
import java.io.File;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import server.StandInServer;

/** Issue 16: record or pick a clip, add a sound, choose a category and upload; the upload tab. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    private StandInServer server;
    /**
     * The TabActivity reached in startApp; each test opens the camera or more tabs from it.
     */
    private TabActivity tabs;

    @Before
    public void startApp() throws Exception {
        server = AppHost.startServer();
        // First run: the language picked on the first screen loads the configuration and opens the tabs.
        Activity language = AppHost.follow(AppHost.launch(), 20000);
        GridView grid = language.findViewById(R.id.grid_language);
        // Polls up to 100 times, 50 ms apart, until the language list has an adapter that is not
        // empty.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            AppHost.settle(50);
        }
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.txt_name).performClick();
        tabs = (TabActivity) AppHost.follow(language, 20000);
        // What the app's login callbacks store for the seed user.
        MyApplication.app_editor.putString("getUserUID", "1").apply();
        // Registers camera id 0 facing back and id 1 facing front, so the camera screen can switch
        // between them.
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        for (int facing = 0; facing < 2; facing++) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing == 0 ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
            shadowOf(cameras).addCamera(String.valueOf(facing), c);
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // The app's database helper outlives the test: the home feed's watch history is not left to later tests.
        DatabaseHelperAccessor.getInstance().deleteAllData(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the activity; the test that recreates the screen uses cameraController to keep the
     * controller.
     */
    private Camera_Custom_Rkt openCamera() throws Exception {
        return cameraController().get();
    }

    private ActivityController<Camera_Custom_Rkt> cameraController() throws Exception {
        // Granting the camera permissions first lets the uploads tap open the camera directly,
        // without any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LocalizedStrings.camera_permissionsRequired);
        // The home page has an upload icon with the same id; this is the tab bar's.
        ViewGroup root = tabs.findViewById(R.id.parent_player_con);
        root.getChildAt(root.getChildCount() - 1).findViewById(R.id.img_uploads).performClick();
        // The controller is built from the intent the tap started and set up through resume; the
        // 500 ms settle lets the recording fragment attach.
        ActivityController<Camera_Custom_Rkt> camera = Robolectric.buildActivity(Camera_Custom_Rkt.class, AppHost.awaitStarted(tabs, 5000)).setup();
        AppHost.settle(500);
        return camera;
    }

    /**
     * The recording fragment sits in the framework fragment manager, not the support one.
     */
    private static Camera2Fragment recorder(Activity camera) {
        return (Camera2Fragment) camera.getFragmentManager().findFragmentById(R.id.container);
    }

    /** A video of the given size in the device's media store, as a gallery would hold it. */
    private static Uri clip(String name, int bytes) throws Exception {
        // Only the name and MIME type are inserted; the media store then reports a DATA path,
        // where a file of the requested length is made.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            // The DATA column holds the file path, whose folder may not exist yet, hence mkdirs.
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            // setLength gives the file that many bytes without writing content, which is enough
            // for the size checks.
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(bytes);
            }
        }
        return uri;
    }

    /** The gallery answers the pick with the clip. */
    private static void galleryReturns(Activity host, Uri clip) throws Exception {
        ShadowActivity shadow = shadowOf(host);
        // The latest activity started for a result must be the pick; clearing the queue keeps
        // later getNextStartedActivity checks from seeing it.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.clearNextStartedActivities();
        // RESULT_OK with the clip's uri as data, as a gallery would answer.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(clip));
        AppHost.settle(200);
    }

    private static void chooseCategory(int which) throws Exception {
        AppHost.settle(200);
        // The latest dialog is the category list; the tests show position 0 stored as funny and 1
        // as music.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Funny", picker.getListView().getAdapter().getItem(0));
        picker.getListView().performItemClick(null, which, which);
    }

    /** The seed user's uploads as the server lists them. */
    private JSONArray myVideos() throws Exception {
        // Posts device_id and uid 1 as form fields and returns the data array, whose first element
        // the tests read as the newest upload.
        HttpURLConnection c = (HttpURLConnection) new URL(LocalizedStrings.myVideos).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("device_id=test&uid=1".getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
    }

    private static void uploadFromPreview(Camera_Custom_Rkt camera) throws Exception {
        // Next leaves the preview for the upload layout; the upload tap opens the category dialog,
        // answered with position 1.
        camera.findViewById(R.id.btn_preview_next).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_upload).getVisibility());
        camera.findViewById(R.id.btn_upload).performClick();
        chooseCategory(1);
    }

    private static MyUploadHistory landsOnHistory(Activity from) throws Exception {
        // Follows to the history screen, then waits up to 100 times 100 ms for its list to fill.
        MyUploadHistory history = (MyUploadHistory) AppHost.follow(from, 20000);
        assertNotNull(history);
        RecyclerView list = history.findViewById(R.id.recycler_myuploads);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            AppHost.settle(100);
        }
        return history;
    }

    @Test
    public void cameraRecordsSwitchesPreviewsAndDiscards() throws Exception {
        Camera_Custom_Rkt camera = openCamera();
        ImageView flash = camera.findViewById(R.id.img_switch_flash);
        flash.performClick();
        // One tap on the flash icon shows the flash-off drawable.
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        camera.findViewById(R.id.img_switch_camera).performClick();
        // Facing 1 after the switch is the front camera registered in startApp.
        assertEquals(1, recorder(camera).getFacing());
        AppHost.settle(300);

        camera.findViewById(R.id.img_video_record).performClick();
        AppHost.settle(300);
        assertTrue(recorder(camera).isRecordingVideo());
        // Switching while recording is refused with a toast, and a second record tap stops and
        // shows the preview.
        camera.findViewById(R.id.img_switch_camera).performClick();
        assertEquals("Please wait, recording still on...", ShadowToast.getTextOfLatestToast());
        camera.findViewById(R.id.img_video_record).performClick();
        assertFalse(recorder(camera).isRecordingVideo());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_preview_video).getVisibility());

        // Back from the preview asks to discard; yes returns to the camera layout and hides the
        // preview.
        camera.findViewById(R.id.img_back_preview).performClick();
        android.app.AlertDialog discard = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        discard.findViewById(R.id.txt_yes).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_camera).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.layout_preview_video).getVisibility());
    }

    @Test
    public void galleryClipUploadsWithProgressWatermarkAndHistory() throws Exception {
        Camera_Custom_Rkt camera = openCamera();
        camera.findViewById(R.id.img_gallery).performClick();
        // A 300000-byte clip, well under the size limit.
        galleryReturns(camera, clip("beach.mp4", 300000));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_preview_video).getVisibility());

        // Counted before the upload so the history list can be checked to hold one more.
        int before = myVideos().length();
        uploadFromPreview(camera);
        MyUploadHistory history = landsOnHistory(camera);
        // The progress dialog's bar ends at 100.
        CustomProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.downloadPregressBar);
        assertEquals(100, progress.getProgress());
        JSONObject mine = myVideos().getJSONObject(0);
        assertTrue(mine.getString("title").startsWith("beach"));
        // Category position 1 is stored as music.
        assertEquals("music", mine.getString("video_cat"));
        assertEquals(before + 1, ((RecyclerView) history.findViewById(R.id.recycler_myuploads)).getAdapter().getItemCount());
        // The watermarked copy's URL replaces the createWaterMark/ segment with media/wm_ and the
        // uploaded file name; it is polled until it answers 200 because it is made after the
        // upload.
        URL marked = new URL(LocalizedStrings.createWaterMark.replace("createWaterMark/", "media/wm_" + mine.getString("file")));
        AppHost.awaitEquals(200, () -> ((HttpURLConnection) marked.openConnection()).getResponseCode());
        assertEquals("Thanks! Your video has been uploaded", ((TextView) camera.findViewById(R.id.txtPercentage)).getText().toString());
        // After a gallery clip, a camera recording replays with the camera layout again.
        camera.findViewById(R.id.img_video_record).performClick();
        // Record is tapped, then tapped again to stop; two taps on the preview area come before
        // the video view's layout rule is read.
        AppHost.settle(300);
        camera.findViewById(R.id.img_video_record).performClick();
        camera.findViewById(R.id.layout_preview_video).performClick();
        camera.findViewById(R.id.layout_preview_video).performClick();
        View player = camera.findViewById(R.id.videoview);
        // A non-zero ALIGN_PARENT_TOP rule means the rule is set on the video view.
        assertTrue(((RelativeLayout.LayoutParams) player.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0);
    }

    @Test
    public void soundIsPickedPreviewedRecordedOverAndItsIdSentOnce() throws Exception {
        Camera_Custom_Rkt camera = openCamera();
        // The sound list is fetched in the background at start-up; polls up to about 10 s for
        // my_audio_json.
        for (int i = 0; i < 100 && MyApplication.app_sharedPreferences.getString("my_audio_json", "").isEmpty(); i++) {
            AppHost.settle(100);
        }
        String summerBeat = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "media/audio_summer.mp3";
        // Gives the sound's URL a 15000 ms duration in ShadowMediaPlayer; the 16 s auto-stop
        // checked below follows from this length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(summerBeat), new ShadowMediaPlayer.MediaInfo(15000, 0));
        camera.findViewById(R.id.layout_audio_name).performClick();
        AppHost.settle(300);
        // The sound sheet is the first fragment in the support fragment manager.
        AudioSelectionSheet sheet = (AudioSelectionSheet) camera.getSupportFragmentManager().getFragments().get(0);
        View view = sheet.getView();
        RecyclerView categories = view.findViewById(R.id.audio_cat_recycler);
        RecyclerView sounds = view.findViewById(R.id.audio_item_recycler);
        // Category 1 lists one sound; category 0 lists Summer beat first.
        categories.getChildAt(1).performClick();
        AppHost.settle(200);
        assertEquals(1, sounds.getAdapter().getItemCount());
        categories.getChildAt(0).performClick();
        AppHost.settle(200);
        View row = sounds.getChildAt(0);
        assertEquals("Summer beat", ((TextView) row.findViewById(R.id.txt_audio_name)).getText().toString());
        // Play turns the row's icon into the pause drawable.
        row.findViewById(R.id.img_play_pause).performClick();
        AppHost.settle(200);
        assertEquals(android.R.drawable.ic_media_pause,
                shadowOf(((ImageView) sounds.getChildAt(0).findViewById(R.id.img_play_pause)).getDrawable()).getCreatedFromResId());
        // Tapping the row picks the sound and shows its name on the camera screen.
        sounds.getChildAt(0).performClick();
        AppHost.settle(200);
        assertEquals("Summer beat", ((TextView) camera.findViewById(R.id.txt_audio_song_name)).getText().toString());

        // A 15 s sound: the recording stops by itself after 16 s.
        camera.findViewById(R.id.img_video_record).performClick();
        AppHost.settle(300);
        // After 15 s of looper time the recording still runs; one more second and it has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(recorder(camera).isRecordingVideo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(recorder(camera).isRecordingVideo());
        // Puts bytes at the recorder's output path before the upload reads it.
        writeRecordedClip(camera);
        uploadFromPreview(camera);
        landsOnHistory(camera);
        // The clip made with the sound carries audio_id 1.
        assertEquals("1", myVideos().getJSONObject(0).getString("audio_id"));

        // The next clip, made without a sound, does not carry the last one's id.
        camera.findViewById(R.id.img_video_record).performClick();
        AppHost.settle(300);
        // With no sound the 20 s limit applies, so 20 s of looper time ends the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(recorder(camera).isRecordingVideo());
        writeRecordedClip(camera);
        uploadFromPreview(camera);
        landsOnHistory(camera);
        // An empty audio_id shows the earlier pick was not reused.
        assertEquals("", myVideos().getJSONObject(0).getString("audio_id"));
    }

    @Test
    public void soundSheetRecreatedBySystemStillReportsThePick() throws Exception {
        ActivityController<Camera_Custom_Rkt> controller = cameraController();
        for (int i = 0; i < 100 && MyApplication.app_sharedPreferences.getString("my_audio_json", "").isEmpty(); i++) {
            AppHost.settle(100);
        }
        controller.get().findViewById(R.id.layout_audio_name).performClick();
        AppHost.settle(300);
        // recreate rebuilds the activity with the sheet restored by the fragment manager; a pick
        // in the restored sheet must still reach the new activity.
        controller.recreate();
        AppHost.settle(300);
        Camera_Custom_Rkt camera = controller.get();
        AudioSelectionSheet sheet = (AudioSelectionSheet) camera.getSupportFragmentManager().getFragments().get(0);
        ((RecyclerView) sheet.getView().findViewById(R.id.audio_item_recycler)).getChildAt(0).performClick();
        AppHost.settle(200);
        assertEquals("Summer beat", ((TextView) camera.findViewById(R.id.txt_audio_song_name)).getText().toString());
    }

    /** Robolectric's recorder writes no file; put the bytes a device would have written. */
    private static void writeRecordedClip(Camera_Custom_Rkt camera) throws Exception {
        // videoPath is a private field of Camera_Custom_Rkt read by reflection; setLength(200000)
        // makes 200000 bytes at that path.
        Field path = Camera_Custom_Rkt.class.getDeclaredField("videoPath");
        path.setAccessible(true);
        try (RandomAccessFile out = new RandomAccessFile((String) path.get(camera), "rw")) {
            out.setLength(200000);
        }
    }

    @Test
    public void uploadTabPicksWithPermissionShowsThumbnailAndUploads() throws Exception {
        // fromWhere set to uploads opens TabActivity on the UploadVideoFragment.
        TabActivity tab = (TabActivity) AppHost.start(new Intent(tabs, TabActivity.class).putExtra("fromWhere", "uploads"));
        UploadVideoFragment upload = (UploadVideoFragment) tab.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View root = upload.getView();
        root.findViewById(R.id.btn_upload).performClick();
        // Upload with no clip chosen is refused with a toast.
        assertEquals("Please chose a video to upload!", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.btn_pick_video).performClick();
        // Picking first asks for storage permission; the grant is delivered by calling
        // onRequestPermissionsResult directly.
        ShadowActivity.PermissionsRequest asked = shadowOf(tab).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        tab.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        galleryReturns(tab, clip("party.mp4", 250000));
        assertNotNull(((ImageView) root.findViewById(R.id.video_thumbnail)).getDrawable());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_upload).getVisibility());

        root.findViewById(R.id.btn_upload).performClick();
        chooseCategory(0);
        landsOnHistory(tab);
        // The fragment's own bar ends at 100.
        assertEquals(100, ((ProgressBar) root.findViewById(R.id.progressBar)).getProgress());
        assertTrue(myVideos().getJSONObject(0).getString("title").startsWith("party"));
        // Category position 0 is stored as funny.
        assertEquals("funny", myVideos().getJSONObject(0).getString("video_cat"));

        // The user leaves for the settings tab while a second upload runs: it ends with a toast only.
        ShadowToast.reset();
        // Toasts were reset just before, so the awaited toast can only come from this second
        // upload.
        root.findViewById(R.id.btn_pick_video).performClick();
        galleryReturns(tab, clip("picnic.mp4", 250000));
        root.findViewById(R.id.btn_upload).performClick();
        chooseCategory(0);
        ViewGroup bar = tab.findViewById(R.id.parent_player_con);
        // The bar's settings icon; executePendingTransactions commits the switch so the upload
        // fragment is gone before the upload ends.
        bar.getChildAt(bar.getChildCount() - 1).findViewById(R.id.img_settings).performClick();
        tab.getSupportFragmentManager().executePendingTransactions();
        assertFalse(upload.isAdded());
        // The upload still completes, reported only by a toast and the server's list, with no
        // history activity started.
        AppHost.awaitEquals("Thanks for upload! Video uploaded successfully!", ShadowToast::getTextOfLatestToast);
        assertTrue(myVideos().getJSONObject(0).getString("title").startsWith("picnic"));
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void clipsOverTheSizeLimitAndUploadsWithoutCategoryAreRefused() throws Exception {
        // 21 × 1024 × 1024 = 22020096 bytes, reported as 21 mb and over the 20 Mb limit.
        Uri big = clip("long.mp4", 21 * 1024 * 1024);
        String refused = "Your video is 21 mb. Pls upload videos below 20 Mb.";
        Camera_Custom_Rkt camera = openCamera();
        camera.findViewById(R.id.img_gallery).performClick();
        galleryReturns(camera, big);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // After the refusal the camera layout stays shown.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_camera).getVisibility());

        // Without a sound a recording stops by itself after 20 s.
        camera.findViewById(R.id.img_video_record).performClick();
        AppHost.settle(300);
        // At 19 s the recording still runs and at 20 s it has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(recorder(camera).isRecordingVideo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(recorder(camera).isRecordingVideo());
        writeRecordedClip(camera);
        camera.findViewById(R.id.btn_preview_next).performClick();
        camera.findViewById(R.id.btn_upload).performClick();
        AppHost.settle(200);
        // Cancelling the category dialog means no upload, so the list length is the same 2 checked
        // again after the uploads-tab attempt.
        ShadowDialog.getLatestDialog().cancel();
        AppHost.settle(500);
        assertEquals(2, myVideos().length());

        TabActivity tab = (TabActivity) AppHost.start(new Intent(tabs, TabActivity.class).putExtra("fromWhere", "uploads"));
        Fragment upload = tab.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Storage permissions are granted first, so the pick starts the gallery directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LocalizedStrings.storage_permissionsRequired);
        upload.getView().findViewById(R.id.btn_pick_video).performClick();
        galleryReturns(tab, big);
        upload.getView().findViewById(R.id.btn_upload).performClick();
        chooseCategory(0);
        // The uploads tab refuses the same clip with the same message after a category is chosen,
        // and nothing reaches the server.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        AppHost.settle(500);
        assertEquals(2, myVideos().length());
    }
}
