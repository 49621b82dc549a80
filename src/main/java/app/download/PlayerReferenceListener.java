package app.download;

import player.DownloadRepository;

import playerlisteners.AbstractPlayerListener;

public final class PlayerReferenceListener extends AbstractPlayerListener {

    public final DownloadFragment fragment;

    public PlayerReferenceListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady(final DownloadRepository youTubePlayer) {
        // Keeps the ready player so the fragment can control it later through repository.
        this.fragment.repository = youTubePlayer;
    }
}
