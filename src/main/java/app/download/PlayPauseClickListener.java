/*
 * Toggles playback of StatusSingleVideoFragment's video view on each click, showing the play
 * button while paused and hiding it while playing.
 */
package app.download;

import android.view.View;

import databinding.StatusPreviewBinding;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final StatusSingleVideoFragment owner;

    public PlayPauseClickListener(StatusSingleVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        StatusSingleVideoFragment fragment = this.owner;
        StatusPreviewBinding binding = fragment.binding;

        if (binding.videoView.isPlaying()) {
            binding = fragment.binding;
            binding.btnPlay.setVisibility(View.VISIBLE);
            binding = fragment.binding;
            binding.videoView.pause();
        } else {
            binding = fragment.binding;
            binding.btnPlay.setVisibility(View.GONE);
            binding = fragment.binding;
            binding.videoView.start();
            binding = fragment.binding;

            View thumbnail = binding.ivThumbnail;
            // The thumbnail covers the video until its first start; once hidden, this listener
            // never shows it again.
            if (thumbnail.getVisibility() == View.VISIBLE) {
                binding = fragment.binding;
                binding.ivThumbnail.setVisibility(View.GONE);
            }
        }

    }
}
