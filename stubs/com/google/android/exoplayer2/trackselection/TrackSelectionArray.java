// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.trackselection.TrackSelectionArray (not served here).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
