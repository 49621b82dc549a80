package app.download;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class PlayerReferenceListener extends AbstractYouTubePlayerListener {

    public final DownloadFragment fragment;

    public PlayerReferenceListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady(final YouTubePlayer youTubePlayer) {
        // Keeps the ready player so the fragment can control it later through youTubePlayer.
        this.fragment.youTubePlayer = youTubePlayer;
    }
}
