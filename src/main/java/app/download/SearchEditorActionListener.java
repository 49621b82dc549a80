package app.download;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import databinding.FragmentDownloadBinding;
import player.VideoPlayer;
import text.Strings;
import text.StringsJvm;

/**
 * Same search flow as SearchClickListener, triggered by the keyboard action.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final DownloadFragment owner;

    public SearchEditorActionListener(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        DownloadFragment fragment = this.owner;
        FragmentDownloadBinding binding = fragment.binding;

        Editable query = binding.etQuery.getText();
        if (Strings.trim(query).length() > 5) {
            fragment.hideKeyboard();
            VideoPlayer player = fragment.mYTPlayer;
            // Unlike the click path, this requires mYTPlayer to be non-null.
            player.pause();
            binding = fragment.binding;
            binding.searchLayout.setVisibility(View.GONE);
            binding = fragment.binding;
            binding.playerLayout.setVisibility(View.VISIBLE);
            binding = fragment.binding;
            binding.downloadLayout.setVisibility(View.VISIBLE);
            binding = fragment.binding;
            String url = binding.etQuery.getText().toString();
            // Same shorts-link rewrite and share-suffix removal as the click path.
            url = StringsJvm.replace(url, "https://youtube.com/shorts/", "https://youtu.be/");
            url = StringsJvm.replace(url, "?feature=share", "");
            fragment.fetchVideoInfo(url);
        }

        // Always reports the action as handled, even when the query is too short to search.
        return true;
    }
}
