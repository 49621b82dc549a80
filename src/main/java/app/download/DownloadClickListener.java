/*
 * Handles DownloadFragment's download button in two steps. While the fragment has no video data
 * model, a click shows a wait message and a loading dialog and asks the fragment to fetch details
 * for the current video. Once the model exists, a click takes the audio or video URL from it and
 * passes that URL and the video title to startDownload.
 */
package app.download;

import android.view.View;

import databinding.FragmentDownloadBinding;
import in.vinit.glipshare.models.YTDownloaderApiDataModel;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadFragment owner;

    public DownloadClickListener(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DownloadFragment fragment = this.owner;
        if (fragment.ytDownloaderApiDataModel == null) {
            fragment.showSnackbar("Please wait...");
            fragment.showLoadingDialog();
            fragment.fetchVideoDetails(fragment.currentVideoId, 1);
        } else {
            FragmentDownloadBinding binding = fragment.binding;

            String url;
            YTDownloaderApiDataModel dataModel;
            // Spinner position 1 selects the audio URL; every other position, including no
            // selection, selects the video URL.
            if (binding.videoQualitySpinner.getSelectedItemPosition() == 1) {
                dataModel = fragment.ytDownloaderApiDataModel;
                url = dataModel.getAudio();
                dataModel = fragment.ytDownloaderApiDataModel;
            } else {
                dataModel = fragment.ytDownloaderApiDataModel;
                url = dataModel.getVideo();
                dataModel = fragment.ytDownloaderApiDataModel;
            }

            fragment.startDownload(url, dataModel.getTitle());
        }

    }
}
