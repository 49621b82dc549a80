/*
 * On click, hides the YouTube screen's thumbnail and play button, shows the embedded player view
 * and starts playback if the player is already stored.
 */
package app.download;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import viewbinding.YouTubeFragmentBinding;

public final class YouTubeThumbnailClickListener implements View.OnClickListener {

    public final VideoPlayerFragment fragment;

    public YouTubeThumbnailClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerFragment fragment = this.fragment;
        YouTubeFragmentBinding binding = fragment.binding;
        binding.ivThumbnail.setVisibility(View.GONE);
        binding = fragment.binding;
        binding.btnPlay.setVisibility(View.GONE);
        binding = fragment.binding;
        binding.ytPlayer.setVisibility(View.VISIBLE);
        YouTubePlayer controller = fragment.playerController;
        // playerController stays null until PlayerReadyListener.onReady stores it. A tap before
        // then only reveals the player view, and onReady then loads the video.
        if (controller != null) {
            controller.play();
        }
    }
}
