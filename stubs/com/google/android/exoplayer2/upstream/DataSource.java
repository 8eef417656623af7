// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DataSource (not served here);
// only its Factory type, which the media sources take.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
