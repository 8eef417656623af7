/*
 * setPlayWhenReady keeps the position and buffered data, so pause freezes playback in place and
 * play continues from there; exoPlayer must exist before any media command arrives.
 */
package ai.obvetor.Activities;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Media-button play and pause drive the activity's player.
 */
class MediaSessionCallback extends MediaSessionCompat.Callback {
    final Play_From_Other_Activity activity;

    MediaSessionCallback(Play_From_Other_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay() {
        activity.exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        activity.exoPlayer.setPlayWhenReady(false);
    }
}
