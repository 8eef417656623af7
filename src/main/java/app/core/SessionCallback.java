/*
 * Lets media-session play and pause commands start and stop playback by setting playWhenReady on
 * the fragment's exoPlayer, which is read at each call.
 */
package app.core;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Media-button play and pause drive the fragment's shared player.
 */
class SessionCallback extends MediaSessionCompat.Callback {
    final VideoPlayerFragment fragment;

    SessionCallback(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlay() {
        fragment.exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        fragment.exoPlayer.setPlayWhenReady(false);
    }
}
