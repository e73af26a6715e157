// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, not served by
// the registry): why a player could not be set up.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
