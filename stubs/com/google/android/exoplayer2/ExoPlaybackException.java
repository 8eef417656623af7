// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlaybackException (not served here).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
