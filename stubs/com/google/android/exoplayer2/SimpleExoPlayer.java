// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer (not served here). It
// decodes nothing; it keeps the player's state (prepared source, play/pause, position, repeat mode)
// and tells its listeners of changes as ExoPlayer does: prepare() moves to STATE_BUFFERING at once
// and to STATE_READY when the calling thread's looper next runs. A released player never gets ready.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Runnable becomeReady = () -> setState(STATE_READY);
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean released;
    private long positionMs;
    private long playingSinceMs = -1;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        handler.removeCallbacks(becomeReady);
        positionMs = 0;
        setState(STATE_BUFFERING);
        if (!released) {
            handler.post(becomeReady);
        }
    }

    /** The source given to the last prepare(); stand-in only, for the run to see what plays. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        updateClock(false);
        this.playWhenReady = playWhenReady;
        updateClock(true);
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public long getCurrentPosition() {
        return positionMs + (playingSinceMs < 0 ? 0 : SystemClock.uptimeMillis() - playingSinceMs);
    }

    public void stop() {
        handler.removeCallbacks(becomeReady);
        setState(STATE_IDLE);
        positionMs = 0;
    }

    public void release() {
        handler.removeCallbacks(becomeReady);
        released = true;
        listeners.clear();
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        updateClock(false);
        playbackState = state;
        updateClock(true);
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    // The position runs only while the player is ready and set to play.
    private void updateClock(boolean start) {
        boolean playing = playbackState == STATE_READY && playWhenReady;
        if (!start && playingSinceMs >= 0) {
            positionMs += SystemClock.uptimeMillis() - playingSinceMs;
            playingSinceMs = -1;
        } else if (start && playing) {
            playingSinceMs = SystemClock.uptimeMillis();
        }
    }
}
