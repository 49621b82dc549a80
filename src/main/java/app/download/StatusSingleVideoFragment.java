/*
 * onViewCreated finds each required view in turn and keeps the resource id of the one being
 * searched, so a failure can name it. Once all are present it builds StatusPreviewBinding and
 * loads an interstitial ad. It then prepares the VideoView and Glide thumbnail from videoUrl, and
 * wires PlayPauseClickListener, SaveClickListener and ShareClickListener, each given this
 * fragment. videoUrl has to be set before the view is created.
 */
package app.download;

import android.net.Uri;
import android.os.Bundle;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import databinding.StatusPreviewBinding;

import in.vinit.glipshare.R;

/**
 * Plays one status video from videoUrl and offers save and share. onViewCreated binds the view and throws if
 * the layout lacks a required view.
 */
public final class StatusSingleVideoFragment extends BaseAdFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set by the caller before the fragment is shown; "" is treated as no video.
     */
    public String videoUrl = "";
    /**
     * Stays null until onViewCreated has found every required view.
     */
    public StatusPreviewBinding binding;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Look up every required view; id holds the one reported if a view is missing
        int id = R.id.btn_play;
        // A null lookup skips the remaining lookups and falls through to the exception, with id
        // still naming this view.
        ImageView btnPlay = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_play);
        if (btnPlay != null) {
            id = R.id.btn_save;
            MaterialCardView btnSave = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.btn_save);
            if (btnSave != null) {
                id = R.id.btn_share;
                MaterialCardView btnShare = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.btn_share);
                if (btnShare != null) {
                    id = R.id.iv_thumbnail;
                    ImageView ivThumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_thumbnail);
                    if (ivThumbnail != null) {
                        id = R.id.ll;
                        // ll is only checked for presence and is not kept in the binding.
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll) != null) {
                            id = R.id.video_card;
                            MaterialCardView videoCard = (MaterialCardView) ViewBindings.findChildViewById(view,
                                    R.id.video_card);
                            if (videoCard != null) {
                                id = R.id.video_view;
                                VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, R.id.video_view);
                                if (videoView != null) {
                                    // This cast throws ClassCastException if the layout root is
                                    // not a RelativeLayout.
                                    RelativeLayout root = (RelativeLayout) view;
                                    binding = new StatusPreviewBinding(btnPlay, btnSave, btnShare, ivThumbnail,
                                            videoCard, videoView);
                                    loadInterstitialAd();
                                    // The save button is hidden on Android 11 and later
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) binding.btnSave.setVisibility(View.GONE);
                                    if (!videoUrl.equals("")) {
                                        binding.videoView.setVideoURI(Uri.parse(videoUrl));
                                        // Glide loads a frame of the video as the preview image.
                                        Glide.with(requireContext()).load(videoUrl).into(binding.ivThumbnail);
                                    } else
                                        showSnackbar("Couldn't find video, please retry!");
                                    // The listeners are attached whether or not videoUrl was
                                    // empty.
                                    binding.videoCard.setOnClickListener(new PlayPauseClickListener(this));
                                    binding.btnSave.setOnClickListener(new SaveClickListener(this));
                                    binding.btnShare.setOnClickListener(new ShareClickListener(this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if video_view is missing, the message ends with the full resource name of
        // video_view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    public StatusSingleVideoFragment() {
        // This layout is the one whose views onViewCreated searches.
        super(R.layout.fragment_status_single_video);
    }

}
