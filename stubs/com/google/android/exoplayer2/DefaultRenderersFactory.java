// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.DefaultRenderersFactory (not served here); renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
