/*
 * Plays one YouTube video in a YouTubePlayerView, with an optional banner ad, share buttons and a
 * report button. onCreate reads the video and image details from the intent, and the ad settings
 * and player key from shared preferences. It then places the player around the ad and starts
 * player initialization; onInitializationSuccess cues the video, and onLoaded starts it.
 * onConfigurationChanged hides the controls and ad outside portrait and sets the player's
 * fullscreen to match. Sharing loads the image at imageURL as a bitmap and hands it to
 * YouTubeShareBitmapTarget.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTube_PlayerActivity extends YouTubeBaseActivity
		implements YouTubePlayer.OnInitializedListener,
		YouTubePlayer.PlayerStateChangeListener,
		YouTubePlayer.OnFullscreenListener, View.OnClickListener
{
	
	RelativeLayout admob_youtube;
	ImageView ad_cross;
	/**
	 * Ad type and ID come from shared preferences. Both must be non-empty for the ad container to
	 * show, in onCreate and again on rotation to portrait.
	 */
	String getAdType, getAdID;
	
	YouTubePlayerView youtube_view;
	YouTubePlayer mYouTubePlayer;
	
	String video_cat;
	/**
	 * YouTube ID to play, from the get_YouTubeID extra; without it the player is never stored or
	 * given a video.
	 */
	String get_clicked_VideoID;
	ImageView back_button, img_video_share, img_video_report, img_whatsapp_share;
	ProgressBar progressbar;
	/**
	 * videoID and video_cat go to the report popup. videoUrl goes only to event tracking, and
	 * imageURL to tracking and sharing.
	 */
	String videoID, videoUrl;
	String id, imageURL;
	/**
	 * Boxed, but getBooleanExtra with a false default means it is never null when onBackPressed
	 * reads it.
	 */
	Boolean fromNotification;
	/**
	 * Set when the user closes the ad, so turning back to portrait does not show it again.
	 */
	boolean adClosed;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_you_tube);
		
		MyApplication.getInstance().trackScreenView(this, "YouTubePlayer Screen");
		get_clicked_VideoID = getIntent().getStringExtra("get_YouTubeID");
		imageURL = getIntent().getStringExtra("imageURL");
		videoUrl = getIntent().getStringExtra("videoUrl");
		videoID = getIntent().getStringExtra("videoID");
		video_cat = getIntent().getStringExtra("video_cat");
		fromNotification = getIntent().getBooleanExtra("fromNotification", false);
		admob_youtube = findViewById(R.id.admob_player);
		
		//youtube initilzaion
		youtube_view = findViewById(R.id.youtube_view);
		
		img_video_share = findViewById(R.id.img_video_share);
		progressbar = findViewById(R.id.progressbar);
		img_video_report = findViewById(R.id.img_video_report);
		back_button = findViewById(R.id.back_button);
		img_whatsapp_share = findViewById(R.id.img_whatsapp_share);
		ad_cross = findViewById(R.id.ad_cross);
		//Set onClick Listeners
		img_video_report.setOnClickListener(this);
		back_button.setOnClickListener(this);
		img_whatsapp_share.setOnClickListener(this);
		img_video_share.setOnClickListener(this);
		ad_cross.setOnClickListener(this);
		
		img_video_report.setVisibility(View.VISIBLE);
		
		getAdType = MyApplication.app_sharedPreferences.getString("admob_type_player", "");
		getAdID = MyApplication.app_sharedPreferences.getString("admob_id_player", "");
		// iscross_player is passed to setUpBannerAd here; onConfigurationChanged shows the close
		// button only when it equals "1".
		String cross = MyApplication.app_sharedPreferences.getString("iscross_player", "");
		
		// With no ad, the container is hidden and the player centred. A MEDIUM_RECTANGLE ad pins
		// the player to the top, and any other type keeps it centred. The rule is added to the
		// player's existing layout params, which are then set back so the layout updates.
		if (TextUtils.isEmpty(getAdType) || TextUtils.isEmpty(getAdID)) {
			admob_youtube.setVisibility(View.GONE);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) youtube_view
					.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			youtube_view.setLayoutParams(params);
		} else {
			admob_youtube.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params;
			if (getAdType.equalsIgnoreCase("MEDIUM_RECTANGLE")) {
				params = (RelativeLayout.LayoutParams) youtube_view
						.getLayoutParams();
				
				
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				
				
			} else {
				params = (RelativeLayout.LayoutParams) youtube_view
						.getLayoutParams();
				params.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			
			youtube_view.setLayoutParams(params);
			
			LocalizedStrings.setUpBannerAd(this,
					getAdID,
					admob_youtube,
					getAdType,
					ad_cross,
					cross
			);
			
		}
		
		
		try {
			String youtube_key = MyApplication.app_sharedPreferences.getString("youtube_key", "");
			// initialize reports back to this activity through onInitializationSuccess or
			// onInitializationFailure. An exception thrown here is only logged, and the player
			// stays uninitialized.
			youtube_view.initialize(youtube_key, this);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			
			Log.e("rkt_youtube", "Youtube initialization failed!");
		}
		
	}
	
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first. When the screen came from a notification, SplashActivity
		// is then started and this activity finished.
		super.onBackPressed();
		
		if (fromNotification) {
			
			Intent intent = new Intent(YouTube_PlayerActivity.this, SplashActivity.class);
			
			startActivity(intent);
			finish();
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final int orientation = newConfig.orientation;
		
		getResources().getConfiguration();
		boolean fullscreen = false;
		
		// Only portrait restores the controls; every other orientation hides them. Portrait brings
		// the ad and its close button back only when an ad is set up and was not closed, and does
		// not bring back progressbar.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			if (!TextUtils.isEmpty(getAdType) && !TextUtils.isEmpty(getAdID) && !adClosed) {
				admob_youtube.setVisibility(View.VISIBLE);
				ad_cross.setVisibility("1".equals(MyApplication.app_sharedPreferences.getString("iscross_player", "")) ? View.VISIBLE : View.GONE);
			}
			img_video_share.setVisibility(View.VISIBLE);
			img_video_report.setVisibility(View.VISIBLE);
			img_whatsapp_share.setVisibility(View.VISIBLE);
			back_button.setVisibility(View.VISIBLE);
		} else {
			fullscreen = true;
			ad_cross.setVisibility(View.GONE);
			admob_youtube.setVisibility(View.GONE);
			img_video_share.setVisibility(View.GONE);
			img_video_report.setVisibility(View.GONE);
			img_whatsapp_share.setVisibility(View.GONE);
			progressbar.setVisibility(View.GONE);
			back_button.setVisibility(View.GONE);
		}
		// mYouTubePlayer is assigned only in onInitializationSuccess with a non-empty video ID. A
		// rotation before that, or without a video, has no player to switch.
		if (mYouTubePlayer != null) mYouTubePlayer.setFullscreen(fullscreen);
		
	}
	
	
	/**
	 * On failure mYouTubePlayer stays null, so rotations skip setFullscreen.
	 */
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_button:
				onBackPressed();
				break;
			
			case R.id.img_video_share:
				// The progress bar is shown before the image loads; in this class, only a rotation
				// out of portrait hides it.
				progressbar.setVisibility(View.VISIBLE);
				MyApplication.getInstance().trackEvent("Share on Other", videoUrl, "Device ID : " + LocalizedStrings.getDeviceID(this) + ", Image URL: " + imageURL);
				shareImage("other");
				break;
			
			case R.id.img_whatsapp_share:
				progressbar.setVisibility(View.VISIBLE);
				MyApplication.getInstance().trackEvent("Share on Whatsapp", videoUrl, "Device ID : " + LocalizedStrings.getDeviceID(this) + ", Image URL: " + imageURL);
				shareImage("whatsapp");
				break;
			case R.id.ad_cross:
				MyApplication.getInstance().trackEvent("Ads Closed ByUser", "Closed By Cross Button", "Device ID : " + LocalizedStrings.getDeviceID(this));
				try {
					// Acts only while the ad is visible, so a tap on a hidden close button cannot
					// set adClosed.
					if (admob_youtube.getVisibility() == View.VISIBLE) {
						admob_youtube.setVisibility(View.GONE);
						ad_cross.setVisibility(View.GONE);
						adClosed = true;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				break;
			
			case R.id.img_video_report:
				LocalizedStrings.setUp_Report_Popup(this, videoID, "", video_cat, "Video");
				MyApplication.getInstance().trackEvent("Video Report", "Video report clicked", "Device ID : " + LocalizedStrings.getDeviceID(YouTube_PlayerActivity
						.this));
				break;
		}
		
	}
	
	private void shareImage(String share_id) {
		// share_id is "other" or "whatsapp" from onClick. Glide loads into the target
		// asynchronously, so YouTubeShareBitmapTarget gets the bitmap and share_id after this
		// method returns.
		com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = Glide.with(YouTube_PlayerActivity.this)
				.asBitmap();
		requestBuilder.load(imageURL);
		requestBuilder.into(new YouTubeShareBitmapTarget(YouTube_PlayerActivity.this, share_id));
	}
	
	
	/**
	 * Called to notify that there has been an error during loading.
	 */
	@Override
	public void onError(YouTubePlayer.ErrorReason reason) {
	}
	
	/**
	 * Called when the player enters or leaves fullscreen.
	 */
	@Override
	public void onFullscreen(boolean isFullscreen) {
	}
	
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
		
		// A missing video ID leaves the player unstored, with no listeners and no video.
		if (!TextUtils.isEmpty(get_clicked_VideoID)) {
			mYouTubePlayer = youTubePlayer;
			mYouTubePlayer.setPlayerStateChangeListener(YouTube_PlayerActivity.this);
			mYouTubePlayer.setOnFullscreenListener(YouTube_PlayerActivity.this);
			youTubePlayer.addFullscreenControlFlag(8);
			
			// A restored player already has its video
			if (!wasRestored) {
				youTubePlayer.cueVideo(get_clicked_VideoID);
			}
		}
	}
	
	/**
	 * Called when a video has finished loading; starts playback.
	 */
	@Override
	public void onLoaded(String videoId) {
		// mYouTubePlayer is non-null here because this listener is attached only after the
		// assignment in onInitializationSuccess. cueVideo loads without playing, so this call
		// starts playback.
		mYouTubePlayer.play();
		
	}
	
	/**
	 * Called when a video is actively loading/buffering.
	 */
	@Override
	public void onLoading() {
	}
	
	@Override
	public void onAdStarted() {
	}
	
	/**
	 * Called when playback of a video ends.
	 */
	@Override
	public void onVideoEnded() {
		
	}
	
	/**
	 * Called when playback of a video starts.
	 */
	@Override
	public void onVideoStarted() {
		
	}
	
}
