// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Format (not served here): a media format
// with its audio sample rate.
package com.google.android.exoplayer2;

public final class Format {
    public final int sampleRate;

    public Format(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
