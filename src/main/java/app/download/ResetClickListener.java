package app.download;

import android.view.View;

import databinding.FragmentDownloadBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class ResetClickListener implements View.OnClickListener {
    public final DownloadFragment owner;

    public ResetClickListener(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DownloadFragment fragment = this.owner;
        FragmentDownloadBinding binding = fragment.binding;
        // Swaps the thumbnail and play button for the player and loads the current video from 0
        // seconds. The player (youTubePlayer) must be non-null here.
        binding.ytPlayer.setVisibility(View.VISIBLE);
        binding = fragment.binding;
        binding.ivThumbnail.setVisibility(View.GONE);
        binding = fragment.binding;
        binding.btnPlay.setVisibility(View.GONE);
        YouTubePlayer player = fragment.youTubePlayer;
        player.loadVideo(fragment.currentVideoId, 0.0F);
    }
}
