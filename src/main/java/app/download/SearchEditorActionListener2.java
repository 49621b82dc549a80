/*
 * Handles the search box's editor action with the same check as the fetch button. Text longer than
 * 20 characters that contains instagram.com is fetched; anything else shows "Video not found".
 */
package app.download;

import android.view.KeyEvent;
import android.widget.TextView;

import databinding.SearchBinding;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

    public final InstagramFragment fragment;

    public SearchEditorActionListener2(InstagramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView tv, int i, KeyEvent event) {
        InstagramFragment fragment = this.fragment;
        fragment.hideKeyboard();
        SearchBinding binding = fragment.binding;
        String val = binding.etQuery.getText().toString();
        if (val.length() > 20 && val.contains("instagram.com")) {
            fragment.fetchMediaInfo(val);
        } else {
            fragment.showSnackbar("Video not found");
        }

        // Returning true consumes every editor action whatever its id, so the keyboard's default
        // handling of the action does not run.
        return true;
    }
}
