// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.MediaSource (not served here).
// getUri() is the stand-in's own: the address the source would load.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
