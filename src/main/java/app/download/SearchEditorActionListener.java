/*
 * Runs the same lookup as the search button when the query field's keyboard action fires. A query
 * over 5 chars after trimming hides the keyboard, pauses the player, and shows the thumbnail and
 * play button in place of the player. It then rewrites shorts links to the youtu.be form and calls
 * fetchVideoInfo.
 */
package app.download;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import databinding.FragmentDownloadBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import kotlin.text.StringsKt;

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
        if (StringsKt.trim(query).length() > 5) {
            fragment.hideKeyboard();
            YouTubePlayer player = fragment.youTubePlayer;
            // Unlike the click path, this requires the player (youTubePlayer) to be non-null.
            player.pause();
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

        // Returns true for every action id, and for too-short queries as well, so the editor event
        // is always treated as handled.
        return true;
    }
}
