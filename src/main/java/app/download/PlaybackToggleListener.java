/*
 * When the video card is tapped, starts or pauses the saved file in SavedVideoFragment and keeps
 * the VideoView, the Lottie music animation and the play button in step. Pausing stops the
 * animation and, for non-.m4a paths, shows the play button again. Starting hides the button,
 * starts the animation and hides the thumbnail if it is still visible.
 */
package app.download;

import android.view.View;
import android.widget.ImageView;

import databinding.SavedSingleVideoBinding;

public final class PlaybackToggleListener implements View.OnClickListener {

    public final SavedVideoFragment fragment;

    public PlaybackToggleListener(SavedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        SavedVideoFragment fragment = this.fragment;

        SavedSingleVideoBinding binding = fragment.binding;
        if (binding.videoView.isPlaying()) {
            binding = fragment.binding;
            binding.videoView.pause();
            binding = fragment.binding;
            binding.btnMusic.pauseAnimation();
            // Audio files keep the play button hidden
            if (!fragment.videoUrl.contains(".m4a")) {
                binding = fragment.binding;
                binding.btnPlay.setVisibility(View.VISIBLE);
            }
        } else {
            binding = fragment.binding;
            binding.btnPlay.setVisibility(View.GONE);
            binding = fragment.binding;
            binding.videoView.start();
            binding = fragment.binding;
            binding.btnMusic.playAnimation();
            binding = fragment.binding;
            ImageView thumbnail = binding.ivThumbnail;
            // Nothing here shows the thumbnail again, so after the first start this branch finds
            // it already gone.
            if (thumbnail.getVisibility() == View.VISIBLE) {
                binding = fragment.binding;
                binding.ivThumbnail.setVisibility(View.GONE);
            }
        }
    }
}
