/*
 * Shows one saved download from the path in videoUrl, with a playable preview and delete and share
 * buttons. onViewCreated binds the layout by hand and throws NullPointerException naming the first
 * missing view. It then loads an interstitial ad, prepares the video or audio preview and wires
 * PlaybackToggleListener, DeleteClickListener and ShareClickListener2, which each read binding and
 * videoUrl back from this fragment. videoUrl must be set before the view is created, as
 * SavedVideosFragment.onItemClick does; an empty value leads only to a snackbar.
 */
package app.download;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import databinding.SavedSingleVideoBinding;

import in.vinit.glipshare.R;

public final class SavedVideoFragment extends BaseAdFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Null until onViewCreated has found every required view; the listeners dereference it, so
     * they can only work after that.
     */
    public SavedSingleVideoBinding binding;
    /**
     * Holds a file path string. It is used as a File path, a Uri string and a Glide source, and ""
     * means no video.
     */
    public String videoUrl = "";

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Look up every required view; id holds the one reported if a view is missing
        int id = R.id.btn_delete;
        // findChildViewById returns null for an absent id, which falls through to the exception at
        // the end with id naming this view.
        MaterialCardView btnDelete = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.btn_delete);
        if (btnDelete != null) {
            id = R.id.btn_music;
            LottieAnimationView btnMusic = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.btn_music);
            if (btnMusic != null) {
                id = R.id.btn_play;
                ImageView btnPlay = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_play);
                if (btnPlay != null) {
                    id = R.id.btn_share;
                    MaterialCardView btnShare = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.btn_share);
                    if (btnShare != null) {
                        id = R.id.iv_thumbnail;
                        ImageView ivThumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_thumbnail);
                        if (ivThumbnail != null) {
                            id = R.id.ll;
                            // The ll layout is only checked for presence; it is not kept in the
                            // binding.
                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll) != null) {
                                id = R.id.video_card;
                                MaterialCardView videoCard = (MaterialCardView) ViewBindings.findChildViewById(view,
                                        R.id.video_card);
                                if (videoCard != null) {
                                    id = R.id.video_view;
                                    VideoView videoView = (VideoView) ViewBindings.findChildViewById(view,
                                            R.id.video_view);
                                    if (videoView != null) {
                                        // This cast throws ClassCastException if the layout root
                                        // is not a RelativeLayout, before any binding is built.
                                        RelativeLayout root = (RelativeLayout) view;
                                        // bind and the binding field refer to the same object, and
                                        // the code below uses both names.
                                        SavedSingleVideoBinding bind = binding = new SavedSingleVideoBinding(btnDelete,
                                                btnMusic, btnPlay, btnShare, ivThumbnail, videoCard, videoView);
                                        // Called before videoUrl is checked, so the ad load starts
                                        // even when no video is given.
                                        loadInterstitialAd();
                                        if (!videoUrl.equals("")) {
                                            // Audio files show the music animation instead of the play button
                                            if (videoUrl.contains(".m4a")) {
                                                bind.btnPlay.setVisibility(View.GONE);
                                                bind.btnMusic.setVisibility(View.VISIBLE);
                                            }
                                            bind.videoView.setVideoURI(Uri.parse(videoUrl));
                                            // Glide draws a frame of the video file as the preview
                                            // image; audio paths skip it and keep the layout's own
                                            // thumbnail state.
                                            if (!videoUrl.contains(".m4a"))
                                                Glide.with(requireContext()).load(videoUrl).into(binding.ivThumbnail);
                                        } else
                                            showSnackbar("Couldn't find video, please retry!");

                                        // The listeners are attached whether or not videoUrl was
                                        // empty.
                                        bind.videoCard.setOnClickListener(new PlaybackToggleListener(this));
                                        bind.btnDelete.setOnClickListener(new DeleteClickListener(this));
                                        bind.btnShare.setOnClickListener(new ShareClickListener2(this));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the last id tried into
        // its full resource name, so a missing video card reports the video_card id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    public SavedVideoFragment() {
        // This layout is the one whose views onViewCreated searches.
        super(R.layout.fragment_saved_single_video);
    }

}
