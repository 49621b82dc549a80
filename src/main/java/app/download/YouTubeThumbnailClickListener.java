package app.download;

import android.view.View;
import android.widget.ImageView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import viewbinding.YouTubeFragmentBinding;

/**
 * Swaps the thumbnail and play button for the player view, then starts playback.
 */
public final class YouTubeThumbnailClickListener implements View.OnClickListener {

    public final VideoPlayerFragment fragment;

    public YouTubeThumbnailClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerFragment fragment = this.fragment;
        YouTubeFragmentBinding binding = fragment.binding;
        ((ImageView) binding.ivThumbnail).setVisibility(8);
        binding = fragment.binding;
        ((ImageView) binding.btnPlay).setVisibility(8);
        binding = fragment.binding;
        ((YouTubePlayerView) binding.ytPlayer).setVisibility(0);
        // PlayerReadyListener sets this when the player is ready. While it is null, a tap only
        // swaps the views and nothing plays.
        YouTubePlayer controller = fragment.playerController;
        if (controller != null) {
            controller.play();
        }
    }
}
