/*
 * Keeps the single saved video screen's views in final fields set once by the constructor, which
 * takes them in field order from a caller that has already found them.
 */
package databinding;

import android.widget.ImageView;
import android.widget.VideoView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

/** The views of fragment_saved_single_video.xml. */
public final class SavedSingleVideoBinding {
    public final MaterialCardView btnDelete;
    /**
     * A Lottie animation view here, whereas SavedVideoItemBinding's btnMusic is an ImageView, so
     * code can't handle the two fields alike.
     */
    public final LottieAnimationView btnMusic;
    public final ImageView btnPlay;
    public final MaterialCardView btnShare;
    public final ImageView ivThumbnail;
    public final MaterialCardView videoCard;
    public final VideoView videoView;

    public SavedSingleVideoBinding(MaterialCardView btnDelete, LottieAnimationView btnMusic, ImageView btnPlay, MaterialCardView btnShare, ImageView ivThumbnail, MaterialCardView videoCard, VideoView videoView) {
        this.btnDelete = btnDelete;
        this.btnMusic = btnMusic;
        this.btnPlay = btnPlay;
        this.btnShare = btnShare;
        this.ivThumbnail = ivThumbnail;
        this.videoCard = videoCard;
        this.videoView = videoView;
    }
}
