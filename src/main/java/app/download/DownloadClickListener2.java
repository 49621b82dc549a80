/*
 * Starts a download from the YouTube screen once its video details are present, and the quality
 * spinner chooses between audio and video. While ytDownloaderApiDataModel is still null, a tap
 * instead shows a wait message and a loading dialog and asks the fragment to fetch the details
 * with argument 1.
 */
package app.download;

import android.view.View;
import android.widget.Spinner;

import viewbinding.YouTubeFragmentBinding;

public final class DownloadClickListener2 implements View.OnClickListener {

    public final VideoPlayerFragment fragment;

    public DownloadClickListener2(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        VideoPlayerFragment fragment = this.fragment;
        // The data model is read at click time, so a tap after the details have arrived takes the
        // download branch.
        if (fragment.ytDownloaderApiDataModel != null) {
            YouTubeFragmentBinding binding = fragment.binding;
            Spinner formatSpinner = binding.videoQualitySpinner;
            String url;
            String title;
            // Position 1 selects the audio download, anything else the video
            if (formatSpinner.getSelectedItemPosition() == 1) {
                url = fragment.ytDownloaderApiDataModel.getAudio();
                title = fragment.ytDownloaderApiDataModel.getTitle();
            } else {
                url = fragment.ytDownloaderApiDataModel.getVideo();
                title = fragment.ytDownloaderApiDataModel.getTitle();
            }
            // Both branches pass the same title; only the url differs.
            fragment.downloadVideo(url, title);
        } else {
            fragment.showSnackbar("Please wait...");
            fragment.showLoadingDialog();
            // The argument 1 is passed as is; fetchVideoDetails decides what it means.
            fragment.fetchVideoDetails(1);
        }

    }
}
