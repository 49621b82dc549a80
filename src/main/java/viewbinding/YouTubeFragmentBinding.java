/*
 * Keeps a YouTube video screen's views in final fields; bind fills them from an inflated view, and
 * the constructor alone does no lookup.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import in.vinit.glipshare.R;

/** The views of fragment_video.xml. */
public final class YouTubeFragmentBinding {
    public final Spinner videoQualitySpinner;
    public final YouTubePlayerView ytPlayer;
    public final ImageView ivThumbnail;
    public final MaterialCardView videoCard;
    /**
     * Named btnDownload here, not btnVideoDownload as in FragmentDownloadBinding, so the layout
     * needs the btn_download id.
     */
    public final MaterialButton btnDownload;
    public final ImageView btnPlay;

    public YouTubeFragmentBinding(Spinner videoQualitySpinner, YouTubePlayerView ytPlayer, ImageView ivThumbnail, MaterialCardView videoCard, MaterialButton btnDownload, ImageView btnPlay) {
        this.videoQualitySpinner = videoQualitySpinner;
        this.ytPlayer = ytPlayer;
        this.ivThumbnail = ivThumbnail;
        this.videoCard = videoCard;
        this.btnDownload = btnDownload;
        this.btnPlay = btnPlay;
    }

    /**
     * Looks each id up among view's descendants in the constructor's parameter order; a missing id
     * gives a null field, and swapping two lookups would hand views to the wrong fields or throw a
     * ClassCastException.
     */
    public static YouTubeFragmentBinding bind(View view) {
        return new YouTubeFragmentBinding(
                ViewBindings.findChildViewById(view, R.id.video_quality_spinner),
                ViewBindings.findChildViewById(view, R.id.yt_player),
                ViewBindings.findChildViewById(view, R.id.iv_thumbnail),
                ViewBindings.findChildViewById(view, R.id.video_card),
                ViewBindings.findChildViewById(view, R.id.btn_download),
                ViewBindings.findChildViewById(view, R.id.btn_play));
    }
}
