package app.download;

import android.view.View;
import android.widget.Spinner;

import common.YouTubeFragmentBinding;

public final class DownloadClickListener2 implements View.OnClickListener {

    public final YoutubeFragment fragment;

    public DownloadClickListener2(YoutubeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        YoutubeFragment fragment = this.fragment;
        int INSTANCE = YoutubeFragment.defaultPosition;
        // Without details a tap does not download. It shows a wait message and a loading dialog
        // and requests the details.
        if (fragment.videoDetails != null) {
            YouTubeFragmentBinding binding = fragment.binding;
            Spinner formatSpinner = (Spinner) binding.formatSpinner;
            String url;
            String title;
            // Position 1 selects the audio download, anything else the video
            if (formatSpinner.getSelectedItemPosition() == 1) {
                url = fragment.videoDetails.getAudio();
                title = fragment.videoDetails.getTitle();
            } else {
                url = fragment.videoDetails.getVideo();
                title = fragment.videoDetails.getTitle();
            }
            // Both choices use the same title; only the url differs between audio and video.
            fragment.downloadVideo(url, title);
        } else {
            fragment.showSnackbar("Please wait...");
            fragment.showLoadingDialog();
            fragment.fetchVideoDetails(1);
        }

    }
}
