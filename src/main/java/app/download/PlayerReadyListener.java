package app.download;

import player.DownloadRepository;

import playerlisteners.AbstractPlayerListener;

public final class PlayerReadyListener extends AbstractPlayerListener {

    public final YoutubeFragment fragment;

    @Override
    public final void onReady(final DownloadRepository youTubePlayer) {
        YoutubeFragment fragment = this.fragment;
        // The player is stored before loading so later taps can reach it. The video starts at 0
        // seconds, and the loading dialog closes once the player is ready.
        fragment.playerController = youTubePlayer;
        youTubePlayer.loadVideo(fragment.videoId, 0.0F);
        this.fragment.dismissLoadingDialog();
    }

    public PlayerReadyListener(YoutubeFragment fragment) {
        this.fragment = fragment;
    }

}
