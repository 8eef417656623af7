// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served here).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, DEVELOPER_KEY_INVALID
}
