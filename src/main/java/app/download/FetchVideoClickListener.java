/*
 * On click, checks the text in the Instagram search box and either asks the fragment to fetch the
 * post's media or shows "Video not found".
 */
package app.download;

import android.view.View;

import databinding.SearchBinding;

public final class FetchVideoClickListener implements View.OnClickListener {

    public final InstagramFragment fragment;

    public FetchVideoClickListener(InstagramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        InstagramFragment fragment = this.fragment;
        fragment.hideKeyboard();
        SearchBinding binding = fragment.binding;
        String val = binding.etQuery.getText().toString();
        // Accepts only text longer than 20 characters that contains instagram.com. For example,
        // "instagram.com/p/x" has 17 characters and is rejected.
        if (val.length() > 20 && val.contains("instagram.com")) {
            fragment.fetchMediaInfo(val);
        } else {
            fragment.showSnackbar("Video not found");
        }
    }
}
