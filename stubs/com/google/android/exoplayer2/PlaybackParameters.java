// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.PlaybackParameters (not served here).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
