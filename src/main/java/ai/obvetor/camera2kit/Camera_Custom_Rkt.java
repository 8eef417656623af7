/*
 * Runs the record, preview and upload flow for a short video. The camera layout drives a
 * Camera2Fragment, and an optional audio track chosen in a bottom sheet plays during recording.
 * The recording stops either on a second tap or when a countdown posted to myHandler fires. The
 * clip, recorded or picked from the gallery, then plays in a VideoView on the preview layout. The
 * upload layout sends it with metadata through UploadVideoTask and then requests a watermark. The
 * three layouts are switched only by visibility. videoPath, the audio fields, mediaPlayer and the
 * shared-preference flags carry state between these steps, and resetCameraView clears it.
 */
package ai.obvetor.camera2kit;

import ai.obvetor.Activities.BottomSheetDismissListener;
import ai.obvetor.Activities.MyUploadHistory;
import ai.obvetor.Models.VideoTabsPojo;
import ai.obvetor.R;
import ai.obvetor.SegmentedProgress.SegmentCompletedListener;
import ai.obvetor.SegmentedProgress.SegmentedProgressBar;
import ai.obvetor.SupportingStufs.CustomProgressBar;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MultipartUploader;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.core.UserVideosResponse;
import app.core.ApiService;
import app.core.AudioSelectionSheet;
import app.core.RetrofitClient;
import app.core.VideoCatCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, aspect-ratio choices, progress-bar segments, audio
 * sheet dismissal and video-category selection, so every callback lands on the fields below.
 */
public class Camera_Custom_Rkt extends AppCompatActivity implements View.OnClickListener, AspectRatioListener, SegmentCompletedListener, BottomSheetDismissListener, VideoCatCallback.VideoCategoryListener {

    private static final String FRAGMENT_DIALOG = "aspect_dialog";
    /**
     * FLASH_OPTIONS and FLASH_ICONS are parallel arrays of three entries read with the same
     * mCurrentFlashIndex, so entry i of each describes one flash mode; changing one array's order
     * without the other breaks the pairing.
     */
    private static final int[] FLASH_OPTIONS = {
            3,
            0,
            1,
    };
    private static final int[] FLASH_ICONS = {
            R.drawable.ic_flash_auto,
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on,
    };
    private static final int[] FLASH_TITLES = {
            R.string.flash_auto,
            R.string.flash_off,
            R.string.flash_on,
    };
    /**
     * Filled by parsingData from the cached "savedJson" preference and handed to the category
     * picker; it stays empty when nothing is cached or parsing fails.
     */
    ArrayList<VideoTabsPojo> arraylist_video_tabs;
    Button btn_upload;
    TextView btn_preview_next;
    CustomProgressBar downloadProgressBar;
    LinearLayout layout_audio_name;
    MediaPlayer mediaPlayer;
    RelativeLayout layout_camera;
    RelativeLayout layout_preview_video;
    RelativeLayout layout_upload;
    SegmentedProgressBar segmented_progressbar;
    /**
     * audioFile, audio_duration, audio_file_path and audio_id are set together in
     * onBottomSheetDismiss and cleared to "" together in resetCameraView; audio_duration holds a
     * whole number of seconds as text.
     */
    String audioFile;
    String audio_duration;
    String audio_file_path;
    String audio_id;
    String uploadedFileName;
    String selectedCat;
    String playerState = "STATE_IDLE";
    /**
     * Comes from the camera fragment after a recording or from the gallery picker, and is read by
     * the size check, preview, thumbnail and upload.
     */
    String videoPath;
    TextView txt_audio_song_name;
    TextView txt_please_wait;
    TextView txtPercentage;
    VideoView videoview;
    /**
     * Set in onBackPressed so that the onPause triggered by finishing does not stop players a
     * second time; onPostResume clears it again.
     */
    boolean called_fromBack_or_CrossBtn;
    boolean isAsyncTaskRunning;
    /**
     * Chooses the VideoView layout rules when the preview restarts: true for camera clips, false
     * after a gallery pick, and back to true on reset.
     */
    boolean isCameraVideo;
    boolean isTorchOn;
    Dialog downloadProgress_dialog;
    /**
     * Carries the auto-stop countdown; stopHandler cancels it with removeMessages(0), which also
     * removes Runnables queued by postDelayed because those messages have what equal to 0.
     */
    Handler myHandler;
    private Camera2Fragment mCamera2Fragment;
    private ImageView back_icon_upload;
    private ImageView btn_play_pause;
    /**
     * Starts at 0 and cycles 0, 1, 2, 0 as the flash button is tapped.
     */
    private int mCurrentFlashIndex;
    private ImageView img_switch_flash;
    private ImageView img_switch_camera;
    private ImageView img_cancel_top;
    private ImageView img_video_record;
    private ImageView img_back_preview;
    private ImageView video_thumbnail;
    private ImageView img_gallery;
    /**
     * Always this activity; it is passed to AudioSelectionSheet so that closing the sheet calls
     * onBottomSheetDismiss.
     */
    BottomSheetDismissListener callback_onAudioBottomSheet_Dismiss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersive flags are applied before the layout is inflated.
        setFullScreen();
        setContentView(R.layout.layout_camera_custom);
        callback_onAudioBottomSheet_Dismiss=this;
        myHandler = new Handler();
        isCameraVideo = true;
        isTorchOn = false;
        img_cancel_top = findViewById(R.id.img_cancel_top);
        img_switch_flash = findViewById(R.id.img_switch_flash);
        img_switch_camera = findViewById(R.id.img_switch_camera);
        layout_audio_name = findViewById(R.id.layout_audio_name);
        segmented_progressbar = findViewById(R.id.segmented_progressbar);
        img_video_record = findViewById(R.id.img_video_record);
        img_gallery = findViewById(R.id.img_gallery);
        video_thumbnail = findViewById(R.id.video_thumbnail);
        layout_camera = findViewById(R.id.layout_camera);
        layout_preview_video = findViewById(R.id.layout_preview_video);
        img_back_preview = findViewById(R.id.img_back_preview);
        back_icon_upload = findViewById(R.id.back_icon_upload);
        btn_play_pause = findViewById(R.id.btn_play_pause);
        btn_preview_next = findViewById(R.id.btn_preview_next);
        btn_upload = findViewById(R.id.btn_upload);
        txtPercentage = findViewById(R.id.txtPercentage);
        layout_upload = findViewById(R.id.layout_upload);
        txt_audio_song_name = findViewById(R.id.txt_audio_song_name);
        btn_play_pause.setOnClickListener(this);
        img_video_record.setOnClickListener(this);
        img_cancel_top.setOnClickListener(this);
        img_switch_flash.setOnClickListener(this);
        img_switch_camera.setOnClickListener(this);
        layout_audio_name.setOnClickListener(this);
        img_gallery.setOnClickListener(this);

