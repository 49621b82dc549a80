/*
 * Runs once the embedded YouTube player is ready. It stores the player on VideoPlayerFragment as
 * playerController, loads fragment.videoId from second 0 and closes the loading dialog.
 */
package app.download;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class PlayerReadyListener extends AbstractYouTubePlayerListener {

    public final VideoPlayerFragment fragment;

    @Override
    public final void onReady(final YouTubePlayer youTubePlayer) {
        VideoPlayerFragment fragment = this.fragment;
        // Until this runs, playerController may be null, so click handlers that check it for null
        // do nothing with the player.
        fragment.playerController = youTubePlayer;
        youTubePlayer.loadVideo(fragment.videoId, 0.0F);
        this.fragment.dismissLoadingDialog();
    }

    public PlayerReadyListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

}
