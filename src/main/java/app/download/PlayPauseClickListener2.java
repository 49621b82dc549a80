/*
 * On click, switches the Instagram preview's VideoView between playing and paused, hiding the
 * thumbnail and play button when playback starts.
 */
package app.download;

import android.view.View;

public final class PlayPauseClickListener2 implements View.OnClickListener {

    public final InstagramFragment fragment;

    public PlayPauseClickListener2(InstagramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        // isPlaying is read at each tap, so the VideoView's own state, not a stored flag, decides
        // the branch.
        InstagramFragment fragment = this.fragment;
        // Pausing brings the play button back but leaves the thumbnail hidden.
        if (!fragment.binding.videoView.isPlaying()) {
            fragment.binding.ivThumbnail.setVisibility(View.GONE);
            fragment.binding.btnPlay.setVisibility(View.GONE);
            fragment.binding.videoView.start();
        } else {
            fragment.binding.btnPlay.setVisibility(View.VISIBLE);
            fragment.binding.videoView.pause();
        }
    }
}