        // Clears any audio selection left in preferences so a new session starts without muxing
        // until a sound is chosen.
        MyApplication.app_editor.putBoolean("isAudioVideo_Muxing", false).apply();
        // The fragment is created only on a fresh start; after recreation the framework restores
        // it and it is looked up by its container id instead.
        if (savedInstanceState == null) {
            mCamera2Fragment = Camera2Fragment.newInstance();
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, mCamera2Fragment)
                    .commit();
        } else {
            mCamera2Fragment = (Camera2Fragment) getFragmentManager()
                    .findFragmentById(R.id.container);
        }
        segmented_progressbar.setCompletedSegmentListener(this);
        layout_preview_video.setOnClickListener(this);
        img_back_preview.setOnClickListener(this);
        back_icon_upload.setOnClickListener(this);
        btn_preview_next.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        txtPercentage.setOnClickListener(this);
        // Registers with the VideoCatCallback singleton so that onVideoCatSelection is called once
        // a category is chosen.
        VideoCatCallback.getInstance().init_interface_VideoCat(this/*onVideoCatSelection*/);
        parsingData();

        // Audio data is requested only when online and when no "my_audio_json" has been cached
        // yet; offline, just a message is shown.
        if (LocalizedStrings.isConnectedToInternet()) {
            //check audio tabs and audio data(json) are already saved or not
            String savedJson = MyApplication.app_sharedPreferences.getString("my_audio_json", "");
            if (TextUtils.isEmpty(savedJson)) {
                LocalizedStrings.hitApi_forGettingAudioData(this);
            }
        } else {
            LocalizedStrings.NoInternet_Msg(Camera_Custom_Rkt.this);
        }
    }

    /**
     * Below Honeycomb nothing changes; between Honeycomb and KitKat (both exclusive) View.GONE is
     * passed as the flag value; from KitKat up, the navigation bar is hidden with sticky immersive
     * mode.
     */
    private void setFullScreen() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion > Build.VERSION_CODES.HONEYCOMB && currentapiVersion < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // Path of the selected audio file inside the app's external files directory
    private String getAudioFilePath() {
        File externalFilesDir = getExternalFilesDir(null);
        String dirPath = externalFilesDir == null ? "" : externalFilesDir.getAbsolutePath() + "/";
        return dirPath + "SelectedAudio.aac";
    }

    // Mutes or unmutes the microphone while temporarily in communication mode
    private void setMicMuted(boolean state) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int workingAudioMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (audioManager.isMicrophoneMute() != state) {
            audioManager.setMicrophoneMute(state);
        }
        audioManager.setMode(workingAudioMode);
    }

    /**
     * The inner try blocks are separate so that a Gson failure leaves appConfig null; the
     * following addAll then throws, that is caught, and the list stays empty rather than the
     * activity failing.
     */
    private void parsingData() {
        String savedJson = "";
        arraylist_video_tabs = new ArrayList<>();
        try {
            savedJson = MyApplication.app_sharedPreferences.getString("savedJson", "");
            if (!TextUtils.isEmpty(savedJson)) {
                Gson gson = new Gson();
                UserVideosResponse appConfig = null;
                try {
                    appConfig = gson.fromJson(savedJson, UserVideosResponse.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    arraylist_video_tabs.addAll(appConfig.getVideo_translate_tabs());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the gallery pick with RESULT_OK and data; the file path is read from the
     * MediaStore DATA column, and a null cursor or missing row ends in the outer catch with a
     * toast.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        try {
            if (reqCode == LocalizedStrings.uploadRequestCode && resultCode == RESULT_OK && null != data) {
                Uri selectedVideo = data.getData();
                String filePath = "";
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                videoPath = filePath;
                // Marked as a gallery clip before the checks, so a later replay uses the gallery
                // layout rules.
                isCameraVideo = false;
                if (!TextUtils.isEmpty(videoPath)) {
                    // Preview starts only when the size check passes; otherwise checkFileSize has
                    // already shown why.
                    boolean canUpload = checkFileSize();
                    if (canUpload) {
                        init_VideoPlayer(false);
                    }
                } else {
                    ToastHelper.showToast(Camera_Custom_Rkt.this, "Something not working correctly, please check & try again", Toast.LENGTH_LONG);
                }
            }
        } catch (Exception e) {
            ToastHelper.showToast(Camera_Custom_Rkt.this, "Something went wrong,Try again", Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    /**
     * Size is floored to whole MiB by two integer divisions: 21,495,808 bytes is 20.5 MiB, floors
     * to 20, and passes the default limit of 20, while 25,165,824 bytes gives 24 and is refused
     * with a toast. A stored "allowed_size" of 0 means no limit; any exception returns false.
     */
    public boolean checkFileSize() {
        boolean checkResult = false;
        try {
            long video_file_mb = (new File(videoPath).length() / 1024) / 1024;
            int file_mb = Integer.parseInt(String.valueOf(video_file_mb));
            int mb_size_allowed = MyApplication.app_sharedPreferences.getInt("allowed_size", 20);
            if (mb_size_allowed != 0) {
                if (file_mb > mb_size_allowed) {
                    Toast.makeText(Camera_Custom_Rkt.this, "Your video is " + file_mb + " mb. Pls upload videos below " + mb_size_allowed + " Mb.", Toast.LENGTH_LONG).show();
                } else {
                    checkResult = true;
                }
            } else {
                //size allowed is unlimited
                checkResult = true;
            }
        } catch (Exception e) {
            ToastHelper.showToast(Camera_Custom_Rkt.this, "Opps something went wrong on video size check", Toast.LENGTH_LONG);
            e.printStackTrace();
        }
        return checkResult;
    }

    /**
     * The torch is switched off through the fragment only if isTorchOn is true.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isTorchOn) {
            mCamera2Fragment.onOffFlashLight(false);
        }
    }

    /**
     * Every resume clears the back-press flag, so later pauses stop playback again.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        called_fromBack_or_CrossBtn = false;
    }

    /**
     * On an ordinary pause the audio is stopped and reset but not released, and the video is
     * stopped; pauses caused by finishing from back or cross are skipped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (!called_fromBack_or_CrossBtn) {
                stop_and_releaseMediaPlayer(false);
                stopVideoPlayer();
                called_fromBack_or_CrossBtn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From the camera layout the countdown is cancelled, the audio released and the activity
     * finished; from preview or upload the video stops and a confirmation dialog decides whether
     * to return to the camera.
     */
    @Override
    public void onBackPressed() {
        called_fromBack_or_CrossBtn = true;
        boolean isVisible = layout_camera.getVisibility() == View.VISIBLE;
        if (isVisible) {
            stopHandler();
            stop_and_releaseMediaPlayer(true);
            finish();
            super.onBackPressed();
        } else {
            stopVideoPlayer();
            showPreviewBackAlert();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Upload needs a connection; the category picker appears only when online.
            case R.id.btn_upload:
                if (LocalizedStrings.isConnectedToInternet()) {
                    selectVideoCategory_and_Upload();
                } else {
                    LocalizedStrings.NoInternet_Msg(Camera_Custom_Rkt.this);
                }
                break;
            case R.id.layout_preview_video:
            case R.id.btn_play_pause:
                playPauseVideo();
                break;
            // No break here: img_back_preview falls through to the back_icon_upload case, so both
            // show the confirmation, and the preview button stops playback first.
            case R.id.img_back_preview:
                stopVideoPlayer();
            case R.id.back_icon_upload:
                showPreviewBackAlert();
                break;
            // Moves to the upload layout by hiding the camera and preview layouts and loading a
            // thumbnail of videoPath.
            case R.id.btn_preview_next:
                stopVideoPlayer();
                layout_camera.setVisibility(View.GONE);
                layout_preview_video.setVisibility(View.GONE);
                layout_upload.setVisibility(View.VISIBLE);
                showVideoThumbnail();
                break;
            case R.id.img_cancel_top:
                onBackPressed();
                break;
            // Flash cannot change while recording. Otherwise the index advances modulo 3, for
            // example 2 becomes (2 + 1) % 3 = 0, and that one index picks both the icon and the
            // value sent to the fragment.
            case R.id.img_switch_flash:
                if (mCamera2Fragment.isRecordingVideo()) {
                    String recoding_on = "Please wait, recording still on...";
                    ToastHelper.showToast(Camera_Custom_Rkt.this, recoding_on, Toast.LENGTH_SHORT);
                } else {
                    mCurrentFlashIndex = (mCurrentFlashIndex + 1) % FLASH_OPTIONS.length;
                    img_switch_flash.setImageResource(FLASH_ICONS[mCurrentFlashIndex]);
                    mCamera2Fragment.setFlash(FLASH_OPTIONS[mCurrentFlashIndex]);
                }
                break;
            // Facing is toggled between 1 and 0: a current value of 1 gives 0, and any other value
            // gives 1.
            case R.id.img_switch_camera:
                if (mCamera2Fragment.isRecordingVideo()) {
                    String recoding_on = "Please wait, recording still on...";
                    ToastHelper.showToast(Camera_Custom_Rkt.this, recoding_on, Toast.LENGTH_SHORT);
                } else {
                    int currentFacing = mCamera2Fragment.getFacing();
                    mCamera2Fragment.setFacing(currentFacing == 1 ? 0 : 1);
                }
                break;
            // An empty id from isUserVerfied means no signed-in user, so the login sheet opens
            // instead of the picker; the sound and record buttons apply the same rule.
            case R.id.img_gallery:
                String galleryUserId = LocalizedStrings.isUserVerfied();
                if (TextUtils.isEmpty(galleryUserId)) {
                    LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet", Camera_Custom_Rkt.this);
                } else {
                    pickVideoFromGallery();
                }
                break;
            case R.id.layout_audio_name:
                String soundUserId = LocalizedStrings.isUserVerfied();
                if (TextUtils.isEmpty(soundUserId)) {
                    LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet", Camera_Custom_Rkt.this);
                } else {
                    //check isRecodingOn
                    if (mCamera2Fragment.isRecordingVideo()) {
                        //Cant move to change sound page, pls wait for Recording to complete
                        String recoding_on = "Please wait, recording still on...";
                        ToastHelper.showToast(Camera_Custom_Rkt.this, recoding_on, Toast.LENGTH_SHORT);
                    } else {
                        // The sheet is told it was opened from "camera" and reports back through
                        // callback_onAudioBottomSheet_Dismiss.
                        AudioSelectionSheet bottomSheetDialog = new AudioSelectionSheet(callback_onAudioBottomSheet_Dismiss);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putString("trigeredFrom", "camera");
                        bottomSheetDialog.setArguments(bundle);
                        bottomSheetDialog.setCancelable(true);
                        bottomSheetDialog.show(fragmentManager, bottomSheetDialog.getTag());
                    }
                }
                break;
            case R.id.img_video_record:
                String recordUserId = LocalizedStrings.isUserVerfied();
                if (TextUtils.isEmpty(recordUserId)) {
                    LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet", Camera_Custom_Rkt.this);
                } else {
                    // The stop path cancels the countdown before stopping the fragment so the
                    // timer cannot stop it again, then releases the audio and opens the preview.
                    // The start path starts progress and countdown before recording and plays the
                    // chosen audio only when a path is set.
                    boolean isRecordingOn = mCamera2Fragment.isRecordingVideo();
                    if (isRecordingOn) {
                        playCameraStartStop_Beep();
                        stopHandler();
                        controllVideo_recordingProgress("stop");
                        img_video_record.setImageResource(R.drawable.ic_recoding_yes);
                        mCamera2Fragment.stopRecordingVideo();
                        stop_and_releaseMediaPlayer(true);
                        preview_and_uploadVideo();
                    } else {
                        playCameraStartStop_Beep();
                        controllVideo_recordingProgress("start");
                        img_video_record.setImageResource(R.drawable.ic_recoding_no);
                        mCamera2Fragment.startRecordingVideo();
                        //play audio
                        if (!TextUtils.isEmpty(audio_file_path)) {
                            playAudioFile(audio_file_path);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancels the pending auto-stop; safe to call when nothing is queued.
     */
    public void stopHandler() {
        if (myHandler != null) {
            myHandler.removeMessages(0);
        }
    }

    /**
     * prepare() runs synchronously, so start() can follow at once; any failure is only logged and
     * mediaPlayer keeps the new, unstarted instance.
     */
    public void playAudioFile(String audio_file_path) {
        // The earlier player, only reset after a replay or recording, is released before a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audio_file_path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playCameraStartStop_Beep() {
        try {
            // Volume 100 is the top of ToneGenerator's 0–100 range, and the pip lasts 150 ms; the
            // generator is released once the pip is over.
            ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            toneG.startTone(ToneGenerator.TONE_CDMA_PIP, 150);
            // Releasing after 200 ms leaves 50 ms past the 150 ms tone before the generator is
            // freed.
            new Handler().postDelayed(toneG::release, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call restarts playback from the beginning: the VideoView URI is set again and the audio
     * track restarts alongside it, so video and audio begin together.
     */
    private void init_VideoPlayer(boolean isFromCamera) {
        layout_camera.setVisibility(View.GONE);
        layout_preview_video.setVisibility(View.VISIBLE);
        btn_play_pause.setVisibility(View.GONE);
        videoview = findViewById(R.id.videoview);
        // get the LayoutParams of the VideoView
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoview.getLayoutParams();
        // Camera clips get both parent top and bottom alignment to fill the height; for gallery
        // clips ALIGN_PARENT_TOP is set to 0, which turns that rule off. The same LayoutParams
        // object is reused across calls, so rules set earlier stay.
        if (isFromCamera) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        Uri uri = Uri.fromFile(new File(videoPath));
        videoview.setVideoURI(uri);
        /*play audio file*/
        if (!TextUtils.isEmpty(audio_file_path)) {
            playAudioFile(audio_file_path);
        }
        videoview.start();
        // When the clip ends, the play button returns and the audio is stopped and reset but kept
        // for the next replay.
        videoview.setOnCompletionListener(mp -> {
            btn_play_pause.setVisibility(View.VISIBLE);
            stop_and_releaseMediaPlayer(false);
        });
    }

    /**
     * Acts only while the player is playing, so a paused or finished player is left as is. With
     * isRelease the player is also released, but the field keeps the released instance and
     * playAudioFile replaces it later.
     */
    private void stop_and_releaseMediaPlayer(boolean isRelease) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.reset();
                if (isRelease) {
                    mediaPlayer.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "start" sizes the progress bar and auto-stop from the selected audio, "pause" and "stop"
     * both pause the bar, and "reset", "complete", "resume" and "force_complete" map to single bar
     * calls; any other command does nothing.
     */
    private void controllVideo_recordingProgress(String command) {
        if (command.equalsIgnoreCase("start")) {
            // Without audio the limit is 20000 ms with an 11000 ms segment. audio_duration must be
            // whole-number text, since parseInt throws on anything else.
            if (!TextUtils.isEmpty(audio_duration)) {
                // audio_duration is parsed as a whole number, one is added and the sum is scaled
                // by 1000 into milliseconds. For example, "5" gives (5 + 1) * 1000 = 6000.
                int audio_time_ms = (Integer.parseInt(audio_duration) + 1) * 1000;
                if (audio_time_ms != 0) {
                    // Values here are multiples of 1000, so each lands in exactly one band:
                    // 4000–6000 subtract 2000, 7000–10000 subtract 4000, 11000–14000 subtract
                    // 6000, 15000–17000 subtract 8000, 18000–20000 subtract 9000. For example,
                    // "12" gives 13000 and a 7000 ms segment. At 3000 or less no segment plays,
                    // but the countdown still runs.
                    if (audio_time_ms < 21000) {
                        //play segmented progress bar according to audio duration
                        if (audio_time_ms > 3000 && audio_time_ms < 7000) {
                            segmented_progressbar.playSegment(audio_time_ms - 2000);
                        } else if (audio_time_ms > 6000 && audio_time_ms < 11000) {
                            segmented_progressbar.playSegment(audio_time_ms - 4000);
                        } else if (audio_time_ms > 10000 && audio_time_ms < 15000) {
                            segmented_progressbar.playSegment(audio_time_ms - 6000);
                        } else if (audio_time_ms > 14000 && audio_time_ms < 18000) {
                            segmented_progressbar.playSegment(audio_time_ms - 8000);
                        } else if (audio_time_ms > 17000 && audio_time_ms < 21000) {
                            segmented_progressbar.playSegment(audio_time_ms - 9000);
                        }
                        //start countdown and stop cameraClick, Auto stop after audio time complete
                        // Recording auto-stops at the padded audio length, for example 6000 ms for
                        // a duration of "5".
                        startCountDown(audio_time_ms);
                    } else {
                        // Audio of 20 seconds or more ("20" gives 21000) is capped at 20000 ms,
                        // the same as recording with no audio.
                        segmented_progressbar.playSegment(11000);
                        startCountDown(20000);
                    }
                } else {
                    // Reached when audio_duration is "-1", since (-1 + 1) * 1000 is 0.
                    segmented_progressbar.playSegment(11000);
                    startCountDown(20000);
                }
            } else {
                startCountDown(20000);
                segmented_progressbar.playSegment(11000);
            }
        } else if (command.equalsIgnoreCase("pause") || command.equalsIgnoreCase("stop")) {
            segmented_progressbar.pause();
        } else if (command.equalsIgnoreCase("resume")) {
            if (segmented_progressbar.isPaused()) {
                segmented_progressbar.resume();
            }
        } else if (command.equalsIgnoreCase("reset")) {
            segmented_progressbar.reset();
        } else if (command.equalsIgnoreCase("complete")) {
            segmented_progressbar.incrementCompletedSegments();
        } else if (command.equalsIgnoreCase("force_complete")) {
            segmented_progressbar.setCompletedSegments(1);
        }
    }

    /**
     * The delayed stop repeats the manual stop without the beep, marks the segment complete and
     * resets the audio instead of releasing it; a manual stop cancels it through stopHandler
     * first.
     */
    private void startCountDown(int delay_ms) {
        myHandler.postDelayed(() -> {
            //automatically stop recording
            img_video_record.setImageResource(R.drawable.ic_recoding_yes);
            mCamera2Fragment.stopRecordingVideo();
            controllVideo_recordingProgress("complete");
            stop_and_releaseMediaPlayer(false);
            preview_and_uploadVideo();
        }, delay_ms);
    }

    /**
     * Pausing stops video and audio; the other branch does not resume but rebuilds playback from
     * the start through init_VideoPlayer, choosing the layout rules by isCameraVideo.
     */
    private void playPauseVideo() {
        if (videoview != null && videoview.isPlaying()) {
            videoview.pause();
            stop_and_releaseMediaPlayer(false);
            btn_play_pause.setVisibility(View.VISIBLE);
        } else {
            //Camera Video
            if (isCameraVideo) {
                init_VideoPlayer(true);
            } else {
                init_VideoPlayer(false);
            }
            btn_play_pause.setVisibility(View.GONE);
        }
    }

    /**
     * Right after stopRecordingVideo the fragment may not have a path yet, so on an empty path it
     * asks once more after 1000 ms and previews whatever path it gets then.
     */
    private void preview_and_uploadVideo() {
        videoPath = mCamera2Fragment.sendVideoPath();
        if (!TextUtils.isEmpty(videoPath)) {
            init_VideoPlayer(true);
        } else {
            new Handler().postDelayed(() -> {
                videoPath = mCamera2Fragment.sendVideoPath();
                init_VideoPlayer(true);
            }, 1000);
        }
    }

    /**
     * "Yes" resets everything back to the camera layout; "No" only dismisses, leaving the current
     * layout and playback state as they are.
     */
    private void showPreviewBackAlert() {
        LayoutInflater inflater = LayoutInflater.from(Camera_Custom_Rkt.this);
        View subView = inflater.inflate(R.layout.preview_back_dialog, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(Camera_Custom_Rkt.this).create();
        alertDialog.setView(subView);
        TextView txt_no = subView.findViewById(R.id.txt_no);
        txt_no.setOnClickListener(v -> alertDialog.dismiss());
        TextView txt_yes = subView.findViewById(R.id.txt_yes);
        txt_yes.setOnClickListener(v -> {
            resetCameraView();
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Clears the audio selection and videoPath, turns muxing off, stops audio, resets the progress
     * bar and makes the camera layout the only visible one.
     */
    private void resetCameraView() {
        txt_audio_song_name.setText("Add Sound");
        audio_file_path = "";
        videoPath = "";
        audio_duration = "";
        audioFile = "";
        audio_id = "";
        isCameraVideo = true;
        MyApplication.app_editor.putBoolean("isAudioVideo_Muxing", false).apply();
        stop_and_releaseMediaPlayer(false);
        controllVideo_recordingProgress("reset");
        layout_preview_video.setVisibility(View.GONE);
        layout_upload.setVisibility(View.GONE);
        layout_camera.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only while the video is playing; a paused VideoView is not stopped here.
     */
    private void stopVideoPlayer() {
        try {
            if (videoview != null && videoview.isPlaying()) {
                videoview.pause();
                videoview.stopPlayback();
                stop_and_releaseMediaPlayer(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide's frame() takes microseconds, so 5000L picks the frame at 5 ms. Memory and disk
     * caching are off so a new clip at the same path is never shown with a stale image, and the
     * placeholder also shows on error.
     */
    private void showVideoThumbnail() {
        try {
            RequestOptions requestOptions = new RequestOptions().frame(5000L);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(Camera_Custom_Rkt.this).asBitmap();
            requestBuilder.load(Uri.fromFile(new File(videoPath)));
            requestBuilder.apply(requestOptions);
            requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true));
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
            requestBuilder.apply(RequestOptions.placeholderOf(R.mipmap.my_placeholder));
            requestBuilder.apply(RequestOptions.errorOf(R.mipmap.my_placeholder));
            requestBuilder.into(video_thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result returns to onActivityResult under LocalizedStrings.uploadRequestCode.
     */
    private void pickVideoFromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, LocalizedStrings.uploadRequestCode);
    }

    /**
     * Reads the category saved under "video_cat" and starts the upload on the thread pool
     * executor; this callback is what starts the upload after the category picker.
     */
    @Override
    public void onVideoCatSelection() {
        selectedCat = MyApplication.app_sharedPreferences.getString("video_cat", "");
        try {
            UploadVideoTask uploadVideoTask = new UploadVideoTask();
            uploadVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            ToastHelper.showToast(Camera_Custom_Rkt.this, "Opps something went wrong on video category selection", Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    /**
     * The event is tracked first; with no videoPath only a toast is shown, and with no connection
     * the offline message is used, otherwise the category picker opens.
     */
    private void selectVideoCategory_and_Upload() {
        MyApplication.getInstance().trackEvent("Upload Video", "Upload Clicked", "Device ID : " + LocalizedStrings.getDeviceID(Camera_Custom_Rkt.this));
        String msgToShow = "No Internet Connection! Pls check your connection & try again";
        boolean isPathEmpty = TextUtils.isEmpty(videoPath);
        if (isPathEmpty) {
            msgToShow = "Your video have some problem, Please try after some time!";
            Toast.makeText(Camera_Custom_Rkt.this, msgToShow, Toast.LENGTH_LONG).show();
        } else {
            boolean isConnected = LocalizedStrings.isConnectedToInternet();
            if (isConnected) {
                //Show Video Category Dialog
                LocalizedStrings.showUploadCatSpinner(Camera_Custom_Rkt.this, arraylist_video_tabs, LocalizedStrings.getLanguageID());
            } else {
                Toast.makeText(Camera_Custom_Rkt.this, msgToShow, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a full-screen, transparent dialog that cannot be cancelled, so the user waits for the
     * upload. requestWindowFeature comes before setContentView as Dialog requires, and
     * downloadProgressBar is only valid after this runs.
     */
    private void showVideoDownloadProgress() {
        downloadProgress_dialog = new Dialog(Camera_Custom_Rkt.this);
        Window window = downloadProgress_dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        if (wlp != null) {
            wlp.gravity = Gravity.CENTER;
        }
        window.setAttributes(wlp);
        downloadProgress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadProgress_dialog.setCancelable(false);
        downloadProgress_dialog.setCanceledOnTouchOutside(false);
        downloadProgress_dialog.setContentView(R.layout.layout_video_download_popup);
        downloadProgress_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadProgress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadProgress_dialog.show();
        downloadProgressBar = downloadProgress_dialog.findViewById(R.id.downloadPregressBar);
        downloadProgressBar.setColor(Color.parseColor("#ffffff"));
        txt_please_wait = downloadProgress_dialog.findViewById(R.id.txt_please_wait);
    }

    /**
     * Required by SegmentCompletedListener; a finished segment needs no action here.
     */
    @Override
    public void onSegmentCompleted(int index) {
    }

    /**
     * Runs asynchronously after a successful upload; the email is sent empty, the current
     * date-time text is sent as the upload path, and WatermarkCallback handles the reply.
     */
    private void hitApi_forWaterMark(String fileName) {
        ApiService api = RetrofitClient.getRetrofitInstance(LocalizedStrings.createWaterMark).create(ApiService.class);
        String email_id = "";
        String device_id = LocalizedStrings.getDeviceID(Camera_Custom_Rkt.this);
        String app_version = LocalizedStrings.getAppVersionName();
        String userId = LocalizedStrings.isUserVerfied();
        String uploadPath = LocalizedStrings.getTodayDateTime();
        //asynchronous call
        api.getApiForWaterMarking(email_id, device_id, fileName, app_version, userId, uploadPath)
                .enqueue(new WatermarkCallback(Camera_Custom_Rkt.this));
    }

    /**
     * Shows the chosen ratio as a toast before applying it to the fragment.
     */
    @Override
    public void onAspectRatioSelected(AspectRatio ratio) {
        Toast.makeText(this, ratio.toString(), Toast.LENGTH_SHORT).show();
        mCamera2Fragment.setAspectRatio(ratio);
    }

    /**
     * A non-empty song name stores the whole selection and turns muxing on; an empty one clears
     * every audio field, so the sheet can both choose and remove a sound.
     */
    @Override
    public void onBottomSheetDismiss(String songName, String audio_file_path, String audio_duration, String audio_id, String audioFile) {
        if (!TextUtils.isEmpty(songName)) {
            txt_audio_song_name.setText(songName);
            this.audio_id = audio_id;
            this.audio_file_path = audio_file_path;
            this.audio_duration = audio_duration;
            this.audioFile = audioFile;
            MyApplication.app_editor.putBoolean("isAudioVideo_Muxing", true).apply();
        } else {
            txt_audio_song_name.setText("Add Sound");
            this.audio_id = "";
            this.audio_file_path = "";
            this.audio_duration = "";
            this.audioFile = "";
            MyApplication.app_editor.putBoolean("isAudioVideo_Muxing", false).apply();
        }
    }

    /**
     * onPreExecute shows the progress dialog on the main thread, doInBackground posts the
     * multipart form, and onPostExecute parses the JSON reply and updates the screen.
     */
    class UploadVideoTask extends AsyncTask<String, Integer, String> {
        final Camera_Custom_Rkt activity = Camera_Custom_Rkt.this;

        private UploadVideoTask() {
        }

        /**
         * An empty reply or any exception yields "". If the uploader cannot be built, multipart
         * stays null and the first addFormField throws into the catch, which also gives "".
         */
        @Override
        protected String doInBackground(String... strings) {
            String jsonResponse = "";
            MultipartUploader multipart = null;
            try {
                multipart = new MultipartUploader(LocalizedStrings.uploadVideoNew, "UTF-8", new UploadProgressListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                multipart.addFormField("device_id", LocalizedStrings.getDeviceID(Camera_Custom_Rkt.this));
                multipart.addFormField("model_num", LocalizedStrings.getDeviceModelName());
                multipart.addFormField("advertisement_id", MyApplication.app_sharedPreferences.getString("getAdvertisementId", ""));
                multipart.addFormField("video_category", selectedCat);
                multipart.addFormField("app_name", LocalizedStrings.getAppName(Camera_Custom_Rkt.this));
                multipart.addFormField("lang_id", LocalizedStrings.getLanguageID());
                multipart.addFormField("app_version", LocalizedStrings.getAppVersionName());
                multipart.addFormField("audio_id", audio_id);
                multipart.addFormField("uid",LocalizedStrings.isUserVerfied());
                // The audio file is sent as a plain text field named "file", and only the video
                // goes as a file part.
                multipart.addFormField("file", audioFile);
                multipart.addFilePart("video", new File(videoPath));
                jsonResponse = multipart.Execute();
                boolean isEmpty = TextUtils.isEmpty(jsonResponse);
                if (!isEmpty) {
                    return jsonResponse;
                }
                return "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResponse;
        }

        @Override
        protected void onPreExecute() {
            showVideoDownloadProgress();
            // showVideoDownloadProgress must run first, since it creates downloadProgressBar.
            downloadProgressBar.setProgress(0);
            isAsyncTaskRunning = true;
        }

        /**
         * Success needs a parsable reply whose "status" equals "success" ignoring case. An
         * unparsable reply leaves jsonObject null, the getString calls fail into their catches,
         * and status stays "", so it is treated as a failure.
         */
        @Override
        protected void onPostExecute(String jsonResponse) {
            isAsyncTaskRunning = false;
            try {
                downloadProgress_dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(jsonResponse)) {
                Toast.makeText(Camera_Custom_Rkt.this, "Failed to upload video! Pls try again!", Toast.LENGTH_LONG).show();
                txtPercentage.setText("Upload failed!");
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //Response Code
                String status = "";
                try {
                    status = jsonObject.getString("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //Response Msg
                String msg = "";
                try {
                    msg = jsonObject.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                    downloadProgressBar.setVisibility(View.GONE);
                    try {
                        txtPercentage.setText(msg);
                    } catch (Exception e) {
                        txtPercentage.setText("Video uploaded!");
                        e.printStackTrace();
                    }
                    Toast.makeText(Camera_Custom_Rkt.this, "Thanks for upload! Video uploaded successfully!", Toast.LENGTH_LONG).show();
                    //Get Uploaded Video FileName
                    try {
                        // Without "uploaded_file_name" the field keeps its earlier value, and that
                        // value goes to the watermark request.
                        uploadedFileName = jsonObject.getString("uploaded_file_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //Save profile details
                    try {
                        // The "data" object replaces "savedJson", the same key that parsingData
                        // reads as UserVideosResponse on the next onCreate.
                        JSONObject data_objects = jsonObject.getJSONObject("data");
                        MyApplication.app_editor.putString("savedJson", data_objects.toString()).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //Save hitGetProfile True
                    MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();
                    // Resets before leaving so the camera starts clean when the user returns, then
                    // opens the upload history.
                    resetCameraView();
                    //trigger WaterMark api
                    hitApi_forWaterMark(uploadedFileName);
                    //To Open Uploads/home page
                    Intent intent = new Intent(Camera_Custom_Rkt.this, MyUploadHistory.class);
                    startActivity(intent);
                } else {
                    try {
                        txtPercentage.setText(msg);
                    } catch (Exception e) {
                        txtPercentage.setText("Upload failed");
                        e.printStackTrace();
                    }
                    ToastHelper.showToast(Camera_Custom_Rkt.this, "Failed to upload video! Pls try again!", Toast.LENGTH_LONG);
                }
            }
        }
    }
}
