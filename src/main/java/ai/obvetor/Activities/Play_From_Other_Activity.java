/*
 * Shows a swipeable pager of videos and plays the page on screen in one shared ExoPlayer. The list
 * comes from one of several sources picked by the fromWhere extra: the notifications table, JSON
 * passed in the intent, or JSON saved in preferences. bindPage copies the shown video's fields
 * into activity fields, and the click handlers, the like, share and download tasks, and
 * onPostResume all read those fields, so each action applies to the page bound last. Like state,
 * follow state, share counts and comment counts are kept as comma-joined token strings in shared
 * preferences, and when present they take priority over the server values. The player is released
 * in onPause and rebuilt in onPostResume.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.ProfileResponsePojo;
import ai.obvetor.Models.VideoPojo;
import ai.obvetor.R;
import ai.obvetor.StylishProgress.AVLoadingIndicatorView;
import ai.obvetor.SupportingStufs.CustomProgressBar;
import ai.obvetor.SupportingStufs.CustomViewPager;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;
import ai.obvetor.camera2kit.Camera_Custom_Rkt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.core.UserVideosResponse;
import app.core.CommentBottomSheet;
import app.core.CommentNotifier;
import app.core.NotificationColumns;
import app.core.VideoNotification;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.core.CacheListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.CacheProxyServer;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import org.json.JSONObject;

/**
 * Registers as the player's event listener, the audio focus listener and the cache listener, but
 * among those callbacks only onPlayerStateChanged does any work; the others are empty.
 */
public class Play_From_Other_Activity extends AppCompatActivity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener,Player.EventListener,CacheListener {
    /**
     * Videos the pager shows. parsingData fills it once, the adapter holds the same list object,
     * and CacheVideoTask reads it by index from a background thread.
     */
    private ArrayList<VideoPojo> arrayList_Videos;
    private VideoPagerAdapter adapter;
    private CustomViewPager myPager;
    /**
     * btn_play_pause belongs to the activity layout rather than to a page, so each bindPage
     * replaces its click listener and it always toggles the shared player.
     */
    ImageView img_home,img_profile,img_uploads,img_notification,img_settings,btn_play_pause;
    /**
     * These describe the page bound last and are overwritten on every bindPage.
     * isShare_or_download holds "share" or "download"; it is set before a download starts, and
     * DownloadVideoTask reads it to choose both the target file and what happens after success.
     */
    String fromWhere,is_follow,video_publisher_device_id,
            video_publisher_uid,videoURL,imageURL,download_videoUrl,isShare_or_download,
            videoID,videoID_forlikes,getLikeFromLocal,shareCountFromLocal,
            video_cat,video_like_count,video_comment_count;
    /**
     * Holds "likeDislike" or "videoShare". ShareCountTask reads it in doInBackground and again in
     * onPostExecute, so a click that changes it between those two steps changes which branch each
     * step takes.
     */
    private String likeDislike_OrShare;
    /**
     * Absolute path of the last file saved in download mode, which refreshGallery passes to the
     * media scanner.
     */
    String downloadedFile;
    /**
     * Set in DownloadVideoTask.onPreExecute and cleared at the end of its onPostExecute; while it
     * is true, download_and_shareVideo shows a wait message instead of starting a second download.
     */
    boolean isAsynctaskRunning;
    /**
     * Allows at most one CacheVideoTask at a time. A page bound while a pass is running gets no
     * pass of its own, although the running pass reads currentPosition live and so moves its end
     * point.
     */
    private boolean isCacheTaskRunning;
    /**
     * The like value ("1" for like, "0" for unlike) that ShareCountTask sends for a likeDislike
     * request; the like click sets it from the icon state.
     */
    private String is_like;
    PlayerView playerView;
    Dialog downloadProgress_dialog;
    CustomProgressBar downloadPregressBar;
    /**
     * currentPosition is the index of the page bound last, and CacheVideoTask starts its range
     * there. click_item_index is the page the pager opens on.
     */
    int currentPosition,click_item_index;
    LinearLayout custom_tab_layout;
    CacheProxyServer proxyCacheServer;
    /**
     * False after onCreate and true after any onPause, so onPostResume rebuilds the player only
     * when returning from a pause, not on first launch.
     */
    private boolean isFromBackground;
    private MediaSessionCompat mediaSession;

    /**
     * One player serves every page. init points it at whichever playerView was bound last, onPause
     * releases it, and initExoPlayer creates a new one.
     */
    public SimpleExoPlayer exoPlayer;
    /**
     * String copy of the last playback state, written by onPlayerStateChanged.
     */
    private String playerState = "STATE_IDLE";
    AVLoadingIndicatorView player_progress;
    private MediaSessionCompat.Callback mediasSessionCallback;


    /**
     * The callback is created before onCreate so that initExoPlayer can attach it to every media
     * session it makes.
     */
    public Play_From_Other_Activity() {
        mediasSessionCallback = new MediaSessionCallback(this);
    }

