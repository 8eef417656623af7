// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer
// (not served here): the player interface and the listener types the app implements.
package com.google.android.youtube.player;

/**
 * Carries fewer methods than the YouTube Player API's interface, which also has pause(),
 * loadVideo() and release().
 */
public interface YouTubePlayer {
    void cueVideo(String videoId);

    void play();

    void setFullscreen(boolean fullscreen);

    void addFullscreenControlFlag(int flag);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    enum ErrorReason {
        NETWORK_ERROR, NOT_PLAYABLE, UNKNOWN
    }
}
