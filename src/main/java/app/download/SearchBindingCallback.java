package app.download;

import android.net.Uri;
import android.view.View;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import databinding.SearchBinding;

/**
 * Result callback tied to one InstagramFragment.
 * It reads the post's video address and thumbnail, keeps the address for the download and shows
 * the preview in the video card.
 */
public final class SearchBindingCallback implements Response.Listener<String> {

    public final InstagramFragment fragment;

    public SearchBindingCallback(InstagramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.dismissLoadingDialog();
        // A screen left meanwhile shows nothing.
        if (!fragment.isAdded()) return;
        JSONObject media;
        try {
            media = new JSONObject(response).getJSONObject("graphql").getJSONObject("shortcode_media");
        } catch (JSONException e) {
            media = new JSONObject();
        }
        String videoUrl = media.optString("video_url");
        if (videoUrl.isEmpty()) {
            fragment.showSnackbar("No video found in this post.");
            return;
        }
        fragment.setInstagramUrl(videoUrl);
        SearchBinding binding = fragment.binding;
        binding.videoCard.setVisibility(View.VISIBLE);
        binding.videoView.setVideoURI(Uri.parse(videoUrl));
        Glide.with(fragment.requireContext()).load(media.optString("display_url")).into(binding.ivThumbnail);
    }
}