    /**
     * Raw preference strings, reread on every bind so that changes made by earlier clicks or other
     * screens show up.
     */
    private String getCountFromLocal="",getFollowerFromLocal="";
    /**
     * The shown video's server like count as an int, or 0 when that count is missing or not
     * numeric; bindPage adds or subtracts one from it to reflect a local like or unlike.
     */
    private int updateLike;


    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    /**
     * Drives the loading spinner: buffering shows it and ready hides it, while ended and idle
     * leave it as it is. Because initExoPlayer sets REPEAT_MODE_ALL, a single video loops instead
     * of staying in the ended state.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            playerState = "STATE_ENDED";
        } else if (playbackState == Player.STATE_READY) {
            player_progress.setVisibility(View.GONE);
            playerState = "STATE_READY";
        } else if (playbackState == Player.STATE_BUFFERING) {
            playerState = "STATE_BUFFERING";
            player_progress.setVisibility(View.VISIBLE);
        } else {
            playerState = "STATE_IDLE";
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    /**
     * Wires the bottom tab icons and play button to this activity, then builds the list and pager
     * and creates the player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_viewpager);
        blackStatusBar();
        MyApplication.getInstance().trackScreenView(this,"Play_From_Other_Activity Screen");
        // fromWhere selects the list source in parsingData and the back behaviour in
        // onBackPressed. It must be present, because both call equalsIgnoreCase on it and a
        // missing extra leaves it null.
        fromWhere=getIntent().getStringExtra("fromWhere");
        // The page to open first, 0 when the extra is absent.
        click_item_index=getIntent().getIntExtra("click_item_index",0);
        proxyCacheServer = MyApplication.getProxy(this);

        player_progress=findViewById(R.id.player_progress);
        myPager=findViewById(R.id.player_Pager);
        btn_play_pause=findViewById(R.id.btn_play_pause);

        img_home=findViewById(R.id.img_home);
        img_profile=findViewById(R.id.img_profile);
        img_uploads=findViewById(R.id.img_uploads);
        img_notification=findViewById(R.id.img_notification);
        img_settings=findViewById(R.id.img_settings);
        custom_tab_layout=findViewById(R.id.custom_tab_layout);

        // The home icon gets the selected colour and the profile, notification and settings icons
        // get white; the uploads icon keeps its own tint.
        changeIconTintColor();

        img_home.setOnClickListener(this);
        img_profile.setOnClickListener(this);
        img_uploads.setOnClickListener(this);
        img_notification.setOnClickListener(this);
        img_settings.setOnClickListener(this);
        custom_tab_layout.setOnClickListener(this);
        btn_play_pause.setOnClickListener(this);



        // parsingData fills the list and attaches the adapter; initExoPlayer then creates the
        // media session and the player that init drives for each bound page.
        parsingData();
        initExoPlayer();
        // Cleared here so that the first onPostResume after creation does not load the video a
        // second time.
        isFromBackground=false;
    }

    private void changeIconTintColor() {
        ImageViewCompat.setImageTintList(img_profile, ColorStateList.valueOf(ContextCompat.getColor(this,R.color.white)));
        ImageViewCompat.setImageTintList(img_notification, ColorStateList.valueOf(ContextCompat.getColor(this,R.color.white)));
        ImageViewCompat.setImageTintList(img_settings, ColorStateList.valueOf(ContextCompat.getColor(this,R.color.white)));
        ImageViewCompat.setImageTintList(img_home, ColorStateList.valueOf(ContextCompat.getColor(this,R.color.category_selected_bg)));
    }

    /**
     * fromWhere is compared case-insensitively and the first matching branch wins; any unmatched
     * value, including an empty one, falls through to the JSON saved under "savedJson". Each parse
     * and each addAll sits in its own try, so missing or malformed JSON leaves the list empty or
     * partly filled, and the pager then shows fewer pages or none instead of failing.
     */
    private void parsingData() {
        arrayList_Videos = new ArrayList<>();
        Gson gson=new Gson();

        if (fromWhere.equalsIgnoreCase("noti_adapter")) {

            // Each stored notification becomes one page in table order, with is_like and
            // is_my_video forced to "0" because a notification carries no per-user state.
            ArrayList<VideoNotification> arrayList_Notifications = new ArrayList<>();
            try{
                arrayList_Notifications=NotificationColumns.getInstance().getTracksFromDB(this);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(arrayList_Notifications!=null&&arrayList_Notifications.size()>0){
                for(int i=0;i<arrayList_Notifications.size();i++){
                    VideoNotification videoNotification=arrayList_Notifications.get(i);
                    VideoPojo videoPojo=new VideoPojo();
                    // The id is the row's index as a string, so the third notification gets id
                    // "2"; the server id goes into video_id, which likes and shares use.
                    videoPojo.setId(String.valueOf(i));
                    videoPojo.setVideo_id(videoNotification.getVideoID());
                    videoPojo.setTitle(videoNotification.getTitle());
                    videoPojo.setDescription(videoNotification.getMessage());
                    videoPojo.setFile(videoNotification.getVideo_url());
                    videoPojo.setFull_file_path(videoNotification.getVideo_url());
                    videoPojo.setImage(videoNotification.getImage_url());
                    videoPojo.setStatus("");
                    videoPojo.setCreated(videoNotification.getNotificationDate());
                    videoPojo.setFull_image_path(videoNotification.getImage_url());
                    videoPojo.setVideo_cat(videoNotification.getVideo_cat());
                    videoPojo.setRedirect_link(videoNotification.getRedirect_url());
                    videoPojo.setOpen_with(videoNotification.getOpen_with());
                    videoPojo.setPosted_date(videoNotification.getNotificationDate());
                    videoPojo.setVideo(videoNotification.getVideo_url());
                    videoPojo.setIs_like("0");
                    videoPojo.setVideo_comment_count(videoNotification.getVideo_comment_count());
                    videoPojo.setVideo_like_count(videoNotification.getVideo_like_count());
                    videoPojo.setShare_count(videoNotification.getShare_count());
                    videoPojo.setIs_my_video("0");
                    // Inserting at index i appends, because the list holds exactly i entries at
                    // that point.
                    arrayList_Videos.add(i,videoPojo);
                }
            }
        } else if (fromWhere.equalsIgnoreCase("noti_handler")) {
            // In this branch the fields come from the Intent carried under EXTRA_INTENT, not from
            // the launching Intent itself.
            VideoPojo videoPojo = new VideoPojo();

            Intent intent;
            if(fromWhere.equalsIgnoreCase("noti_handler")){
                intent = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
            }
            else{
                intent = getIntent();
            }

            // If the launching intent carries no wrapped Intent, the first getStringExtra throws
            // on null, the catch runs, and the list stays empty.
            try {
                videoPojo.setId("0");
                videoPojo.setVideo_id(intent.getStringExtra("video_id"));
                videoPojo.setTitle(intent.getStringExtra("title"));
                videoPojo.setDescription(intent.getStringExtra("message"));
                videoPojo.setFile(intent.getStringExtra("video_url"));
                videoPojo.setFull_file_path(intent.getStringExtra("video_url"));
                videoPojo.setImage(intent.getStringExtra("image_url"));
                // Status, creation time, category and posted date are fixed values here rather
                // than read from the intent, so any later filter or display based on them sees the
                // same values for every notification.
                videoPojo.setStatus("1");
                videoPojo.setCreated("2018-12-29 04:25:20");
                videoPojo.setFull_image_path(intent.getStringExtra("image_url"));
                videoPojo.setVideo_cat("funny");
                videoPojo.setRedirect_link(intent.getStringExtra("redirect_url"));
                videoPojo.setOpen_with(intent.getStringExtra("open_with"));
                videoPojo.setPosted_date("2018-12-29 04:25:20");
                videoPojo.setVideo(intent.getStringExtra("video_url"));
                videoPojo.setIs_like(intent.getStringExtra("is_like"));
                videoPojo.setVideo_comment_count(intent.getStringExtra("video_comment_count"));
                videoPojo.setVideo_like_count(intent.getStringExtra("video_like_count"));
                videoPojo.setShare_count(intent.getStringExtra("share_count"));
                videoPojo.setIs_my_video(intent.getStringExtra("is_my_video"));
                arrayList_Videos.add(0,videoPojo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(fromWhere.equalsIgnoreCase("myUploadAdapter")){
            // The JSON is read as a UserVideosResponse and its data list becomes the pages.
            String videoJson=getIntent().getStringExtra("VideoJson");
            if(!TextUtils.isEmpty(videoJson)){
                UserVideosResponse appConfig=null;
                try{ appConfig =gson.fromJson(videoJson,UserVideosResponse.class); }catch (Exception e){ e.printStackTrace(); }

                // If parsing failed, appConfig is null, getData throws, and the catch leaves the
                // list empty.
                try{arrayList_Videos.addAll(appConfig.getData()); }catch (Exception e){ e.printStackTrace();}
            }
        }

        else if(fromWhere.equalsIgnoreCase("pubGridAdapter")){
            // The JSON is read as a ProfileResponsePojo and the videos come from its data object.
            String videoJson=getIntent().getStringExtra("VideoJson");
            if(!TextUtils.isEmpty(videoJson)){
                ProfileResponsePojo profileResponsePojo=null;
                try{ profileResponsePojo =gson.fromJson(videoJson,ProfileResponsePojo.class); }catch (Exception e){ e.printStackTrace(); }

                try{arrayList_Videos.addAll(profileResponsePojo.getData().getVideos()); }catch (Exception e){ e.printStackTrace();}
            }
        }

        else if(fromWhere.equalsIgnoreCase("profile_myVideos")||fromWhere.equalsIgnoreCase("profile_likedVideos")){
            // One JSON shape serves both profile tabs; fromWhere picks the my_videos list or the
            // liked_videos list.
            String videoJson=getIntent().getStringExtra("VideoJson");
            if(!TextUtils.isEmpty(videoJson)){
                UserVideosResponse appConfig=null;
                try{ appConfig =gson.fromJson(videoJson,UserVideosResponse.class); }catch (Exception e){ e.printStackTrace(); }

                if(fromWhere.equalsIgnoreCase("profile_myVideos")){
                    try{
                        arrayList_Videos.addAll(appConfig.getMy_videos());
                    }catch (Exception e){ e.printStackTrace();}
                }else{
                    try{
                        arrayList_Videos.addAll(appConfig.getLiked_videos());
                    }catch (Exception e){ e.printStackTrace();}
                }
            }
        }

        else if(fromWhere.equalsIgnoreCase("categoryAdapter")){
            // When clickedCategoryName is not "all" (in any case), only videos whose category
            // matches it ignoring case are kept. For example, "Funny" with categories funny,
            // sports and FUNNY gives two pages. An empty or null name keeps nothing, because
            // videos with no category are skipped and a non-empty category never equals an empty
            // or null name.
            String clickedCategoryName=getIntent().getStringExtra("clickedCategoryName");
            String videoJson=getIntent().getStringExtra("VideoJson");
            if(!TextUtils.isEmpty(videoJson)){
                UserVideosResponse appConfig=null;
                ArrayList<VideoPojo> catVideosList=new ArrayList<>();
                try{ appConfig =gson.fromJson(videoJson,UserVideosResponse.class); }catch (Exception e){ e.printStackTrace(); }

                if(TextUtils.isEmpty(clickedCategoryName)||!clickedCategoryName.equalsIgnoreCase("all")){
                    try{
                        catVideosList.addAll(appConfig.getVideos());
                    }catch (Exception e){ e.printStackTrace();}
                    try{
                        arrayList_Videos.clear();
                    }catch (Exception e){ e.printStackTrace();}
                    if(catVideosList.size()>0){
                        for(int i=0;i<catVideosList.size();i++){
                            VideoPojo videoPojo=catVideosList.get(i);
                            try{
                                if(!TextUtils.isEmpty(videoPojo.getVideo_cat())&&videoPojo.getVideo_cat().equalsIgnoreCase(clickedCategoryName)){
                                    arrayList_Videos.add(videoPojo);
                                }
                            }catch (Exception e){ e.printStackTrace();}
                        }
                    }
                }else{
                    try{
                        // For "all", every video in the response is shown unfiltered.
                        arrayList_Videos.addAll(appConfig.getVideos());
                    }catch (Exception e){ e.printStackTrace();}
                }
            }
        }

        else {
            // Any other source falls back to the video list last saved under "savedJson"; with
            // nothing saved, the empty default gives no pages.
            String videoJson=MyApplication.app_sharedPreferences.getString("savedJson","");
            if(!TextUtils.isEmpty(videoJson)){
                UserVideosResponse appConfig=null;
                try{ appConfig =gson.fromJson(videoJson,UserVideosResponse.class); }catch (Exception e){ e.printStackTrace(); }
                try{arrayList_Videos.addAll(appConfig.getVideos()); }catch (Exception e){ e.printStackTrace();}
            }
        }

        // The adapter receives the same list object that parsingData filled, and pages are bound
        // from it by index.
        adapter = new VideoPagerAdapter(this, arrayList_Videos);
        myPager.setOffscreenPageLimit(0);
        myPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        try{
            // A non-zero index opens the pager on the clicked video; if setting it throws, the
            // catch falls back to the first page.
            if(click_item_index!=0) myPager.setCurrentItem(click_item_index);
            else myPager.setCurrentItem(0);
        }catch (Exception e){
            e.printStackTrace();
            myPager.setCurrentItem(0);
        }
    }

    /**
     * Builds one VideoPojo and inserts it at the front of the list. For sources other than
     * myUploadAdapter and noti_handler, it reads the notification at click_item_index from the
     * table and returns early when the table is empty; an index past the end throws and is caught,
     * leaving the list unchanged. For those two sources it reads the intent instead: the wrapped
     * Intent for noti_handler, the launching one for myUploadAdapter.
     */
    private void getClickedNotification() {
        VideoPojo videoPojo = new VideoPojo();
        if (!fromWhere.equalsIgnoreCase("myUploadAdapter") && !fromWhere.equalsIgnoreCase("noti_handler")) {
            int clickedIndex = getIntent().getIntExtra("click_item_index", 0);
            ArrayList<VideoNotification> arrayList_Notifications = new ArrayList<>();
            try{
                arrayList_Notifications=NotificationColumns.getInstance().getTracksFromDB(this);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(arrayList_Notifications==null||arrayList_Notifications.size()<=0){
                return;
            }
            try {
                VideoNotification videoNotification=arrayList_Notifications.get(clickedIndex);
                videoPojo.setId("0");
                videoPojo.setVideo_id(videoNotification.getVideoID());
                videoPojo.setTitle(videoNotification.getTitle());
                videoPojo.setDescription(videoNotification.getMessage());
                videoPojo.setFile(videoNotification.getVideo_url());
                videoPojo.setFull_file_path(videoNotification.getVideo_url());
                videoPojo.setImage(videoNotification.getImage_url());
                videoPojo.setStatus("1");
                videoPojo.setCreated("2018-12-29 04:25:20");
                videoPojo.setFull_image_path(videoNotification.getImage_url());
                videoPojo.setVideo_cat("funny");
                videoPojo.setRedirect_link(videoNotification.getRedirect_url());
                videoPojo.setOpen_with(videoNotification.getOpen_with());
                videoPojo.setPosted_date("2018-12-29 04:25:20");
                videoPojo.setVideo(videoNotification.getVideo_url());
                videoPojo.setIs_like("0");
                videoPojo.setVideo_comment_count(videoNotification.getVideo_comment_count());
                videoPojo.setVideo_like_count(videoNotification.getVideo_like_count());
                videoPojo.setShare_count(videoNotification.getShare_count());
                videoPojo.setIs_my_video("0");
                arrayList_Videos.add(0,videoPojo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent;
            if(fromWhere.equalsIgnoreCase("noti_handler")){
                intent = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
            }
            else{
                intent = getIntent();
            }

            try {
                videoPojo.setId("0");
                videoPojo.setVideo_id(intent.getStringExtra("video_id"));
                videoPojo.setTitle(intent.getStringExtra("title"));
                videoPojo.setDescription(intent.getStringExtra("message"));
                videoPojo.setFile(intent.getStringExtra("video_url"));
                videoPojo.setFull_file_path(intent.getStringExtra("video_url"));
                videoPojo.setImage(intent.getStringExtra("image_url"));
                videoPojo.setStatus("1");
                videoPojo.setCreated("2018-12-29 04:25:20");
                videoPojo.setFull_image_path(intent.getStringExtra("image_url"));
                videoPojo.setVideo_cat("funny");
                videoPojo.setRedirect_link(intent.getStringExtra("redirect_url"));
                videoPojo.setOpen_with(intent.getStringExtra("open_with"));
                videoPojo.setPosted_date("2018-12-29 04:25:20");
                videoPojo.setVideo(intent.getStringExtra("video_url"));
                videoPojo.setIs_like(intent.getStringExtra("is_like"));
                videoPojo.setVideo_comment_count(intent.getStringExtra("video_comment_count"));
                videoPojo.setVideo_like_count(intent.getStringExtra("video_like_count"));
                videoPojo.setShare_count(intent.getStringExtra("share_count"));
                videoPojo.setIs_my_video(intent.getStringExtra("is_my_video"));
                arrayList_Videos.add(0,videoPojo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This paints the status bar black.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect, and both
     * exist only from API 21.
     */
    private void blackStatusBar() {
        if(Build.VERSION.SDK_INT>=21){
            try{
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.BLACK);
            }catch (Exception e){ e.printStackTrace(); }
        }
    }
    /**
     * Each call makes a new active media session, which takes media buttons and transport controls
     * through mediasSessionCallback, and a new player with bandwidth-adaptive track selection.
     * Registering this activity as listener lets onPlayerStateChanged drive the spinner.
     * onPostResume calls it again after every pause, after onPause has released the previous
     * player.
     */
    private void initExoPlayer() {
        mediaSession = new MediaSessionCompat(this, Play_From_Other_Activity.class.getSimpleName());
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mediasSessionCallback);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultBandwidthMeter bandwidthMeter=new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, renderersFactory,new DefaultTrackSelector(trackSelectionFactory), new DefaultLoadControl());
        exoPlayer.addListener(this);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
    }

    /**
     * The catch covers a player that was never created or was already released, so pausing does
     * not crash. The flag tells onPostResume to rebuild.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("onPause", "onPause Called in fragment");
        isFromBackground = true;
        try {
            exoPlayer.stop();
            exoPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This loads url into the single shared exoPlayer and binds that player to the current
     * playerView. bindPage calls this, so the player follows the page shown.
     */
    public void init(String url) {
        // The URL is registered with the cache proxy so this activity receives cache progress
        // callbacks. Only a URL containing ".mp" anywhere goes through the proxy, so "x/clip.mp4"
        // plays from the cache while "x/live.m3u8" plays directly; buildMediaSource then picks the
        // source type from the last path segment of whichever URI was chosen.
        CacheProxyServer proxyServer = MyApplication.getProxy(this);
        proxyServer.registerCacheListener(this, url);

        String proxyUrl = proxyServer.getProxyUrl(url);
        com.google.android.exoplayer2.source.MediaSource mediaSource = buildMediaSource(url.contains(".mp") ? Uri.parse(proxyUrl) : Uri.parse(url));
        // The view is attached before prepare so the page just bound shows this video's frames;
        // setPlayWhenReady(true) starts playback as soon as enough is buffered.
        playerView.setPlayer(exoPlayer);
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This runs only after a pause, not on first launch. videoURL belongs to the page shown,
        // so that is the video loaded again.
        if (isFromBackground) {
            initExoPlayer();
            init(videoURL);
        }
    }

    /**
     * Request 104 starts the download only if storage permission is now granted. Request 106 opens
     * the camera only when storage, microphone and camera are all granted. Any other case does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 104) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    download_and_shareVideo();
                }
            } else if (requestCode == 106 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                goToCameraActivity();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong,Try again", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * One set of widget fields is shared by every page and overwritten by each bind, so the click
     * handler and the comment callback act on the widgets of the page bound last. Registering with
     * CommentNotifier in the constructor is what routes comment and share-count updates to
     * onMyCommonCallBack.
     */
    class VideoPagerAdapter extends PagerAdapter implements View.OnClickListener, CommentNotifier.CommentListener {
        RelativeLayout admob_player;
        View mVideoLayout;
        RelativeLayout parent_player_con,layout_publisher_icon;
        ImageView img_video_share,img_video_like,img_comment,back_button,img_whatsapp_share,publisher_icon,ad_cross,img_category,img_gif,
                img_video_report,publisher_plus,center_play_btn;
        FrameLayout follow_layout;
        TextView txt_video_like_count,txt_video_share_count,txt_comment_count,txt_report,publisher_name,
                txt_category;
        Context act;
        ArrayList<VideoPojo> arraylist;
        final Play_From_Other_Activity playFromOtherActivity = Play_From_Other_Activity.this;
        private int mSeekPosition;
        /**
         * The page object last passed to setPrimaryItem, kept so that a page is rebound only when
         * the selection actually changes.
         */
        Object shownPage;
        public VideoPagerAdapter(Context act, ArrayList<VideoPojo> arrayList) {
            this.act =  act;
            this.arraylist = arrayList;
            CommentNotifier.getInstance().init_interface_Common(this);

        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the shared player is not stopped here, since init moves it
            // to the next bound page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Returns 0 if the list is null, so the pager then shows no pages.
            try{
                return arraylist.size();
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * The current page index plus an offset with no bounds check; with page 3 shown, an offset
         * of -1 gives 2.
         */
        public int getItem(int offset) {
            return myPager.getCurrentItem() + offset;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it destroys and rebuilds all pages, each of which binds again.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // With a null root the attach flag has no effect, so the view is added here by hand.
            // The same view is returned as the page key, which isViewFromObject compares by
            // identity.
            LayoutInflater inflater = ((Activity) act).getLayoutInflater();
            final View itemView = inflater.inflate(R.layout.viewpager_player_expo, null, true);
            container.addView(itemView,0);
            return bindPage(itemView, position);
        }

        /**
         * This fills one page and writes the activity-level fields (videoURL, videoID_forlikes,
         * the counts, playerView) and this adapter's widget fields with its values. setPrimaryItem
         * runs it again for the selected page, so clicks, sharing, onPostResume and playback act
         * on the page shown, not on the neighbour the pager built last.
         */
        Object bindPage(final View itemView, final int position) {
            // position must be a valid index into the list. Writing the shared fields first means
            // every later step, including init, works from this video.
            VideoPojo videoPojo = arraylist.get(position);
            currentPosition=position;
            video_publisher_device_id=videoPojo.getDevice_id();
            video_publisher_uid=videoPojo.getUid();
            videoURL=videoPojo.getVideo();
            download_videoUrl=videoPojo.getFile();
            imageURL=videoPojo.getFull_image_path();
            videoID=videoPojo.getId();
            videoID_forlikes=videoPojo.getVideo_id();
            video_comment_count=videoPojo.getVideo_comment_count();
            video_cat=videoPojo.getVideo_cat();
            video_like_count=videoPojo.getVideo_like_count();
            try{
                // For example, "12" becomes 12, while null or "1.2k" throw and give 0.
                updateLike = Integer.parseInt(videoPojo.getVideo_like_count());
            }catch (Exception e){
                e.printStackTrace();
                updateLike=0;
            }

            // onPreExecute runs inside executeOnExecutor on this thread, so the flag is already
            // set when the next bind checks it.
            if(!isCacheTaskRunning){
                Log.d("isAsynRunning","false");
                new CacheVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                Log.d("isAsynRunning","true");
            }

            // A show timeout of 0 keeps the controller up once shown instead of hiding it after a
            // delay, and hideController starts it hidden. RESIZE_MODE_FIT scales the video to fit
            // inside the view while keeping its aspect ratio.
            playerView =itemView.findViewById(R.id.video_view);
            playerView.setControllerHideOnTouch(true);
            playerView.setControllerShowTimeoutMs(0);
            playerView.hideController();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            mVideoLayout = itemView.findViewById(R.id.video_layout);
            center_play_btn=itemView.findViewById(R.id.center_play_btn);
            parent_player_con=itemView.findViewById(R.id.parent_player_con);
            img_video_share =  itemView.findViewById(R.id.img_video_share);
            txt_video_like_count =  itemView.findViewById(R.id.txt_video_like_count);
            img_video_report =  itemView.findViewById(R.id.img_video_report);
            txt_report =  itemView.findViewById(R.id.txt_report);
            img_video_like =  itemView.findViewById(R.id.img_video_like);
            img_comment =  itemView.findViewById(R.id.img_comment);
            txt_comment_count =  itemView.findViewById(R.id.txt_comment_count);
            txt_video_share_count =  itemView.findViewById(R.id.txt_video_share_count);
            back_button =  itemView.findViewById(R.id.back_button);
            img_whatsapp_share =  itemView.findViewById(R.id.img_whatsapp_share);
            admob_player =  itemView.findViewById(R.id.admob_player);
            publisher_icon =  itemView.findViewById(R.id.publisher_icon);
            layout_publisher_icon = itemView.findViewById(R.id.layout_publisher_icon);
            publisher_name =  itemView.findViewById(R.id.publisher_name);
            follow_layout =  itemView.findViewById(R.id.follow_layout);
            publisher_plus =  itemView.findViewById(R.id.publisher_plus);
            img_category =  itemView.findViewById(R.id.img_category);
            txt_category =  itemView.findViewById(R.id.txt_category);
            img_gif =  itemView.findViewById(R.id.img_gif);

            // Listeners are set again on each bind. When setPrimaryItem rebinds a page already
            // built, this only replaces the listeners with equivalent ones.
            img_category.setOnClickListener(this);
            txt_category.setOnClickListener(this);
            img_video_share.setOnClickListener(this);
            img_video_report.setOnClickListener(this);
            back_button.setOnClickListener(this);
            img_video_like.setOnClickListener(this);
            img_comment.setOnClickListener(this);
            img_whatsapp_share.setOnClickListener(this);
            publisher_icon.setOnClickListener(this);
            layout_publisher_icon.setOnClickListener(this);
            publisher_name.setOnClickListener(this);
            publisher_plus.setOnClickListener(this);
            img_gif.setOnClickListener(this);

            // For the user's own video ("1"), report and follow controls are hidden. Otherwise the
            // follow block shows either the publisher picture or, with no picture, the first
            // letter of the name, so "abc" shows "a". With neither, both views keep their current
            // visibility.
            if (!TextUtils.isEmpty(videoPojo.getIs_my_video())&&videoPojo.getIs_my_video().equalsIgnoreCase("1")) {
                img_video_report.setVisibility(View.GONE);
                txt_report.setVisibility(View.GONE);
                follow_layout.setVisibility(View.GONE);
            }else{
                follow_layout.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(videoPojo.getPublisher_pic())){
                    publisher_icon.setVisibility(View.VISIBLE);
                    publisher_name.setVisibility(View.GONE);
                    RequestBuilder<Drawable> requestBuilder = Glide.with(Play_From_Other_Activity.this).load(videoPojo.getPublisher_pic());
                    // DiskCacheStrategy.ALL keeps both the original and the resized image on disk;
                    // the placeholder is shown while loading and again on failure.
                    requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                    requestBuilder.apply(RequestOptions.placeholderOf(R.mipmap.my_placeholder));
                    requestBuilder.apply(RequestOptions.errorOf(R.mipmap.my_placeholder));
                    requestBuilder.into(publisher_icon);

                } else if(!TextUtils.isEmpty(videoPojo.getPublisher_name())){
                    publisher_icon.setVisibility(View.GONE);
                    publisher_name.setVisibility(View.VISIBLE);
                    publisher_name.setText(videoPojo.getPublisher_name().substring(0,1));
                }
            }

            // The is_follow value chosen here is passed to Publisher_DetailsActivity on a
            // publisher tap, and publisher_plus is shown exactly when it is "0".
            getFollowerFromLocal = MyApplication.app_sharedPreferences.getString("getFollowerFromLocal","");
            if(!TextUtils.isEmpty(getFollowerFromLocal)){

                // Follow state kept in preferences overrides the server's is_follow. Matching is
                // by whole token (uid 1 does not match "21follow"), and uid+"follow" is tested
                // first, so it wins when both tokens are present.
                if(!TextUtils.isEmpty(getFollowerFromLocal)&&LocalizedStrings.isContain(getFollowerFromLocal,video_publisher_uid+"follow")){
                    publisher_plus.setVisibility(View.GONE);
                    is_follow="1";
                }
                else if(!TextUtils.isEmpty(getFollowerFromLocal)&&LocalizedStrings.isContain(getFollowerFromLocal,video_publisher_uid+"unfollow")){
                    publisher_plus.setVisibility(View.VISIBLE);
                    is_follow="0";
                }
                else if(!TextUtils.isEmpty(videoPojo.getIs_follow())&&videoPojo.getIs_follow().equalsIgnoreCase("1")){
                    publisher_plus.setVisibility(View.GONE);
                    is_follow="1";
                }
                else{
                    publisher_plus.setVisibility(View.VISIBLE);
                    is_follow="0";
                }

            }
            else{
                if(!TextUtils.isEmpty(videoPojo.getIs_follow())&&videoPojo.getIs_follow().equalsIgnoreCase("1")){
                    publisher_plus.setVisibility(View.GONE);
                    is_follow="1";
                }
                else{
                    publisher_plus.setVisibility(View.VISIBLE);
                    is_follow="0";
                }
            }

            // With no local counts, or with no local entry containing this video id, the server
            // comment count is shown, or "0" when it is empty. The contains test is a plain
            // substring check, so id "7" passes it for a string holding "17@@…", and countEntry
            // then decides.
            getCountFromLocal = MyApplication.app_sharedPreferences.getString("getCountFromLocal","");
            if(TextUtils.isEmpty(getCountFromLocal)){
                if(TextUtils.isEmpty(videoPojo.getVideo_comment_count())){
                    txt_comment_count.setText("0");
                }else{
                    txt_comment_count.setText(videoPojo.getVideo_comment_count());
                }
            }else{
                if(!TextUtils.isEmpty(getCountFromLocal)&&getCountFromLocal.contains(videoPojo.getVideo_id())){
                    try{
                        // Entries are stored as ",id@@count@@id" and the video's own is read. With
                        // no entry of its own, countEntry throws and the catch shows the server
                        // value instead.
                        String comment_count=LocalizedStrings.countEntry(getCountFromLocal,videoPojo.getVideo_id());
                        txt_comment_count.setText(comment_count);
                    }catch (Exception e){
                        e.printStackTrace();
                        txt_comment_count.setText(videoPojo.getVideo_comment_count());
                    }
                }else{
                    if(TextUtils.isEmpty(videoPojo.getVideo_comment_count())){
                        txt_comment_count.setText("0");
                    }else{
                        txt_comment_count.setText(videoPojo.getVideo_comment_count());
                    }
                }
            }

            // Three cases. If a local like token exists, the liked icon is shown and the count is
            // the server count plus one when the server had not counted this like (is_like "0" or
            // missing); for example 12 becomes 13. It stays the server count when is_like is "1".
            // If a local "dislike" token exists, the unliked icon is shown, and a server-counted
            // like is subtracted without going below zero. Otherwise the server's is_like picks
            // the icon.
            getLikeFromLocal = MyApplication.app_sharedPreferences.getString("getLikeFromLocal","");
            if(!TextUtils.isEmpty(getLikeFromLocal)&&LocalizedStrings.isContain(getLikeFromLocal,videoID_forlikes)){
                img_video_like.setImageResource(R.mipmap.i_like);
                try{
                    if(!TextUtils.isEmpty(videoPojo.getIs_like())&&videoPojo.getIs_like().equalsIgnoreCase("0")){
                        txt_video_like_count.setText(String.valueOf(updateLike + 1));

                    }else if(!TextUtils.isEmpty(videoPojo.getIs_like())&&videoPojo.getIs_like().equalsIgnoreCase("1")){
                        txt_video_like_count.setText(video_like_count);

                    }else{
                        txt_video_like_count.setText(String.valueOf(updateLike + 1));
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    txt_video_like_count.setText(video_like_count);
                }

            }else if(!TextUtils.isEmpty(getLikeFromLocal)&&LocalizedStrings.isContain(getLikeFromLocal,videoID_forlikes+"dislike")){
                img_video_like.setImageResource(R.mipmap.like_icon_select);
                try{
                    if(!TextUtils.isEmpty(videoPojo.getIs_like())&&videoPojo.getIs_like().equalsIgnoreCase("0")){
                        txt_video_like_count.setText(video_like_count);
                    }
                    else if(!TextUtils.isEmpty(videoPojo.getIs_like())&&videoPojo.getIs_like().equalsIgnoreCase("1")){
                        // A server count of 0 with is_like "1" would give -1, so the server count
                        // is shown unchanged. With any is_like other than "0" or "1" in this
                        // branch, the count text is left as it is.
                        if (updateLike - 1 >= 0) {
                            txt_video_like_count.setText(String.valueOf(updateLike - 1));
                        }
                        else{
                            txt_video_like_count.setText(video_like_count);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    txt_video_like_count.setText(video_like_count);
                }
            }

            else{
                if(!TextUtils.isEmpty(videoPojo.getIs_like())&&videoPojo.getIs_like().equalsIgnoreCase("1")){
                    img_video_like.setImageResource(R.mipmap.i_like);
                }
                else{
                    img_video_like.setImageResource(R.mipmap.like_icon_select);
                }

                txt_video_like_count.setText(video_like_count);
            }

            // Share counts follow the same rule as comment counts: a local entry for this video id
            // wins, and otherwise the server value or "0" is shown.
            shareCountFromLocal = MyApplication.app_sharedPreferences.getString("shareCountFromLocal","");
            if(TextUtils.isEmpty(shareCountFromLocal)){
                if(TextUtils.isEmpty(videoPojo.getShare_count())){
                    txt_video_share_count.setText("0");
                }else{
                    txt_video_share_count.setText(videoPojo.getShare_count());
                }
            }
            else{
                if(!TextUtils.isEmpty(shareCountFromLocal)&&shareCountFromLocal.contains(videoPojo.getVideo_id())){
                    try{
                        // The video's own entry is read, so other ids or counts holding the id's
                        // digits are not matched.
                        String share_count=LocalizedStrings.countEntry(shareCountFromLocal,videoPojo.getVideo_id());
                        Log.d("shareCount",share_count);
                        txt_video_share_count.setText(share_count);
                    }catch (Exception e){
                        e.printStackTrace();
                        txt_video_share_count.setText(videoPojo.getShare_count());
                    }
                }else{
                    if(TextUtils.isEmpty(videoPojo.getShare_count())){
                        txt_video_share_count.setText("0");
                    }else{
                        txt_video_share_count.setText(videoPojo.getShare_count());
                    }
                }
            }
            center_play_btn.setOnTouchListener(new PlayFromOtherNoOpTouchListener(this));
            parent_player_con.setOnTouchListener(new PlayFromOtherPassThroughTouchListener(this));

            //Toggle playback and show/hide Play button
            parent_player_con.setOnClickListener(v -> {
                exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
                btn_play_pause.setVisibility(exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady() ?  View.GONE : View.VISIBLE);
            });

            //Toggle playback and show/hide Play button
            btn_play_pause.setOnClickListener(v -> {
                exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
                btn_play_pause.setVisibility(exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady() ?  View.GONE : View.VISIBLE);
            });

            // Playback starts last, once playerView points at this page's view.
            init(videoURL);
            return itemView;
        }

        /**
         * Every case reads the activity fields written by the page bound last, such as
         * videoID_forlikes, video_cat and the publisher ids.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_button:
                    onBackPressed();
                    break;

                case R.id.img_video_report:

                    // An empty result from isUserVerfied counts as not logged in, so the signup
                    // sheet opens instead of the report popup.
                    if(TextUtils.isEmpty(LocalizedStrings.isUserVerfied())){
                        MyApplication.getInstance().trackEvent("Video Report","video report clicked", "Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this));
                        LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet",Play_From_Other_Activity.this);
                    }else{
                        LocalizedStrings.setUp_Report_Popup(Play_From_Other_Activity.this,videoID_forlikes,"",video_cat,"Video");
                    }

                    break;

                case R.id.img_category:
                    MyApplication.getInstance().trackEvent("Category","Category option clicked", "Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this));
                    startActivity(new Intent(Play_From_Other_Activity.this,Category_Wise_Activity.class));
                    break;
                case R.id.txt_category:
                    MyApplication.getInstance().trackEvent("Category","Category option clicked", "Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this));
                    startActivity(new Intent(Play_From_Other_Activity.this,Category_Wise_Activity.class));
                    break;
                case R.id.img_gif:
                    MyApplication.getInstance().trackEvent("Gif","Gif icon clicked", "Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this));
                    Intent intent=new Intent(Play_From_Other_Activity.this,Gif_Activity.class);
                    intent.putExtra("fromWhere","player");
                    startActivity(intent);

                    break;
                case R.id.publisher_icon:
                    MyApplication.getInstance().trackEvent("Publisher Icon","Publisher icon clicked", "Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this));
                    Intent intent1=new Intent(Play_From_Other_Activity.this,Publisher_DetailsActivity.class);
                    intent1.putExtra("video_publisher_device_id",video_publisher_device_id);
                    intent1.putExtra("video_publisher_uid",video_publisher_uid);
                    intent1.putExtra("is_follow",is_follow);
                    startActivity(intent1);
                    break;
                case R.id.publisher_name:
                    MyApplication.getInstance().trackEvent("Publisher Name","Publisher icon clicked", "Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this));
                    Intent intent2 = new Intent(Play_From_Other_Activity.this, Publisher_DetailsActivity.class);
                    intent2.putExtra("video_publisher_device_id", video_publisher_device_id);
                    intent2.putExtra("video_publisher_uid", video_publisher_uid);
                    intent2.putExtra("is_follow", is_follow);
                    startActivity(intent2);
                    break;
                case R.id.publisher_plus:
                    if(TextUtils.isEmpty(LocalizedStrings.isUserVerfied())){
                        MyApplication.getInstance().trackEvent("Publisher Icon","Publisher icon clicked", "Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this));
                        LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet",Play_From_Other_Activity.this);
                    }else{
                        // The follow request sends the publisher's device id and uid with the
                        // value "1", and FollowResponseCallback handles the reply; when offline,
                        // only a toast is shown.
                        if(LocalizedStrings.isConnectedToInternet()){
                            LocalizedStrings.Retrofit_CommonAPIHitter(Play_From_Other_Activity.this,video_publisher_device_id, video_publisher_uid, video_publisher_uid, "1", LocalizedStrings.follow_unfollowAPI,new FollowResponseCallback(this));
                        }
                        else{
                            // An empty or non-numeric language_id shows the first language's text.
                            ToastHelper.showToast(Play_From_Other_Activity.this, LocalizedStrings.text(LocalizedStrings.no_internet),Toast.LENGTH_LONG);
                        }

                    }
                    break;
                case R.id.img_video_like:
                    MyApplication.getInstance().trackEvent("Video Like","video like clicked", "Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this));
                    if(TextUtils.isEmpty(LocalizedStrings.isUserVerfied())){
                        LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet",Play_From_Other_Activity.this);
                        break;
                    }else{
                        // The current like state is read from the icon by comparing drawable
                        // constant states with i_like, so the icon, not any field, decides whether
                        // this click likes or unlikes.
                        String like_value=txt_video_like_count.getText().toString();
                        if (img_video_like.getDrawable().getConstantState() ==
                                getResources().getDrawable(R.mipmap.i_like).getConstantState()) {
                            is_like = "0";
                            Toast.makeText(Play_From_Other_Activity.this, "Videos Removed from like", Toast.LENGTH_LONG).show();

                            try{
                                getLikeFromLocal = MyApplication.app_sharedPreferences.getString("getLikeFromLocal","");
                                // The id's token (whole tokens only, so 17 stays when 7 is unliked)
                                // is removed before the "dislike" token is added. With id 7, ",7"
                                // becomes ",,," and then ",,,,7dislike".
                                getLikeFromLocal = (","+getLikeFromLocal+",").replace(","+videoID_forlikes+",",",");
                                getLikeFromLocal = getLikeFromLocal +","+videoID_forlikes+"dislike";
                                MyApplication.app_editor.putString("getLikeFromLocal",getLikeFromLocal).apply();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            img_video_like.setImageResource(R.mipmap.like_icon_select);

                            // When unliking, an empty or "0" count shows "0". Otherwise it drops
                            // by one without going below zero, so "5" becomes "4". A non-numeric
                            // count such as "1.2k" is left as it is.
                            if(TextUtils.isEmpty(like_value)||like_value.equalsIgnoreCase("0")){
                                try{
                                    txt_video_like_count.setText("0");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                try{
                                    if(Integer.parseInt(like_value)-1>=0){
                                        txt_video_like_count.setText(String.valueOf(Integer.parseInt(like_value)-1));
                                    }
                                    else{
                                        txt_video_like_count.setText(like_value);
                                    }
                                }
                                catch (Exception ex)
                                {
                                    txt_video_like_count.setText(like_value);
                                    ex.printStackTrace();
                                }
                            }

                        }
                        else {
                            is_like = "1";
                            img_video_like.setImageResource(R.mipmap.i_like);
                            Toast.makeText(Play_From_Other_Activity.this, "Videos added to like", Toast.LENGTH_LONG).show();

                            try{
                                // When liking, "5" becomes "6"; a non-numeric count throws and the
                                // text stays as it was.
                                txt_video_like_count.setText(String.valueOf(Integer.parseInt(like_value)+1));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            try{
                                getLikeFromLocal = MyApplication.app_sharedPreferences.getString("getLikeFromLocal","");
                                // This reverses the unlike step: the "7dislike" token goes and the
                                // plain id is added.
                                getLikeFromLocal = (","+getLikeFromLocal+",").replace(","+videoID_forlikes+"dislike,",",");
                                getLikeFromLocal = getLikeFromLocal +","+videoID_forlikes;
                                MyApplication.app_editor.putString("getLikeFromLocal",getLikeFromLocal).apply();
                            }catch (Exception e){e.printStackTrace(); }
                        }
                    }
                    // Users who are not logged in leave through the break above, so only verified
                    // users set the profile refresh flag and send the like through ShareCountTask.
                    MyApplication.app_editor.putBoolean("should_hitGetProfile",true).apply();
                    likeDislike_OrShare="likeDislike";
                    new ShareCountTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;

                case R.id.img_comment:
                    MyApplication.getInstance().trackEvent("Comment","comment icon clicked", "Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this));
                    if(LocalizedStrings.isConnectedToInternet()){
                        // The comment sheet receives the server video id under "videoID"; new
                        // comment counts come back through CommentNotifier to onMyCommonCallBack.
                        CommentBottomSheet fragment = new CommentBottomSheet();
                        Bundle bundle=new Bundle();
                        bundle.putString("videoID",videoID_forlikes);
                        fragment.setArguments(bundle);
                        fragment.setCancelable(true);
                        fragment.show(getSupportFragmentManager(),fragment.getTag());
                    }else{
                        ToastHelper.showToast(Play_From_Other_Activity.this, LocalizedStrings.text(LocalizedStrings.no_internet),Toast.LENGTH_LONG);
                    }

                    break;

                case R.id.img_whatsapp_share:

                    // If the target app is installed and the last video downloaded for sharing is
                    // this one, the saved file is shared again without downloading and the share
                    // is counted; otherwise it is downloaded first. DownloadVideoTask clears
                    // lastShared_video_ID before writing and sets it only after success, so a
                    // failed download forces a fresh one next time. Without the app, the thumbnail
                    // image is shared instead.
                    if(LocalizedStrings.isAppInstalled("com.whatsapp", act)){
                        isShare_or_download="share";

                        String lastShared_video_ID=MyApplication.app_sharedPreferences.getString("lastShared_video_ID","");
                        if(TextUtils.isEmpty(lastShared_video_ID)){
                            isShare_or_download="share";
                            download_and_shareVideo();
                        }
                        else{
                            if(lastShared_video_ID.equalsIgnoreCase(videoID_forlikes)){
                                likeDislike_OrShare = "videoShare";
                                shareVideo_onWhatsApp();
                                new ShareCountTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            else{
                                download_and_shareVideo();
                            }
                        }

                        MyApplication.getInstance().trackEvent("Share on Whatsapp",LocalizedStrings.getDownloadShareURL(download_videoUrl),"Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this)+", Image URL: "+imageURL);
                    }
                    else{
                        player_progress.setVisibility(View.VISIBLE);
                        shareImage("other");
                        MyApplication.getInstance().trackEvent("Share on others",LocalizedStrings.getDownloadShareURL(download_videoUrl),"Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this)+", Image URL: "+imageURL);
                    }

                    // Set after the calls above, yet still in time: a DownloadVideoTask started
                    // above reads it only in onPostExecute, which runs on this main thread after
                    // this click handler returns.
                    likeDislike_OrShare = "videoShare";


                    break;

                case R.id.img_video_share:
                    // Download mode saves to public storage; the permission check starts the
                    // download at once when storage is already granted.
                    isShare_or_download="download";
                    check_for_Storage_permissions();
                    likeDislike_OrShare = "videoShare";
                    break;

            }

        }

        /**
         * Any isFrom other than "shareCount" updates the comment count, even with an empty value.
         * An empty share count is ignored. The views updated are those of the page shown.
         */
        @Override
        public void onMyCommonCallBack(String comment_count, String shareCount, String isFrom){

            if(!TextUtils.isEmpty(isFrom)&&isFrom.equalsIgnoreCase("shareCount")){
                if(!TextUtils.isEmpty(shareCount)){
                    txt_video_share_count.setText(shareCount);
                }
            }else{
                txt_comment_count.setText(comment_count);
            }
        }
        /**
         * The pager calls setPrimaryItem on every layout pass, so the identity check limits
         * rebinding to real selection changes. Each rebind restarts playback through init. For
         * example, swiping from page 2 to page 3 may build page 4 last and leave its values in the
         * fields, and this rebinds page 3 so the fields and player follow the page shown.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object != shownPage) {
                shownPage = object;
                bindPage((View) object, position);
            }
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no pager state, matching onSaveInstanceState, which also clears
            // the activity's saved bundle.
            return null;
        }
    }

    /**
     * The source type is picked by the last path segment: "mp3" or "mp4" anywhere in it gives a
     * progressive extractor source, "m3u8" gives HLS, and anything else is treated as DASH. For
     * example, "v/clip.mp4" is progressive and "v/manifest.mpd" is DASH. The URI needs a path,
     * since contains is called on the last segment.
     */
    private com.google.android.exoplayer2.source.MediaSource buildMediaSource(Uri uri) {
        String userAgent = Util.getUserAgent(this, "vidapp");
        if (uri.getLastPathSegment().contains("mp3") || uri.getLastPathSegment().contains("mp4")) {
            return new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(new DefaultDataSourceFactory(this, userAgent)).createMediaSource(uri);
        } else if (uri.getLastPathSegment().contains("m3u8")) {
            return new HlsMediaSource.Factory(new DefaultHttpDataSourceFactory(userAgent)).createMediaSource(uri);
        } else {
            DefaultHttpDataSourceFactory mediaDataSourceFactory;
            DefaultDashChunkSource.Factory mDashChunkSourceFactory = new DefaultDashChunkSource.Factory(new DefaultHttpDataSourceFactory("ua", new DefaultBandwidthMeter()));
            mediaDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
            return new DashMediaSource.Factory(mDashChunkSourceFactory, mediaDataSourceFactory).createMediaSource(uri);
        }
    }

    public void shareVideo_onWhatsApp() {
        //Share Video on WhatsApp

        String text;
        Uri uri;
        try{
            // A store address built from the package name is appended to the shared text; the
            // fallback text is used only if building that address throws.
            text = "https://play.google.com/store/apps/details?id=" + getPackageName();
        }catch (Exception e){
            text="Sorry, Link not available, Pls search "+getResources().getString(R.string.app_name)+" in playstore";
            e.printStackTrace();
        }

        String shareText =MyApplication.app_sharedPreferences.getString("share_text","");
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            // The file is the path DownloadVideoTask saved for share mode, exposed through the
            // app's FileProvider authority. FLAG_GRANT_READ_URI_PERMISSION lets the receiving app
            // read it, and setPackage limits the chooser to that one app.
            uri = FileProvider.getUriForFile(this, "ai.obvetor.fileprovider", new File(MyApplication.app_sharedPreferences.getString("lastShared_videoDirectory","")));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("*/*");
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_STREAM,uri);
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+" App");
            share.putExtra(Intent.EXTRA_TEXT, shareText+" \n\n"+text);
            startActivity(Intent.createChooser(share, "Share via : "+getResources().getString(R.string.app_name)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first storage permission is checked. shouldShowRequestPermissionRationale is false
     * both before the first request and after the user has refused for good, so the stored flag,
     * set on every pass that lacks permission, tells the two apart: the first time the permission
     * is requested with code 103, and later refusals lead to the settings dialog.
     */
    private void check_for_Storage_permissions() {
        if (ContextCompat.checkSelfPermission(this, LocalizedStrings.storage_permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.storage_permissionsRequired[0])) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("We need your permission to download this video");
                builder1.setMessage("Please allow permission to download");
                builder1.setPositiveButton("Ok", new StoragePermissionDialogListener(this));

                builder1.setNegativeButton("Cancel", new CancelDialogListener(this));

                AlertDialog alert11 = builder1.create();

                alert11.show();


            } else if (MyApplication.app_sharedPreferences.getBoolean(LocalizedStrings.storage_permissionsRequired[0], false)) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("We needs your permission to proceed here");
                builder1.setMessage("Click Ok button> Go to Permissions>Enable all permissions");
                builder1.setPositiveButton("Ok", new StorageSettingsOkListener(this));

                builder1.setNegativeButton("Cancel", new StorageSettingsCancelListener(this));

                AlertDialog alert11 = builder1.create();

                alert11.show();


            } else {
                ActivityCompat.requestPermissions(this, LocalizedStrings.storage_permissionsRequired, 103);
            }
            MyApplication.app_editor.putBoolean(LocalizedStrings.storage_permissionsRequired[0], true);
            MyApplication.app_editor.apply();

        } else {
          download_and_shareVideo();
        }
    }

    /**
     * For likeDislike, it sends the like value and ignores the reply. For videoShare, it sends the
     * share, and when the reply's status is "success" its share_count field becomes the result.
     */
    class ShareCountTask extends AsyncTask<Void, Void, String> {
        String apiResponce = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            if(likeDislike_OrShare.equalsIgnoreCase("likeDislike")){
                apiResponce = LocalizedStrings.hitLikeDisAPI(Play_From_Other_Activity.this, LocalizedStrings.uploadLikesDisAPI, videoID_forlikes, is_like, "likeDislike");
            }
            else if(likeDislike_OrShare.equalsIgnoreCase("videoShare")){
                apiResponce = LocalizedStrings.hitLikeDisAPI(Play_From_Other_Activity.this, LocalizedStrings.shareCountAPI, videoID_forlikes, "", "videoShare");
                JSONObject jObj = null;
                String status="";
                try {
                    jObj = new JSONObject(apiResponce);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    status=jObj.getString("status");
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(status)&&status.equalsIgnoreCase("success")){
                    try{
                        apiResponce=jObj.getString("share_count");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            return apiResponce;
        }

        @Override
        public void onPostExecute(String apiResponseString) {
            // The new share count is stored locally through updateShareCount and broadcast through
            // CommentNotifier, which reaches the adapter's onMyCommonCallBack and updates the
            // shown page's share count.
            if(likeDislike_OrShare.equalsIgnoreCase("videoShare")){
                if(!TextUtils.isEmpty(apiResponseString)){
                    updateShareCount(apiResponseString);
                    CommentNotifier.getInstance().notifyOnCommentAction("",apiResponseString,"shareCount");

                }
            }
        }
    }

    /**
     * allgranted starts true only when results are present, since an interrupted request returns
     * an empty array. For both request codes, all granted continues the action; no rationale for
     * any of the permissions means the user refused for good and gets a toast; otherwise a dialog
     * offers to ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allgranted = false;
        switch (requestCode) {

            case 105: {
                allgranted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allgranted = false;
                        break;
                    }
                }

                if (allgranted) {
                    goToCameraActivity();
                }

                else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[0])&&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[1])&&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[2])) {
                    String errorMsg="This Function should not work, If you will not provide the required permissions";
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();

                }  else{
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setTitle("We needs your permission to open this section");
                    builder1.setMessage("Please allow all required permissions to make it working");
                    builder1.setPositiveButton("Ok", new CameraPermissionDialogListener(this));

                    builder1.setNegativeButton("Cancel", new CameraPermissionCancelListener(this));

                    AlertDialog alert11 = builder1.create();

                    alert11.show();
                }
            }
            break;

            case 103: {
                allgranted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allgranted = false;
                        break;
                    }
                }

                if (allgranted) {
                    download_and_shareVideo();
                }

                else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.storage_permissionsRequired[0])) {
                    String errorMsg="Oh no, It will not work without permission!";
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();

                }  else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("We need your permission to download this video");
                    builder.setMessage("Please allow permission to download");
                    builder.setPositiveButton("Ok", new PlayFromOtherStoragePermissionListener(this));

                    builder.setNegativeButton("Cancel", new PlayFromOtherCancelListener(this));

                    AlertDialog alert11 = builder.create();

                    alert11.show();
                }
            }
        }
    }

    /**
     * The progress dialog is created before the task starts, so onProgressUpdate already has a bar
     * to update. Offline, only the no-internet message is shown.
     */
    private void download_and_shareVideo() {
            if(LocalizedStrings.isConnectedToInternet()){
                if (isAsynctaskRunning) {
                    ToastHelper.showToast(this, "Please wait.......your last process is running!", Toast.LENGTH_LONG);
                } else {
                    showVideoDownloadProgress();
                    new DownloadVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }else{
                LocalizedStrings.NoInternet_Msg(this);
            }
    }

    private void updateShareCount(String shareCount) {
        shareCountFromLocal = MyApplication.app_sharedPreferences.getString("shareCountFromLocal","");
        // The video's earlier "id@@count@@id" token is removed (whole tokens only, the id taken
        // literally, so other videos' tokens stay), then the new one is appended. For example,
        // ",17@@7@@17,7@@12@@7" with a new count of 13 becomes ",17@@7@@17,7@@13@@7".
        shareCountFromLocal = LocalizedStrings.removeCountEntry(shareCountFromLocal,videoID_forlikes);
        shareCountFromLocal = shareCountFromLocal +","+videoID_forlikes+"@@"+shareCount+"@@"+videoID_forlikes;
        MyApplication.app_editor.putString("shareCountFromLocal",shareCountFromLocal).apply();
    }

    /**
     * NEW_TASK with CLEAR_TOP means that if the camera activity is already in the task, the
     * activities above it are finished instead of a second copy being started.
     */
    private void goToCameraActivity() {
        MyApplication.getInstance().trackEvent("Uploads Tab","uploads tab clicked", "Device ID : "+ LocalizedStrings.getDeviceID(this));
        Intent intent = new Intent(Play_From_Other_Activity.this, Camera_Custom_Rkt.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        logIsTaskRoot();

            // An activity opened from a notification may be the only one in its task. The splash
            // screen is started first so that back does not leave the app. logIsTaskRoot above
            // only logs.
            if(fromWhere.equalsIgnoreCase("noti_handler")){
                if(isTaskRoot()){
                    Intent intent = new Intent(this, SplashActivity.class);
                    startActivity(intent);
                }
                finish();
            }
            else{
                super.onBackPressed();
            }
    }

    /**
     * Tab icons open TabActivity on the named tab, and uploads first checks camera permissions.
     * The click listener on custom_tab_layout makes the bar consume taps on its empty area, so
     * they only log.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_home:
                MyApplication.getInstance().trackEvent("Home Tab","home tab clicked", "Device ID : "+ LocalizedStrings.getDeviceID(this));
                goToHome("home");
                break;
            case R.id.img_profile:
                MyApplication.getInstance().trackEvent("Profile Tab","profile tab clicked", "Device ID : "+ LocalizedStrings.getDeviceID(this));
                goToHome("profile");
                break;

            case R.id.img_notification:
                MyApplication.getInstance().trackEvent("Notification Tab","notification tab clicked", "Device ID : "+ LocalizedStrings.getDeviceID(this));
                goToHome("notification");
                break;
            case R.id.img_settings:
                MyApplication.getInstance().trackEvent("Settings Tab","settings tab clicked", "Device ID : "+ LocalizedStrings.getDeviceID(this));
                goToHome("settings");
                break;
            case R.id.img_uploads:
                check_for_Camera_permissions();
                break;
            case R.id.custom_tab_layout:
                Log.d("custom_tab_layout","Clicked");
                break;

        }
    }

    /**
     * All three camera permissions must be granted to open the camera directly. Otherwise the same
     * stored-flag pattern as the storage check, keyed by the first camera permission, separates a
     * first request from a permanent refusal.
     */
    private void check_for_Camera_permissions() {
        if (ContextCompat.checkSelfPermission(this, LocalizedStrings.camera_permissionsRequired[0])==PackageManager.PERMISSION_GRANTED&&
                ContextCompat.checkSelfPermission(this, LocalizedStrings.camera_permissionsRequired[1])==PackageManager.PERMISSION_GRANTED&&
                ContextCompat.checkSelfPermission(this, LocalizedStrings.camera_permissionsRequired[2])==PackageManager.PERMISSION_GRANTED){
            goToCameraActivity();
        }
        else{
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[0])||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[1])||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.camera_permissionsRequired[2])) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("We needs your permission to open this section");
                builder1.setMessage("Please allow all required permission to make it working");
                builder1.setPositiveButton(
                        "Ok",
                        (dialog, id) -> {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(this, LocalizedStrings.camera_permissionsRequired, 105);
                        });

                builder1.setNegativeButton("Cancel", new PlayFromOtherDismissListener(this));

                AlertDialog alert11 = builder1.create();

                alert11.show();


            } else if (MyApplication.app_sharedPreferences.getBoolean(LocalizedStrings.camera_permissionsRequired[0], false)) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("We needs your permission to open this section");
                builder1.setMessage("Click Ok button> Go to Permissions>Enable all permissions");
                builder1.setPositiveButton("Ok", new ProfileSettingsOkListener(this));

                builder1.setNegativeButton("Cancel", new CancelDialogListener(this));

                AlertDialog alert11 = builder1.create();

                alert11.show();

            }else {
                ActivityCompat.requestPermissions(this, LocalizedStrings.camera_permissionsRequired, 105);
            }
            MyApplication.app_editor.putBoolean(LocalizedStrings.camera_permissionsRequired[0], true);
            MyApplication.app_editor.apply();
        }
    }

    /**
     * If a TabActivity is already in the task, CLEAR_TOP finishes everything above it, including
     * this activity, and the tab name arrives as fromWhere.
     */
    private void goToHome(String clickedTabName) {
        Intent intent = new Intent(this, TabActivity.class);
        intent.putExtra("fromWhere", clickedTabName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Called only after a successful download-mode save, the only mode that sets downloadedFile.
     */
    public void refreshGallery() {

        try {
            // The video just downloaded is scanned, and the callback just logs the result.
            MediaScannerConnection.scanFile(this, new String[] { downloadedFile }, null, (path, uri) -> {
                Log.d("ExternalStorage", "Scanned " + path + ":");
                Log.d("ExternalStorage", "-> uri=" + uri);
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Share mode writes the app-specific Downloads folder under one fixed name; download mode
     * writes a new timestamped file in a public folder. The result is "success", or "" when any
     * step throws, and onPostExecute branches on it.
     */
    private  class DownloadVideoTask extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... voids) {

            String message="";
            try {
                String str_url= LocalizedStrings.getDownloadShareURL(download_videoUrl);
                URL url = new URL(str_url);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                // No request body: with output enabled the request would go out as a POST.
                c.setDoOutput(false);
                c.connect();
                long total = 0;

                // getContentLength returns -1 when the server gives no length, and the check in
                // the loop then skips progress updates.
                int file_length = c.getContentLength();

                InputStream bfs = new BufferedInputStream(url.openStream(), 8192);
                FileOutputStream fos;
                if (isShare_or_download.equalsIgnoreCase("share")) {
                    String share_dir_path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Vidapp_Videos";
                    // The path is saved before any bytes arrive; it is read for sharing only after
                    // a successful download. Every share-mode download overwrites the same
                    // vidapp_video.mp4, so the id of the video it held goes until this one succeeds.
                    MyApplication.app_editor.putString("lastShared_videoDirectory", share_dir_path+"/vidapp_video.mp4").putString("lastShared_video_ID", "").apply();
                    File mediaFile = new File(share_dir_path);

                    if (!mediaFile.exists()) {
                        mediaFile.mkdirs();
                    }

                    File output = new File(mediaFile,"vidapp_video.mp4");
                    fos=new FileOutputStream(output);

                } else {

                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Vidapp/";
                    File dir = new File(path);
                    if (!dir.exists()) { dir.mkdirs();
                    }

                    // currentTimeMillis in the name gives each download its own file, and the
                    // delete covers the case where that name already exists.
                    File file = new File(path + "vidapp_videos_" + System.currentTimeMillis() + ".mp4");
                    downloadedFile = file.getAbsolutePath();
                    if (file.exists()) {
                        file.delete();
                    }

                    file.createNewFile();

                    fos = new FileOutputStream(file);

                }
                // Copies in 1 KB chunks from a stream buffered at 8 KB, so progress is published
                // once per chunk.
                byte data[] =new byte[1024];
                int count;
                while ((count = bfs.read(data)) != -1) {
                    total += count;
                    // This is the percentage of the reported length: 512000 of 2048000 bytes gives
                    // 25. No percentage without a length.
                    if (file_length > 0) {
                        int progress_percent= (int) ((total*100)/file_length);
                        publishProgress("" + progress_percent);
                    }
                    fos.write(data, 0, count);
                }
                fos.flush();
                fos.close();
                bfs.close();

                message="success";
            } catch (Exception e) {
                Log.d("rkt_download", e.toString());
            }

            return message;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try{
                if(downloadProgress_dialog!=null) downloadProgress_dialog.dismiss();
            }
            catch (Exception ex){ ex.printStackTrace();  }

            // An empty result means the download failed, and the thumbnail image is shared
            // instead, marked as a videoShare. On success, share mode records the id, opens the
            // share, and counts it; download mode shows a toast and scans the file into the
            // gallery.
            if (TextUtils.isEmpty(result)) {
                player_progress.setVisibility(View.VISIBLE);
                MyApplication.getInstance().trackEvent("Share on Other",LocalizedStrings.getDownloadShareURL(download_videoUrl),"Device ID : "+ LocalizedStrings.getDeviceID(Play_From_Other_Activity.this)+", Image URL: "+imageURL);
                shareImage("other");
                likeDislike_OrShare = "videoShare";
            }
            else if(!TextUtils.isEmpty(result)&&result.equalsIgnoreCase("success")){
                if(isShare_or_download.equalsIgnoreCase("share")){
                    MyApplication.app_editor.putString("lastShared_video_ID", videoID_forlikes).apply();
                    shareVideo_onWhatsApp();
                    new ShareCountTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else{
                    Toast.makeText(Play_From_Other_Activity.this,"Video downloaded successfully!",Toast.LENGTH_SHORT).show();
                    refreshGallery();
                }
            }
            // Cleared last, after every result branch, so no new download can start while this
            // one's follow-up is still being handled.
            isAsynctaskRunning=false;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs inside executeOnExecutor on the calling thread, so the flag is set
            // before any second click can check it.
            isAsynctaskRunning=true;
        }
        @Override
        protected void onProgressUpdate(String... values) {
            try{
                downloadPregressBar.setProgress(Integer.parseInt(values[0]));
            }catch (Exception e){e.printStackTrace();}
        }
    }
    /**
     * A full-screen, transparent, non-cancelable dialog holds the progress bar.
     * requestWindowFeature must run before setContentView, and the bar is looked up only after the
     * content is set.
     */
    private void showVideoDownloadProgress() {
        downloadProgress_dialog = new Dialog(Play_From_Other_Activity.this);

        Window window = downloadProgress_dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        if (wlp != null) wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        downloadProgress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadProgress_dialog.setCancelable(false);
        downloadProgress_dialog.setCanceledOnTouchOutside(false);
        downloadProgress_dialog.setContentView(R.layout.layout_video_download_popup);
        downloadProgress_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        downloadProgress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        downloadProgress_dialog.show();

        downloadPregressBar=downloadProgress_dialog.findViewById(R.id.downloadPregressBar);
        downloadPregressBar.setColor(Color.parseColor("#ffffff"));
    }

    /**
     * The thumbnail at imageURL is loaded as a Bitmap and handed, with the caller's label, to
     * PlayFromOtherShareBitmapTarget; callers show the spinner before calling.
     */
    private void shareImage(String from_where) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(Play_From_Other_Activity.this).asBitmap();
        requestBuilder.load(imageURL);
        requestBuilder.into(new PlayFromOtherShareBitmapTarget(Play_From_Other_Activity.this,from_where));
    }

    /**
     * Only logs whether this activity is the root of its task; onBackPressed checks isTaskRoot
     * separately for its decision.
     */
    private void logIsTaskRoot(){
        final String isTaskRootStr;
        if( isTaskRoot() ){
            isTaskRootStr = "yes" ;
        } else {
            isTaskRootStr = "no";
        }
        Log.d("isTaskRoot", isTaskRootStr);
    }

    /**
     * The bundle is cleared after super has filled it, so a recreated activity restores no
     * fragment or view state and parsingData rebuilds everything from the intent instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        try{
            outstate.clear();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private class CacheVideoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isCacheTaskRunning=true;
            Log.d("isAsynRunning","onPreExecute");
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The start is fixed when the pass begins, but the loop bound reads currentPosition
            // each time, so a bind during the pass moves the end. Starting at 3, the pass covers 3
            // to 13. Past the end of the list, get throws and the catch ends the whole pass: with
            // five videos, only 3 and 4 are handled.
            int postion_forloop=currentPosition;

            try{
                // Pre-caches the current video and the next ten through the proxy
                for (int i=postion_forloop;i<=currentPosition+10;i++){
                    VideoPojo videoPojo = arrayList_Videos.get(i);
                    if(!TextUtils.isEmpty(videoPojo.getVideo())&&!proxyCacheServer.isCached(videoPojo.getVideo())){
                        doCacheOnPlayer(Play_From_Other_Activity.this,videoPojo.getVideo());
                    }else{
                        Log.d("isAsynRunning","Video already Cache! OnPlayer");
                    }

                }
            }catch (Exception e){e.printStackTrace();}

            return "";
        }

        @Override
        public void onPostExecute(String success) {
            isCacheTaskRunning=false;
            Log.d("isAsynRunning","onPostExecute");

        }
    }

    /**
     * Blocking, so it runs on CacheVideoTask's background thread. It opens the proxy URL for the
     * video and reads the stream to the end, discarding the bytes. A failure at any step is caught
     * and the method simply returns.
     */
    private void doCacheOnPlayer(Context act, String videoURL) {

        CacheProxyServer cacheServer   =   MyApplication.getProxy(act);
        URL url = null;
        InputStream input = null;
        try {
            url = new URL(cacheServer.getProxyUrl(videoURL));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            input = url.openStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] buffer = new byte[1024];
        try {
            // Reading the whole stream makes the proxy store the video in its cache
            while (input.read(buffer) != -1) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
