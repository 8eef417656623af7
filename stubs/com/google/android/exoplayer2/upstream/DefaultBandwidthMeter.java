// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (not served here).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
