/*
 * Starts a lookup from DownloadFragment's search button. If the query is long enough, it hides the
 * keyboard, pauses the player when there is one, and swaps the player for the thumbnail and play
 * button. It then normalizes the link and passes it to fetchVideoInfo.
 */
package app.download;

import android.text.Editable;
import android.view.View;

import databinding.FragmentDownloadBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import kotlin.text.StringsKt;

public final class SearchClickListener implements View.OnClickListener {
    public final DownloadFragment owner;

    public SearchClickListener(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DownloadFragment fragment = this.owner;
        FragmentDownloadBinding binding = fragment.binding;
        Editable query = binding.etQuery.getText();
        // Only queries longer than 5 chars after trimming go ahead; shorter ones are ignored with
        // no feedback.
        if (StringsKt.trim(query).length() > 5) {
            fragment.hideKeyboard();
            YouTubePlayer player = fragment.youTubePlayer;
            if (player != null) {
                player.pause();
            }
            binding = fragment.binding;
            binding.ytPlayer.setVisibility(View.GONE);
            binding = fragment.binding;
            binding.ivThumbnail.setVisibility(View.VISIBLE);
            binding = fragment.binding;
            binding.btnPlay.setVisibility(View.VISIBLE);
            binding = fragment.binding;
            String url = binding.etQuery.getText().toString();
            url = StringsKt.replace(url, "https://youtube.com/shorts/", "https://youtu.be/", false);
            url = StringsKt.replace(url, "?feature=share", "", false);
            fragment.fetchVideoInfo(url);
        }
    }
}
