/*
 * Plays a swipeable feed of videos parsed from the saved JSON in preferences, one page per video,
 * through a single shared ExoPlayer. bindPage copies the shown video's ids, URLs and publisher
 * into fragment fields and re-prepares the player; click handlers and background tasks read these
 * fields later. Likes, follows, comment and share counts kept in preference strings override the
 * server's values on each bind. Downloads and shares run VideoDownloadTask, then a gallery scan or
 * a share intent. initExoPlayer must run before any page is bound.
 */
package app.core;

import ai.obvetor.Activities.Category_Wise_Activity;
import ai.obvetor.Activities.Gif_Activity;
import ai.obvetor.Activities.Publisher_DetailsActivity;
import ai.obvetor.Models.VideoPojo;
import ai.obvetor.R;
import ai.obvetor.StylishProgress.AVLoadingIndicatorView;
import ai.obvetor.SupportingStufs.CustomProgressBar;
import ai.obvetor.SupportingStufs.CustomViewPager;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class VideoPlayerFragment extends Fragment implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener, Player.EventListener, CacheListener {

    /**
     * The per-video fields below are written by bindPage for each page it fills. They describe
     * the page shown once the pager has set its primary item.
     */
    Dialog downloadProgress_dialog;
    /**
     * Obtained from MyApplication.getProxy in onCreateView; CacheVideosTask asks it which feed
     * URLs are already cached so it can skip them.
     */
    CacheProxyServer proxyCacheServer;
    /**
     * Text form of the player's last state, written only by onPlayerStateChanged; any state
     * outside the four named ones is stored as STATE_IDLE.
     */
    String playerState = "STATE_IDLE";
    /**
     * Loading indicator from the fragment's root layout: shown while the player buffers and before
     * a thumbnail share, hidden when the player becomes ready.
     */
    AVLoadingIndicatorView player_progress;
    /**
     * Set for the page last bound. videoURL is what init plays, download_videoUrl is turned into
     * the download address by getDownloadShareURL, and videoID_forlikes keys the like, share,
     * comment and report actions and their preference entries, while videoID only goes to watch
     * tracking.
     */
    String imageURL, videoURL, videoID, videoID_forlikes, video_cat, download_videoUrl;
    /**
     * isCachingRunning keeps bindPage from starting a second CacheVideosTask while one runs;
     * isDownloadRunning keeps download_and_shareVideo from starting a second VideoDownloadTask.
     * Each is set in its task's onPreExecute and cleared in onPostExecute.
     */
    boolean isCachingRunning, isDownloadRunning, pauseByMe;
    /**
     * Position of the page last bound; CacheVideosTask starts its prefetch window here.
     */
    int currentPosition;
    /**
     * Arrow animations of the first-run overlay, cancelled when the overlay is dismissed.
     */
    Animation left_to_right, right_to_left;
    RelativeLayout go_through_layout;
    /**
     * Pager holding one page per feed entry; VideoPagerAdapter.getItem offsets from its current
     * item.
     */
    private CustomViewPager myPager;
    private VideoPagerAdapter adapter;
    /**
     * Feed parsed by parsingData. The same list object is handed to the adapter, so
     * CacheVideosTask's indexes match pager positions.
     */
    private ArrayList<VideoPojo> arrayList_Videos;
    private MediaSessionCompat mediaSession;
    /**
     * One player for every page: init attaches it to the bound page's PlayerView and prepares it
     * with that page's URL, replacing what it played before.
     */
    public com.google.android.exoplayer2.SimpleExoPlayer exoPlayer;
    PlayerView playerView;
    /**
     * Either "share" or "download"; VideoDownloadTask reads it to pick the target file and what to
     * do once the copy succeeds.
     */
    String isShare_or_download;
    ImageView btn_play_pause;
    /**
     * Server like count of the page last bound as a number, 0 when the text does not parse;
     * bindPage adds or subtracts one from it for local likes.
     */
    int likeCount = 0;
    /**
     * Progress bar of the dialog made by showVideoDownloadProgress;
     * VideoDownloadTask.onProgressUpdate sets it to the percentage.
     */
    CustomProgressBar downloadPregressBar;
    /**
     * likeDislike_OrShare picks the endpoint LikeShareTask calls ("likeDislike" or "videoShare"),
     * is_like is the "1" or "0" it sends, is_follow goes to the publisher screen, and the
     * FromLocal strings hold what was last read from preferences.
     */
    String video_like_count, shareCountFromLocal, getLikeFromLocal, getFollowerFromLocal, likeDislike_OrShare, is_like, is_follow, getCountFromLocal = "", video_publisher_uid, video_publisher_device_id, video_comment_count;
    RelativeLayout parent_view_pager;
    /**
     * Absolute path of the last file written in download mode; refreshGallery hands it to the
     * media scanner.
     */
    String downloadedFile;
    /**
     * Index into the LocalizedStrings text arrays; onCreateView replaces the initial 1 with the
     * stored preference.
     */
    int language_id = 1;


    /**
     * Installed on the media session by initExoPlayer.
     */
    private MediaSessionCompat.Callback mediasSessionCallback = new SessionCallback(this);


    /**
     * Picks the source type from the URI's last path segment, checked in this order: a segment
     * containing "mp3" or "mp4" gets a progressive extractor source, one containing "m3u8" gets
     * HLS, and anything else is treated as a DASH manifest. For example, "clip.mp4" plays
     * progressively, "master.m3u8" as HLS, and "stream.mpd" as DASH.
     */
    private com.google.android.exoplayer2.source.MediaSource buildMediaSource(Uri uri) {
        String userAgent = Util.getUserAgent(getActivity(), "videoshare.example");
        if (uri.getLastPathSegment().contains("mp3") || uri.getLastPathSegment().contains("mp4")) {
            return new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(new DefaultDataSourceFactory(getActivity(), userAgent)).createMediaSource(uri);
        } else if (uri.getLastPathSegment().contains("m3u8"))
            return new HlsMediaSource.Factory(new DefaultHttpDataSourceFactory(userAgent)).createMediaSource(uri);
        else {
            // DASH chunks are fetched with the agent string "ua" and a bandwidth meter for
            // adaptive selection, while the manifest is fetched with the app's agent.
            DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(new DefaultHttpDataSourceFactory("ua", new DefaultBandwidthMeter()));
            DefaultHttpDataSourceFactory manifestDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
            return new DashMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory).createMediaSource(uri);
        }
    }

    /**
     * Builds one page per VideoPojo. Its view fields are overwritten by each bind, so they refer
     * to the page bound last; onClick and onMyCommonCallBack work on those views and on the
     * fragment's per-video fields.
     */
    class VideoPagerAdapter extends PagerAdapter implements View.OnClickListener, CommentNotifier.CommentListener, PlusTabListener {

        View mVideoLayout;
        RelativeLayout admob_player;
        Context act;
        ArrayList<VideoPojo> arraylist;
        /**
         * Explicit handle on the enclosing fragment.
         */
        final VideoPlayerFragment fragment = VideoPlayerFragment.this;
        TextView txt_video_like_count, txt_comment_count, txt_report, txt_video_share_count, txt_category, publisher_name;
        FrameLayout follow_layout;
        RelativeLayout parent_player_con, layout_publisher_icon;
        ImageView center_play_btn, img_video_share, img_video_report, img_video_like, img_comment, img_whatsapp_share, back_button, publisher_plus, img_gif, img_category, publisher_icon;
        private int mSeekPosition;
        /**
         * Last page object passed to setPrimaryItem, compared by reference to detect a change of
         * shown page.
         */
        Object shownPage;

        public VideoPagerAdapter(Context act, ArrayList<VideoPojo> arrayList) {
            this.act = act;
            this.arraylist = arrayList;
            // Registers with the CommentNotifier singleton so comment and share count changes come
            // back through onMyCommonCallBack.
            CommentNotifier.getInstance().init_interface_Common(this);


        }

        @Override
        public int getCount() {
            // A null list makes size throw; the catch leaves the count at 0, so the pager shows no
            // pages.
            int count = 0;
            try {
                count = arraylist.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key instantiateItem returns, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so removing it from the container discards the page.
            container.removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so a restored pager rebuilds its pages from the list.
            return null;
        }


        /**
         * Offset from the pager's current item, not a list lookup: with item 3 shown, getItem(2)
         * gives 5.
         */
        public int getItem(int position) {
            return myPager.getCurrentItem() + position;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflating needs the hosting Activity, so the adapter's context must be one.
            LayoutInflater inflater = ((Activity) act).getLayoutInflater();
            // With a null root, attachToRoot has no effect. The view is added to the container here.
            View swipeLayout = inflater.inflate(R.layout.viewpager_player_expo, null, true);
            // Index 0 puts the new page first in the container's child order.
            container.addView(swipeLayout, 0);
            // Binding here fills the page before it is shown, but also repoints the fragment
            // fields and the player at it; setPrimaryItem repairs this for the page actually
            // shown.
            return bindPage(swipeLayout, position);
        }

        /**
         * Fills the page and points the fragment's fields, the adapter's view fields and the
         * player at it. setPrimaryItem runs it again for the page shown, so the actions and the
         * playback follow the page the user sees, not the neighbour the pager built last.
         */
        Object bindPage(View swipeLayout, final int position) {

            // The pager asks only for positions below getCount, so the lookup stays inside the
            // list.
            final VideoPojo videoPojo = arraylist.get(position);
            currentPosition = position;

            // These copies make up the fragment's notion of the current video; clicks, tasks and
            // trackVideoWatch read them after this method returns.
            videoURL = videoPojo.getVideo();
             download_videoUrl = videoPojo.getFile();
            video_publisher_device_id = videoPojo.getDevice_id();
            video_publisher_uid = videoPojo.getUid();

            imageURL = videoPojo.getFull_image_path();
            videoID = videoPojo.getId();
            videoID_forlikes = videoPojo.getVideo_id();
            video_comment_count = videoPojo.getVideo_comment_count();
            video_cat = videoPojo.getVideo_cat();
            video_like_count = videoPojo.getVideo_like_count();

            try {
                // For example "12" gives 12; an empty, null or non-numeric count falls to 0 in the
                // catch.
                likeCount = Integer.parseInt(videoPojo.getVideo_like_count());
            } catch (Exception e) {
                likeCount = 0;
                e.printStackTrace();
            }

            // Starts a prefetch of the next videos only if none is running; a bind during a
            // running prefetch starts nothing, and its window waits for a later bind.
            if (!isCachingRunning) {
                Log.d("isAsynRunning", "false");
                // THREAD_POOL_EXECUTOR lets the prefetch run alongside the download and like tasks
                // instead of queuing behind them.
                new CacheVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Log.d("isAsynRunning", "true");
            }

            // Views are looked up in the page being bound and stored in the adapter's fields,
            // replacing those of the previous bind.
            playerView = swipeLayout.findViewById(R.id.video_view);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            mVideoLayout = swipeLayout.findViewById(R.id.video_layout);
            center_play_btn = swipeLayout.findViewById(R.id.center_play_btn);

            parent_player_con = swipeLayout.findViewById(R.id.parent_player_con);
            img_video_share = swipeLayout.findViewById(R.id.img_video_share);
            txt_video_like_count = swipeLayout.findViewById(R.id.txt_video_like_count);
            img_video_report = swipeLayout.findViewById(R.id.img_video_report);
            txt_report = swipeLayout.findViewById(R.id.txt_report);
            img_video_like = swipeLayout.findViewById(R.id.img_video_like);
            img_comment = swipeLayout.findViewById(R.id.img_comment);
            txt_comment_count = swipeLayout.findViewById(R.id.txt_comment_count);
            txt_video_share_count = swipeLayout.findViewById(R.id.txt_video_share_count);
            back_button = swipeLayout.findViewById(R.id.back_button);
            img_whatsapp_share = swipeLayout.findViewById(R.id.img_whatsapp_share);
            admob_player = swipeLayout.findViewById(R.id.admob_player);
            publisher_icon = swipeLayout.findViewById(R.id.publisher_icon);
            layout_publisher_icon = swipeLayout.findViewById(R.id.layout_publisher_icon);
            publisher_name = swipeLayout.findViewById(R.id.publisher_name);
            follow_layout = swipeLayout.findViewById(R.id.follow_layout);
            publisher_plus = swipeLayout.findViewById(R.id.publisher_plus);
            txt_category = swipeLayout.findViewById(R.id.txt_category);
            img_gif = swipeLayout.findViewById(R.id.img_gif);
            img_category = swipeLayout.findViewById(R.id.img_category);



            // Every action icon goes to the adapter's onClick, which switches on the view id.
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
            txt_category.setOnClickListener(this);
            img_gif.setOnClickListener(this);
            img_category.setOnClickListener(this);

            // Localized labels come from arrays indexed by language_id, set in onCreateView before
            // any page exists.
            txt_category.setText(LocalizedStrings.category[language_id]);
            txt_report.setText(LocalizedStrings.txt_report[language_id]);

            // A tap anywhere on the player area flips playWhenReady. For example, while playing
            // and ready the tap sets it false, the check then fails and the button shows; tapping
            // again while ready sets it true and hides the button.
            parent_player_con.setOnClickListener(view -> {
                exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());

                // The button is hidden only when the player is ready and set to play after the toggle.
                // In every other case it is shown.
                if (exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady()){
                    btn_play_pause.setVisibility(View.GONE);
                }else{

                    btn_play_pause.setVisibility(View.VISIBLE);
                }
            });

            // btn_play_pause belongs to the fragment's root layout, not to the page, so each bind
            // replaces its listener, including the one onCreateView set; both handlers toggle the
            // same shared player.
            btn_play_pause.setOnClickListener(view -> {
                exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());

                if (exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady()){
                    btn_play_pause.setVisibility(View.GONE);
                }else{

                    btn_play_pause.setVisibility(View.VISIBLE);
                }
            });

            // for the user's own video the report and follow controls are hidden
            if (!TextUtils.isEmpty(videoPojo.getIs_my_video()) && videoPojo.getIs_my_video().equalsIgnoreCase("1")) {
                img_video_report.setVisibility(View.GONE);
                txt_report.setVisibility(View.GONE);
                follow_layout.setVisibility(View.GONE);

            } else {
                // For other users' videos the follow area shows the publisher's picture if there
                // is one, else the first letter of the name; with neither, the visibility of both
                // views is left as the layout or an earlier bind set it.
                follow_layout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(videoPojo.getPublisher_pic())) {
                    publisher_icon.setVisibility(View.VISIBLE);
                    publisher_name.setVisibility(View.GONE);
                    // Glide caches both the original and transformed image on disk and shows the
                    // app logo while loading and on failure.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(videoPojo.getPublisher_pic());
                    requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                    requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.app_logo));
                    requestBuilder.apply(RequestOptions.errorOf(R.drawable.app_logo));
                    requestBuilder.into(publisher_icon);

                } else if (!TextUtils.isEmpty(videoPojo.getPublisher_name())) {
                    publisher_icon.setVisibility(View.GONE);
                    publisher_name.setVisibility(View.VISIBLE);
                    // The name is non-empty here, so substring(0, 1) always has a first character.
                    publisher_name.setText(videoPojo.getPublisher_name().substring(0, 1));
                }
            }

            // A local follow record wins over the server's is_follow. The server value is used
            // only when the local string is empty or holds neither a "<uid>follow" nor a
            // "<uid>unfollow" token (whole tokens: uid 1 does not match "21follow").
            getFollowerFromLocal = MyApplication.app_sharedPreferences.getString("getFollowerFromLocal", "");


            if (TextUtils.isEmpty(getFollowerFromLocal)) {
                if (!TextUtils.isEmpty(videoPojo.getIs_follow()) && videoPojo.getIs_follow().equalsIgnoreCase("1")) {
                    publisher_plus.setVisibility(View.GONE);
                    is_follow = "1";
                } else {
                    publisher_plus.setVisibility(View.VISIBLE);
                    is_follow = "0";
                }
            } else if (!TextUtils.isEmpty(getFollowerFromLocal) && LocalizedStrings.isContain(getFollowerFromLocal, video_publisher_uid + "follow")) {
                // For publisher uid 7, a local string of ",7follow" hides the plus button and sets
                // is_follow to "1". The follow token is checked before the unfollow token, so if
                // both were stored the follow wins.
                publisher_plus.setVisibility(View.GONE);
                is_follow = "1";
            } else if (!TextUtils.isEmpty(getFollowerFromLocal) && LocalizedStrings.isContain(getFollowerFromLocal, video_publisher_uid + "unfollow")) {
                publisher_plus.setVisibility(View.VISIBLE);
                is_follow = "0";
            } else if (!TextUtils.isEmpty(videoPojo.getIs_follow()) && videoPojo.getIs_follow().equalsIgnoreCase("1")) {
                publisher_plus.setVisibility(View.GONE);
                is_follow = "1";
            } else {
                publisher_plus.setVisibility(View.VISIBLE);
                is_follow = "0";
            }


            // Local comment counts override the server count only for videos that have an entry;
            // an empty store shows the server value, or "0" when that is empty.
            getCountFromLocal = MyApplication.app_sharedPreferences.getString("getCountFromLocal", "");
            if (TextUtils.isEmpty(getCountFromLocal)) {
                if (TextUtils.isEmpty(videoPojo.getVideo_comment_count())) {
                    txt_comment_count.setText("0");
                } else {
                    txt_comment_count.setText(videoPojo.getVideo_comment_count());
                }
            } else if (!TextUtils.isEmpty(getCountFromLocal) && getCountFromLocal.contains(videoPojo.getVideo_id())) {

                // The test above is a plain substring match, so an id that only appears inside
                // another video's entry also reaches this branch.
                try {
                    // Stored counts use entries of the form ",<id>@@<count>@@<id>". With no entry
                    // of its own, countEntry throws and the catch shows the server count.
                    String count = LocalizedStrings.countEntry(getCountFromLocal, videoPojo.getVideo_id());

                    txt_comment_count.setText(count);
                } catch (Exception e) {
                    e.printStackTrace();
                    txt_comment_count.setText(videoPojo.getVideo_comment_count());
                }

            } else if (TextUtils.isEmpty(videoPojo.getVideo_comment_count())) {
                txt_comment_count.setText("0");
            } else {
                txt_comment_count.setText(videoPojo.getVideo_comment_count());
            }

            // The like store holds "<id>" tokens for local likes and "<id>dislike" tokens for
            // local unlikes, written by onClick.
            getLikeFromLocal = MyApplication.app_sharedPreferences.getString("getLikeFromLocal", "");

            // A local like shows the liked icon and fixes up the server count. For example, a
            // server count of 12 with is_like "0" shows 13, while is_like "1" shows 12 because the
            // server already counted it; an empty or other is_like also shows 13.
            if (!TextUtils.isEmpty(getLikeFromLocal) && LocalizedStrings.isContain(getLikeFromLocal, videoID_forlikes)) {
                img_video_like.setImageResource(R.mipmap.i_like);
                try {
                    if (!TextUtils.isEmpty(videoPojo.getIs_like()) && videoPojo.getIs_like().equalsIgnoreCase("0")) {

                        txt_video_like_count.setText(String.valueOf(likeCount + 1));

                    } else if (!TextUtils.isEmpty(videoPojo.getIs_like()) && videoPojo.getIs_like().equalsIgnoreCase("1")) {

                        txt_video_like_count.setText(video_like_count);

                    } else {
                        txt_video_like_count.setText(String.valueOf(likeCount + 1));
                    }
                } catch (Exception e) {
                    txt_video_like_count.setText(video_like_count);

                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(getLikeFromLocal) && LocalizedStrings.isContain(getLikeFromLocal, videoID_forlikes + "dislike")) {
                // A local unlike shows the unliked icon. With server is_like "1" a count of 12
                // shows 11, and a count of 0 keeps the server text instead of going negative. With
                // is_like empty or any value other than "0" or "1", the count text is not set here
                // and keeps what the view held.
                img_video_like.setImageResource(R.mipmap.like_icon_select);

                try {
                    if (!TextUtils.isEmpty(videoPojo.getIs_like()) && videoPojo.getIs_like().equalsIgnoreCase("0")) {

                        txt_video_like_count.setText(video_like_count);

                    } else if (!TextUtils.isEmpty(videoPojo.getIs_like()) && videoPojo.getIs_like().equalsIgnoreCase("1")) {

                        if (likeCount - 1 >= 0) {
                            txt_video_like_count.setText(String.valueOf(likeCount - 1));
                        } else {
                            txt_video_like_count.setText(video_like_count);
                        }

                    }
                } catch (Exception e) {
                    txt_video_like_count.setText(video_like_count);

                    e.printStackTrace();
                }

            } else {

                // No local record: server count and server like flag as they are.
                txt_video_like_count.setText(video_like_count);
                if (!TextUtils.isEmpty(videoPojo.getIs_like()) && videoPojo.getIs_like().equalsIgnoreCase("1")) {
                    img_video_like.setImageResource(R.mipmap.i_like);
                } else {
                    img_video_like.setImageResource(R.mipmap.like_icon_select);
                }
            }


            // Share counts follow the same pattern as comment counts, with entries written by
            // updateShareCount.
            shareCountFromLocal = MyApplication.app_sharedPreferences.getString("shareCountFromLocal", "");
            if (TextUtils.isEmpty(shareCountFromLocal)) {
                if (TextUtils.isEmpty(videoPojo.getShare_count())) {
                    txt_video_share_count.setText("0");
                } else {
                    txt_video_share_count.setText(videoPojo.getShare_count());
                }
            } else if (!TextUtils.isEmpty(shareCountFromLocal) && shareCountFromLocal.contains(videoPojo.getVideo_id())) {
                try {
                    String count = LocalizedStrings.countEntry(shareCountFromLocal, videoPojo.getVideo_id());
                    Log.d("shareCount", count);
                    txt_video_share_count.setText(count);
                } catch (Exception e) {

                    e.printStackTrace();
                    txt_video_share_count.setText(videoPojo.getShare_count());
                }
            } else if (TextUtils.isEmpty(videoPojo.getShare_count())) {
                txt_video_share_count.setText("0");
            } else {
                txt_video_share_count.setText(videoPojo.getShare_count());
            }


            // Touch handling on the centre button and the player area is delegated to listener
            // objects given this adapter.
            center_play_btn.setOnTouchListener(new CenterPlayTouchListener(VideoPagerAdapter.this));
            parent_player_con.setOnTouchListener(new PlayerTouchListener(VideoPagerAdapter.this));

            // Prepares the shared player with this page's video. A neighbour bound by
            // instantiateItem plays until setPrimaryItem rebinds the shown page.
            init(videoURL);


            return swipeLayout;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager every existing page is stale, so notifyDataSetChanged
            // destroys and recreates them all.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this on every populate pass; the reference check limits the rebind
            // to a real change of shown page. Swiping from page 0 to 1 passes page 1's view, which
            // differs from shownPage, so bindPage(1) runs once.
            super.setPrimaryItem(container, position, object);
            if (object != shownPage) {
                shownPage = object;
                bindPage((View) object, position);
            }
        }

        @Override
        public void onClick(View view) {
            Intent i;
            // All handlers act on the video last bound, through the fragment's per-video fields
            // and the adapter's view fields.
            switch (view.getId()) {

                // fromWhere tells the next screen it was opened from the player.
                case R.id.img_gif:
                    i = new Intent(getActivity(), Gif_Activity.class);
                    i.putExtra("fromWhere", "player");
                    startActivity(i);

                    break;


                case R.id.txt_category:
                case R.id.img_category:
                    i = new Intent(getActivity(), Category_Wise_Activity.class);
                    startActivity(i);

                    break;

                // The publisher screen gets the ids and the follow state computed in bindPage.
                case R.id.publisher_icon:
                case R.id.publisher_name:
                    i = new Intent(getActivity(), Publisher_DetailsActivity.class);
                    i.putExtra("video_publisher_device_id", video_publisher_device_id);
                    i.putExtra("video_publisher_uid", video_publisher_uid);
                    i.putExtra("is_follow", is_follow);
                    startActivity(i);

                    break;

                case R.id.publisher_plus:
                    // A follow needs a verified user, meaning a non-empty isUserVerfied, and a
                    // connection; otherwise the login sheet or a no-internet toast is shown.
                    if (!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
                        if (LocalizedStrings.isConnectedToInternet()) {
                            LocalizedStrings.Retrofit_CommonAPIHitter(getActivity(), video_publisher_device_id, video_publisher_uid, video_publisher_uid, "1", LocalizedStrings.follow_unfollowAPI, new FollowCallback(this));

                        } else {
                            ToastHelper.showToast(getActivity(), LocalizedStrings.no_internet[language_id], Toast.LENGTH_LONG);
                        }
                    } else {
                        LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet", getActivity());
                    }

                    break;

                case R.id.img_video_share:
                    // Download mode writes to shared storage, so the storage permission is checked
                    // first; once granted it leads to download_and_shareVideo.
                    isShare_or_download = "download";
                    check_for_Storage_permissions();
                    likeDislike_OrShare = "videoShare";

                    break;
                case R.id.img_video_report:
                    // Reporting needs a verified user; the report popup gets the video's id and
                    // category.
                    if (!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
                        LocalizedStrings.setUp_Report_Popup(getActivity(), videoID_forlikes, "", video_cat, "Video");

                    } else {
                        LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet", getActivity());
                    }

                    break;

                case R.id.img_video_like:
                    if (!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
                        // The count is read from the view before the toggle, so repeated taps step
                        // from what is displayed.
                        String countStr = txt_video_like_count.getText().toString();
                        // The current like state is taken from the icon, by comparing drawable
                        // constant states with the liked image, not from is_like.
                        if (img_video_like.getDrawable().getConstantState() == getResources().getDrawable(R.mipmap.i_like).getConstantState()) {
                            is_like = "0";
                            Toast.makeText(getActivity(), "Videos Removed from like", Toast.LENGTH_LONG).show();
                            try {
                                getLikeFromLocal = MyApplication.app_sharedPreferences.getString("getLikeFromLocal", "");
                                // An unlike removes the id's token (only whole tokens, so 42 stays
                                // when 4 is unliked) and then appends a "dislike" entry. For example,
                                // ",7,42" becomes ",7,,," + ",42dislike". bindPage reads these
                                // tokens back.
                                getLikeFromLocal = ("," + getLikeFromLocal + ",").replace("," + videoID_forlikes + ",", ",");
                                getLikeFromLocal = getLikeFromLocal + "," + videoID_forlikes + "dislike";
                                MyApplication.app_editor.putString("getLikeFromLocal", getLikeFromLocal).apply();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            img_video_like.setImageResource(R.mipmap.like_icon_select);

                            // Unlike lowers the shown count by one: "5" becomes "4", while "0" or
                            // an empty text shows "0". Text that does not parse is kept as it is.
                            if (!TextUtils.isEmpty(countStr) && !countStr.equalsIgnoreCase("0")) {

                                try {
                                    if (Integer.parseInt(countStr) - 1 >= 0) {
                                        txt_video_like_count.setText(String.valueOf(Integer.parseInt(countStr) - 1));
                                    } else {
                                        txt_video_like_count.setText(countStr);
                                    }
                                } catch (Exception e) {
                                    txt_video_like_count.setText(countStr);
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    txt_video_like_count.setText("0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            is_like = "1";
                            img_video_like.setImageResource(R.mipmap.i_like);
                            Toast.makeText(getActivity(), "Videos added to like", Toast.LENGTH_LONG).show();
                            try {
                                // Like raises the shown count by one, so "5" becomes "6"; a
                                // non-numeric text is left as it was.
                                txt_video_like_count.setText(String.valueOf(Integer.parseInt(countStr) + 1));
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            try {
                                getLikeFromLocal = MyApplication.app_sharedPreferences.getString("getLikeFromLocal", "");
                                // A like removes the "<id>dislike" token and then appends the
                                // plain id. For example, ",42dislike" becomes ",," + ",42".
                                getLikeFromLocal = ("," + getLikeFromLocal + ",").replace("," + videoID_forlikes + "dislike,", ",");
                                getLikeFromLocal = getLikeFromLocal + "," + videoID_forlikes;
                                MyApplication.app_editor.putString("getLikeFromLocal", getLikeFromLocal).apply();
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }

                        MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();

                        // The field must be set before the task starts, because doInBackground
                        // reads it to pick the like endpoint and sends is_like with it.
                        likeDislike_OrShare = "likeDislike";

                        new LikeShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet", getActivity());
                    }

                    break;

                case R.id.img_comment:
                    // Comments open a bottom sheet keyed by videoID_forlikes, only when a
                    // connection is available.
                    if (LocalizedStrings.isConnectedToInternet()) {
                        CommentBottomSheet dialogFragment = new CommentBottomSheet();
                        Bundle bundle = new Bundle();
                        bundle.putString("videoID", videoID_forlikes);
                        dialogFragment.setArguments(bundle);
                        dialogFragment.setCancelable(true);
                        dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getTag());

                    } else {
                        // The comment button reads language_id from preferences again (the first
                        // language's text when it is empty or bad).
                        ToastHelper.showToast(getActivity(), LocalizedStrings.text(LocalizedStrings.no_internet), Toast.LENGTH_LONG);
                    }

                    break;

                case R.id.img_whatsapp_share:
                    String lastSharedVideoId = "";
                    // The share path writes to the app's own external files directory, so no
                    // storage permission check runs. The last shared video's id is remembered:
                    // sharing the same video again reuses its file without downloading, while a
                    // first share or a different video downloads first and shares from
                    // VideoDownloadTask.onPostExecute.
                    if (LocalizedStrings.isAppInstalled("com.whatsapp", act)) {
                        isShare_or_download = "share";

                        lastSharedVideoId = MyApplication.app_sharedPreferences.getString("lastShared_video_ID", "");

                        if (TextUtils.isEmpty(lastSharedVideoId)) {
                            isShare_or_download = "share";
                            download_and_shareVideo();
                        } else if (lastSharedVideoId.equalsIgnoreCase(videoID_forlikes)) {
                            likeDislike_OrShare = "videoShare";
                            shareVideo_onWhatsApp();
                            // The share counts at once here since no download runs; on the
                            // download path the count is sent after the copy succeeds.
                            new LikeShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            download_and_shareVideo();
                        }

                        MyApplication.getInstance().trackEvent("Share on Whatsapp", LocalizedStrings.getDownloadShareURL(download_videoUrl),"Device ID : " + LocalizedStrings.getDeviceID(getActivity()) + ", Image URL: "+imageURL);

                    } else {

                        // Without the messaging app installed, the thumbnail image is shared
                        // instead through ImageShareTarget in "other" mode.
                        player_progress.setVisibility(View.VISIBLE);
                        shareImage("other");

                        MyApplication.getInstance().trackEvent("Share on others", LocalizedStrings.getDownloadShareURL(download_videoUrl),"Device ID : " + LocalizedStrings.getDeviceID(getActivity()) + ", Image URL: "+imageURL);

                    }

                    // Set after the branches, yet before any download's onPostExecute, which runs
                    // later on the main thread and starts LikeShareTask on the share endpoint.
                    likeDislike_OrShare = "videoShare";

                    break;

                default:
                    break;

            }
        }

        @Override
        public void onMyCommonCallBack(String commentCount, String shareCount, String isFrom) {
            // Updates the views of the page last bound. A "shareCount" tag writes a non-empty
            // shareCount to the share view; any other tag writes commentCount to the comment view,
            // even when it is empty.
            if (!TextUtils.isEmpty(isFrom) && isFrom.equalsIgnoreCase("shareCount")) {
                if (!TextUtils.isEmpty(shareCount)) {
                    txt_video_share_count.setText(shareCount);
                }
            } else {
                txt_comment_count.setText(commentCount);

            }
        }

        @Override
        public void onPlusTabSelected(String count, String count2) {

        }
    }

    /**
     * Asks for storage access before a download. Granted goes straight to download_and_shareVideo.
     * Otherwise, when the platform asks for a rationale, a dialog leads to the request; on the
     * first ask, tracked by a preference keyed by the permission name, the request is made
     * directly; on later asks with no rationale, a dialog sends the user to the app's settings
     * with request code 104.
     */
    private void check_for_Storage_permissions() {

        if (ContextCompat.checkSelfPermission(getActivity(), LocalizedStrings.storage_permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), LocalizedStrings.storage_permissionsRequired[0])) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("We need your permission to download this video");
                builder.setMessage("Please allow permission to download");
                builder.setPositiveButton("Ok", (dialog, which) -> {
                    dialog.dismiss();
                    requestPermissions(LocalizedStrings.storage_permissionsRequired, 103);
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();

            } else {
                if (!MyApplication.app_sharedPreferences.getBoolean(LocalizedStrings.storage_permissionsRequired[0], false)) {
                    // Results of this call reach this fragment's onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("We needs your permission to proceed here");
                    builder.setMessage("Click Ok button> Go to Permissions>Enable all permissions");
                    builder.setPositiveButton("Ok", (dialog, which) -> {
                        dialog.dismiss();
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivityForResult(intent, 104);
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                }
            }

            // The asked-before flag is written on every pass through the not-granted branch, right
            // after the dialog or request is started, not after the user answers.
            MyApplication.app_editor.putBoolean(LocalizedStrings.storage_permissionsRequired[0], true);
            MyApplication.app_editor.apply();


        } else {
            download_and_shareVideo();

        }
    }
    /**
     * Request code 103 comes from both request paths above. Every result must be granted:
     * [GRANTED, DENIED] gives false, and an empty array, as for a cancelled request, also gives
     * false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 103) {
            boolean allGranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allGranted = true;
                } else {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                download_and_shareVideo();

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), LocalizedStrings.storage_permissionsRequired[0])) {
                // A denial that the platform still allows a rationale for shows the explanation
                // and asks again; otherwise only a toast is shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("We need your permission to download this video");
                builder.setMessage("Please allow permission to download");
                builder.setPositiveButton("Ok", (dialog, which) -> {
                    dialog.dismiss();
                    requestPermissions(LocalizedStrings.storage_permissionsRequired, 103);
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();


            } else {
                Toast.makeText(getActivity(), "Oh no, It will not work without permission!", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Prefetches up to eleven videos, from currentPosition to currentPosition + 10, by streaming
     * each through the caching proxy so later playback can be served from the cache.
     */
    private class CacheVideosTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isCachingRunning = true;
            Log.d("isAsynRunning", "onPreExecute");
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The bound is re-read on every pass, so a bind that moves currentPosition during
                // the loop moves the end of the window. When the list ends first, get throws and
                // the catch ends the whole loop.
                for (int i = currentPosition; i <= currentPosition + 10; i++) {
                    VideoPojo videoPojo = arrayList_Videos.get(i);
                    // Entries with no URL and URLs the proxy already holds are skipped.
                    if (TextUtils.isEmpty(videoPojo.getVideo()) || proxyCacheServer.isCached(videoPojo.getVideo())) {
                        Log.d("isAsynRunning", "Video already Cache! OnPlayer");
                    } else {
                        // Blocks this worker thread until the whole video has been read.
                        doCacheOnPlayer(getActivity(), videoPojo.getVideo());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        public void onPostExecute(String responce) {
            // Clearing the flag lets the next bindPage start a fresh prefetch from its own
            // position.
            isCachingRunning = false;
            Log.d("isAsynRunning", "onPostExecute");
        }
    }

    /**
     * Copies the video file to local storage on a worker thread, publishing percentages, and
     * returns "success", or an empty string on any failure.
     */
    private class VideoDownloadTask extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... strings) {
            String responce = "";
            try {
                URL url = new URL(LocalizedStrings.getDownloadShareURL(download_videoUrl));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("GET");
                // No request body: with output enabled the request would go out as a POST.
                urlConnection.setDoOutput(false);

                urlConnection.connect();

                // This is -1 when the server sends no length; the progress update below is then
                // skipped.
                int fileLength = urlConnection.getContentLength();
                // The body is read from a new stream opened on the URL, not from urlConnection,
                // which here only supplies the length.
                BufferedInputStream in = new BufferedInputStream(url.openStream(), 8192);
                FileOutputStream f;


                if (isShare_or_download.equalsIgnoreCase("share")) {

                    // Share mode reuses one fixed file under the app's external downloads
                    // directory, overwriting the previous shared video; the path is saved for
                    // shareVideo_onWhatsApp.
                    String extDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Clipverse_Videos";

                    // The id of the video the file held goes until this download succeeds.
                    MyApplication.app_editor.putString("lastShared_videoDirectory", extDir + "/clipverse_video.mp4").putString("lastShared_video_ID", "").apply();

                    File myVideo = new File(extDir);

                    if (!myVideo.exists()) {
                        myVideo.mkdirs();
                    }
                    f = new FileOutputStream(new File(myVideo, "clipverse_video.mp4"));
                } else {
                    // Download mode writes to a folder in shared external storage, with the
                    // current time in milliseconds in the file name, so each download gets a new
                    // file.
                    String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Clipverse/";

                    File folder = new File(extStorageDirectory);

                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(extStorageDirectory + "clipverse_videos_" + System.currentTimeMillis() + ".mp4");
                    downloadedFile = file.getAbsolutePath();

                    // A leftover file with the same name is replaced.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();

                    f = new FileOutputStream(file);


                }

                // Copies in 1 KiB chunks, counting the bytes for the percentage.
                byte[] buffer = new byte[1024];
                int len;
                long total = 0;
                while ((len = in.read(buffer)) != -1) {
                    total = total + len;

                    // The total is multiplied by 100 in long arithmetic before dividing, so the
                    // percentage does not truncate to 0 early. For example, 512000 bytes of
                    // 2048000 gives 51200000 / 2048000 = 25. No percentage without a length.
                    if (fileLength > 0) {
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    }
                    f.write(buffer, 0, len);

                }


                f.flush();
                f.close();
                in.close();

                responce = "success";
            } catch (Exception e) {
                // Any failure, in opening, writing or closing, leaves the result empty, which
                // onPostExecute treats as a fallback to sharing the thumbnail.
                Log.d("rkt_download", e.toString());
            }

            return responce;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread inside executeOnExecutor, before doInBackground starts.
            isDownloadRunning = true;

        }

        @Override
        protected void onProgressUpdate(String... values) {
            try {
                // Values are the percentage strings from doInBackground; a failed parse or missing
                // bar is printed and skipped.
                downloadPregressBar.setProgress(Integer.parseInt(values[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected void onPostExecute(String responce) {
            super.onPostExecute(responce);
            try {
                // The dialog is dismissed whatever the result, since the user cannot cancel it.
                if (downloadProgress_dialog != null) {
                    downloadProgress_dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty result, in either mode, shows the loader and shares the thumbnail image
            // instead of the video.
            if (TextUtils.isEmpty(responce)) {

                player_progress.setVisibility(View.VISIBLE);
                MyApplication.getInstance().trackEvent("Share on Other", LocalizedStrings.getDownloadShareURL(download_videoUrl),"Device ID : " + LocalizedStrings.getDeviceID(getActivity()) + ", Image URL: "+imageURL);

                shareImage("other");
                likeDislike_OrShare = "videoShare";
            } else if (!TextUtils.isEmpty(responce) && responce.equalsIgnoreCase("success")) {
                // On success in share mode the video's id is recorded so the next share of it
                // skips the download, then the file is shared and the share counted; in download
                // mode the file is announced and scanned into the gallery.
                if (isShare_or_download.equalsIgnoreCase("share")) {
                    MyApplication.app_editor.putString("lastShared_video_ID", videoID_forlikes).apply();
                    shareVideo_onWhatsApp();
                    new LikeShareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    Toast.makeText(requireContext(), "Video downloaded successfully!", Toast.LENGTH_SHORT).show();
                    refreshGallery();
                }

            }

            // Cleared last, after every outcome, so a new download can start.
            isDownloadRunning = false;

        }
    }


    /**
     * Sends the last downloaded share file to the messaging app's package, with the stored
     * share_text, a blank line and a store link as the text.
     */
    public void shareVideo_onWhatsApp() {
        String extraText = "";

        try {
            // requireActivity throws when the fragment is detached, and the catch then uses a
            // message naming the app instead of the link.
            extraText = "https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName();
        } catch (Exception e) {
            extraText = "Sorry, Link not available, Pls search " + getResources().getString(R.string.app_name) + " in playstore";
            e.printStackTrace();
        }

        extraText = MyApplication.app_sharedPreferences.getString("share_text", "") + " \n\n" + extraText;

        try {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // The file path saved by VideoDownloadTask is turned into a content URI through the
            // FileProvider, and the read grant lets the receiving app open it.
            Uri uri = androidx.core.content.FileProvider.getUriForFile(requireContext(), "ai.obvetor.fileprovider", new File(MyApplication.app_sharedPreferences.getString("lastShared_videoDirectory", "")));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            shareIntent.setType("*/*");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
            shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);

            // Wrapped in a chooser; any failure is only printed.
            startActivity(Intent.createChooser(shareIntent, "Share via : " + getResources().getString(R.string.app_name)));

        } catch (Exception e) {


            e.printStackTrace();
        }


    }

    /**
     * Loads the thumbnail at imageURL as a bitmap and hands it to ImageShareTarget with the share
     * mode.
     */
    private void shareImage(String shareMode) {
        RequestBuilder<Bitmap> downloadImage = Glide.with(getActivity()).asBitmap();
        downloadImage.load(imageURL);
        downloadImage.into(new ImageShareTarget(this, shareMode));
    }

    /**
     * Creates the media session and the single player used by every page; called once from
     * onCreateView after parsingData.
     */
    private void initExoPlayer() {

        mediaSession = new MediaSessionCompat(getActivity(), VideoPlayerFragment.class.getSimpleName());
        // The session is made active and given media button and transport control handling, with
        // mediasSessionCallback receiving those events.
        mediaSession.setActive(true);

        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mediasSessionCallback);

        com.google.android.exoplayer2.DefaultRenderersFactory renderersFactory = new com.google.android.exoplayer2.DefaultRenderersFactory(getActivity());
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive track selection driven by a bandwidth meter, with the default renderers and
        // buffering.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        com.google.android.exoplayer2.DefaultLoadControl loadControl = new com.google.android.exoplayer2.DefaultLoadControl();

        exoPlayer = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(getActivity(), renderersFactory, trackSelector, loadControl);
        // The fragment receives player events, and REPEAT_MODE_ALL makes each video loop.
        exoPlayer.addListener(this);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);


    }


    /**
     * Sends a like or a share to the server on a worker thread, as chosen by likeDislike_OrShare
     * when the task runs.
     */
    class LikeShareTask extends AsyncTask<Void, Void, String> {
        String apiResponce = "";

        @Override
        protected String doInBackground(Void... voids) {

            if (likeDislike_OrShare.equalsIgnoreCase("likeDislike")) {
                // Sends is_like, "1" for like or "0" for unlike, for the video last bound.
                apiResponce = LocalizedStrings.hitLikeDisAPI(getActivity(), LocalizedStrings.uploadLikesDisAPI, videoID_forlikes, is_like, "likeDislike");
            } else if (likeDislike_OrShare.equalsIgnoreCase("videoShare")) {
                // For shares the result is the share_count from a JSON reply such as
                // {"status":"success","share_count":"9"}, which yields "9". A reply that does not
                // parse leaves resultSet null, getString then throws, status stays empty and the
                // raw reply is returned.
                apiResponce = LocalizedStrings.hitLikeDisAPI(getActivity(), LocalizedStrings.shareCountAPI, videoID_forlikes, "", "videoShare");
                JSONObject resultSet = null;
                try {
                    resultSet = new JSONObject(apiResponce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String status = "";
                try {
                    status = resultSet.getString("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                    try {
                        apiResponce = resultSet.getString("share_count");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            return apiResponce;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public void onPostExecute(String apiResponce) {
            // Only shares update the UI; like results are not used here.
            if (likeDislike_OrShare.equalsIgnoreCase("videoShare")) {
                if (!TextUtils.isEmpty(apiResponce)) {
                    // Stores the new count before notifying, so a rebind of this video reads it
                    // from preferences.
                    updateShareCount(apiResponce);

                    // This notifies the adapter, which writes shareCount into the share count view
                    // because the tag is "shareCount".
                    CommentNotifier.getInstance().notifyOnCommentAction("", apiResponce, "shareCount");

                }
            }


        }
    }

    private void updateShareCount(String shareCount) {
        // Reads the stored string again rather than the copy bindPage loaded, so entries written
        // since the bind are kept.
        shareCountFromLocal = MyApplication.app_sharedPreferences.getString("shareCountFromLocal", "");
        // The id's earlier entry (whole entries only, so ",142@@3@@142" stays for 42) is removed
        // before the new entry is added, so the parser in bindPage finds only one pair of markers.
        // For example, ",4@@2@@4,42@@7@@42" becomes ",4@@2@@4", and then ",42@@8@@42" is appended.
        shareCountFromLocal = LocalizedStrings.removeCountEntry(shareCountFromLocal, videoID_forlikes);
        shareCountFromLocal = shareCountFromLocal + "," + videoID_forlikes + "@@" + shareCount + "@@" + videoID_forlikes;
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value for the next read.
        MyApplication.app_editor.putString("shareCountFromLocal", shareCountFromLocal).apply();

    }

    /**
     * The scan covers the video just downloaded, so the gallery lists it.
     */
    public void refreshGallery() {
        try {
            // A null MIME type list lets the scanner infer the type from the extension; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(requireContext(),
                    new String[]{downloadedFile}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void download_and_shareVideo() {
        // Offline, only a message is shown and no download starts.
        if (LocalizedStrings.isConnectedToInternet()) {

            // Only one download runs at a time. isDownloadRunning becomes true in onPreExecute,
            // which runs inside executeOnExecutor, so a second tap is rejected here. It is reset
            // only in onPostExecute.
            if (isDownloadRunning) {
                ToastHelper.showToast(requireContext(), "Please wait.......your last process is running!", Toast.LENGTH_LONG);
            } else {
                // The dialog is shown before the task starts so downloadPregressBar exists when
                // the first progress update arrives.
                showVideoDownloadProgress();
                new VideoDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            LocalizedStrings.NoInternet_Msg(requireContext());
        }
    }

    /**
     * Builds a full-screen, transparent, non-cancellable dialog with the download progress bar;
     * VideoDownloadTask.onPostExecute dismisses it.
     */
    private void showVideoDownloadProgress() {

        downloadProgress_dialog = new Dialog(requireContext());
        Window window = downloadProgress_dialog.getWindow();

        android.view.WindowManager.LayoutParams wlp = window.getAttributes();
        if (wlp != null) {
            wlp.gravity = Gravity.CENTER;
        }
        window.setAttributes(wlp);

        // The platform requires requestWindowFeature to be called before setContentView adds
        // content.
        downloadProgress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadProgress_dialog.setCancelable(false);

        downloadProgress_dialog.setCanceledOnTouchOutside(false);
        downloadProgress_dialog.setContentView(R.layout.layout_video_download_popup);
        downloadProgress_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadProgress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        downloadProgress_dialog.show();


        downloadPregressBar = downloadProgress_dialog.findViewById(R.id.downloadPregressBar);
        // The bar is looked up after show and drawn in white.
        downloadPregressBar.setColor(Color.parseColor("#ffffff"));

    }

    /**
     * Shows the first-run overlay with animated arrows until it is tapped or twelve seconds pass;
     * either way clears isFirstTimeApp, which defaults to true, so later launches skip the
     * overlay.
     */
    private void setupGoThroughForNewUser(View fragmentView) {
        ImageView left_arrow, right_arrow;
        left_arrow = fragmentView.findViewById(R.id.img_gothrough_back);
        right_arrow = fragmentView.findViewById(R.id.img_gothrough_right);
        go_through_layout = fragmentView.findViewById(R.id.go_through_layout);
        left_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right);
        right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right);
        // The animations start on every call, even when the overlay stays hidden.
        right_arrow.startAnimation(right_to_left);
        left_arrow.startAnimation(left_to_right);

        if (MyApplication.app_sharedPreferences.getBoolean("isFirstTimeApp", true)) {
            go_through_layout.setVisibility(View.VISIBLE);

            // The handler is created on the main thread here, so the hide runs on the main thread
            // 12000 ms later.
            new Handler().postDelayed(() -> {
                try {
                    left_to_right.cancel();
                    left_arrow.clearAnimation();
                    right_to_left.cancel();
                    right_arrow.clearAnimation();
                    go_through_layout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyApplication.app_editor.putBoolean("isFirstTimeApp", false).apply();
            }, 12000);
        }


        // The tap listener is set even when the overlay is hidden, and does the same hide and flag
        // write as the timer.
        go_through_layout.setOnClickListener(v -> {
            try {
                left_to_right.cancel();
                left_arrow.clearAnimation();
                right_to_left.cancel();
                right_arrow.clearAnimation();
                go_through_layout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApplication.app_editor.putBoolean("isFirstTimeApp", false).apply();
        });

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    /**
     * init registers the fragment for each played URL, but progress reports from the proxy are
     * ignored.
     */
    @Override
    public void onCacheAvailable(File cachefile, String url, int percentsAvailable) {
    }

    @Override
    public void onIsPlayingChanged(boolean flag) {
        // Passes straight to the interface's default.
        Player.EventListener.super.onIsPlayingChanged(flag);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {

    }

    /**
     * Keeps the spinner and the pause button in step with the shared player. Buffering shows the
     * spinner and hides the button; ready hides both, whatever playWhenReady is, and records a
     * watch of the page last bound.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                playerState = "STATE_BUFFERING";
                player_progress.setVisibility(View.VISIBLE);

                btn_play_pause.setVisibility(View.GONE);
                break;

            case Player.STATE_ENDED:

                playerState = "STATE_ENDED";

                break;
            case Player.STATE_IDLE:
                playerState = "STATE_IDLE";

                break;
            case Player.STATE_READY:


                player_progress.setVisibility(View.GONE);

                btn_play_pause.setVisibility(View.GONE);
                playerState = "STATE_READY";


                // A watch is recorded every time the player becomes ready, not only on the first play.
                trackVideoWatch();

                break;
            default:
                playerState = "STATE_IDLE";
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

    }

    /**
     * Order matters: the root views are found first, language_id is read before any page text is
     * set, parsingData attaches the adapter, and initExoPlayer creates the player that the page
     * binds use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not turned into layout
        // parameters.
        View rootView = inflater.inflate(R.layout.layout_viewpager, null);

        // Makes the status bar black while this screen is built.
        blackStatusBar();


        proxyCacheServer = MyApplication.getProxy(getActivity());

        player_progress = rootView.findViewById(R.id.player_progress);
        myPager = rootView.findViewById(R.id.player_Pager);

        parent_view_pager = rootView.findViewById(R.id.parent_view_pager);
        btn_play_pause = rootView.findViewById(R.id.btn_play_pause);

        // This listener is replaced by bindPage's toggle once a page is bound.
        btn_play_pause.setOnClickListener(this);
        // An empty or non-numeric language_id preference means the first language.
        try {
            // For example a stored "2" selects the third language; an empty or non-numeric value
            // selects index 0.
            language_id = Integer.parseInt(MyApplication.app_sharedPreferences.getString("language_id", ""));
        } catch (NumberFormatException e) {
            language_id = 0;
        }

        setupGoThroughForNewUser(rootView);



        parsingData();

        initExoPlayer();


        return rootView;
    }

    private void parsingData() {

        String jsonData = "";
        // The list is created before the preference is read, so it is empty rather than null when
        // nothing parses.
        arrayList_Videos = new ArrayList<>();
        try {
            jsonData = MyApplication.app_sharedPreferences.getString("savedJson", "");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With no saved JSON no adapter is set at all, and the pager stays empty.
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            UserVideosResponse config = null;
            try {
                // Bad JSON leaves config null; getVideos then throws in the next block and the
                // list stays empty, yet the adapter is still set with zero pages.
                config = gson.fromJson(jsonData, UserVideosResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                arrayList_Videos.addAll(config.getVideos());

            } catch (Exception e) {
                e.printStackTrace();
            }

            adapter = new VideoPagerAdapter(getActivity(), arrayList_Videos);

            myPager.setOffscreenPageLimit(0);
            myPager.setAdapter(adapter);
            // With getItemPosition returning POSITION_NONE, this makes the pager drop and rebuild
            // any pages already created.
            adapter.notifyDataSetChanged();

            // Starts on the first video.
            myPager.setCurrentItem(0);

        }

    }


    /**
     * Reads the whole video through the proxy URL and throws the bytes away, so the proxy stores
     * it. Each step's failure is printed; the next step then fails on the null it left and is
     * printed too, so nothing is cached for that URL.
     */
    private void doCacheOnPlayer(Context context, String videoUrl) {

        CacheProxyServer proxy = MyApplication.getProxy(context);

        URL url = null;
        try {
            url = new URL(proxy.getProxyUrl(videoUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputStream input = null;
        try {
            input = url.openStream();
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] buffer = new byte[1024];
        try {
            // the data is discarded; reading it through the proxy fills its cache
            while (input.read(buffer) != -1) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void blackStatusBar() {
        // setStatusBarColor exists from API 21, and the system bar background flag is needed for
        // the color to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void trackVideoWatch() {
        // Uses the ids and category of the page last bound, which setPrimaryItem keeps at the
        // shown page.
        LocalizedStrings.saveAlreadyWatchVideoData_InDB(getActivity(), videoID, videoID_forlikes, video_cat);
    }

    private void trackVideoWatchDuration() {
    }


    public void init(String videoUrl) {
        // Registers the fragment for cache progress on this URL and computes the proxy address.
        CacheProxyServer proxy = MyApplication.getProxy(getActivity());
        proxy.registerCacheListener(this, videoUrl);
        String proxied = proxy.getProxyUrl(videoUrl);


        com.google.android.exoplayer2.source.MediaSource mediaSource = null;

        // Only URLs containing ".mp", such as ".mp4" or ".mp3", go through the caching proxy;
        // others, such as HLS playlists, are fetched directly.
        if (videoUrl.contains(".mp")) {
            mediaSource = buildMediaSource(Uri.parse(proxied));
        } else {
            mediaSource = buildMediaSource(Uri.parse(videoUrl));
        }

        // The player is moved to this page's view before preparing, so the new video shows where
        // it is bound.
        playerView.setPlayer(exoPlayer);

        exoPlayer.prepare(mediaSource);

        // Playback starts as soon as enough is buffered.
        exoPlayer.setPlayWhenReady(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 104 is the return from the app settings screen; the download starts only if the
        // permission is granted by then.
        if (requestCode == 104) {
            try {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    download_and_shareVideo();
                }

            } catch (Exception e) {
                Toast.makeText(getActivity(), "Something went wrong,Try again", Toast.LENGTH_LONG).show();

                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Only reads the id; the play button's working handler is set by bindPage.
        view.getId();
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("onPause", "onPause Called in fragment");


        try {

            // Stops and releases the shared player when the fragment pauses; a failure is printed.
            exoPlayer.stop();
            exoPlayer.release();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Removes everything super wrote, so no state from this fragment is kept in the
            // bundle.
            outState.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
