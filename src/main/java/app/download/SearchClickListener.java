package app.download;

import android.text.Editable;
import android.view.View;

import databinding.FragmentDownloadBinding;
import player.VideoPlayer;
import text.Strings;
import text.StringsJvm;

/**
 * Runs the search only when the trimmed query is longer than 5 characters; shorter input does
 * nothing.
 */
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
        if (Strings.trim(query).length() > 5) {
            fragment.hideKeyboard();
            VideoPlayer player = fragment.mYTPlayer;
            // The player may not exist yet, so pausing is skipped when it is null.
            if (player != null) {
                player.pause();
            }
            binding = fragment.binding;
            binding.searchLayout.setVisibility(View.GONE);
            binding = fragment.binding;
            binding.playerLayout.setVisibility(View.VISIBLE);
            binding = fragment.binding;
            binding.downloadLayout.setVisibility(View.VISIBLE);
            binding = fragment.binding;
            // The text is read again without trimming, so surrounding spaces reach fetchVideoInfo.
            String url = binding.etQuery.getText().toString();
            url = StringsJvm.replace(url, "https://youtube.com/shorts/", "https://youtu.be/");
            url = StringsJvm.replace(url, "?feature=share", "");
            fragment.fetchVideoInfo(url);
        }
    }
}
