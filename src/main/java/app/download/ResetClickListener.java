package app.download;

import android.view.View;

import databinding.FragmentDownloadBinding;
import player.VideoPlayer;

public final class ResetClickListener implements View.OnClickListener {
    public final DownloadFragment owner;

    public ResetClickListener(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DownloadFragment fragment = this.owner;
        FragmentDownloadBinding binding = fragment.binding;
        // Returns to the search screen and reloads the current video from 0 seconds. mYTPlayer
        // must be non-null here.
        binding.searchLayout.setVisibility(View.VISIBLE);
        binding = fragment.binding;
        binding.playerLayout.setVisibility(View.GONE);
        binding = fragment.binding;
        binding.downloadLayout.setVisibility(View.GONE);
        VideoPlayer player = fragment.mYTPlayer;
        player.loadVideo(fragment.currentVideoId, 0.0F);
    }
}
