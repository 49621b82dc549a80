/*
 * Keeps the status preview's views in final fields set once by the constructor from views the
 * caller has found.
 */
package databinding;

import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.material.card.MaterialCardView;

/** The views of fragment_status_single_video.xml. */
public final class StatusPreviewBinding {
    public final ImageView btnPlay;
    /**
     * A save card stands where SavedSingleVideoBinding has btnDelete, and there is no music view,
     * so the two previews can't share one binding.
     */
    public final MaterialCardView btnSave;
    public final MaterialCardView btnShare;
    public final ImageView ivThumbnail;
    public final MaterialCardView videoCard;
    public final VideoView videoView;

    public StatusPreviewBinding(ImageView btnPlay, MaterialCardView btnSave, MaterialCardView btnShare, ImageView ivThumbnail, MaterialCardView videoCard, VideoView videoView) {
        this.btnPlay = btnPlay;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.ivThumbnail = ivThumbnail;
        this.videoCard = videoCard;
        this.videoView = videoView;
    }
}
