package app.download;

import android.view.View;

public final class PlayPauseClickListener2 implements View.OnClickListener {

    public final InstagramFragment fragment;

    public PlayPauseClickListener2(InstagramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        InstagramFragment fragment = this.fragment;
        // 8 is View.GONE and 0 is View.VISIBLE. Pausing brings the play button back but leaves the
        // thumbnail hidden.
        if (!fragment.binding.videoView.isPlaying()) {
            fragment.binding.ivThumbnail.setVisibility(8);
            fragment.binding.btnPlay.setVisibility(8);
            fragment.binding.videoView.start();
        } else {
            fragment.binding.btnPlay.setVisibility(0);
            fragment.binding.videoView.pause();
        }
    }
}
