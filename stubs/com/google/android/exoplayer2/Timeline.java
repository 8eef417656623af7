// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Timeline (not served here).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
