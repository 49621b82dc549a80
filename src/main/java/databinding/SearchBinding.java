/*
 * Keeps that layout's views in final fields; bind fills them from an inflated view and must run
 * first, since the constructor does no lookup of its own.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import in.vinit.glipshare.R;

/** The views of fragment_instagram.xml. */
public final class SearchBinding {
    /**
     * A MaterialButton here, while the download screen's btnShowVideDetails is an ImageButton, so
     * the id in this layout must name a MaterialButton.
     */
    public final MaterialButton btnShowVideoDetails;
    public final EditText etQuery;
    public final MaterialCardView videoCard;
    public final MaterialButton btnVideoDownload;
    public final VideoView videoView;
    public final ImageView ivThumbnail;
    public final ImageView btnPlay;

    public SearchBinding(MaterialButton btnShowVideoDetails, EditText etQuery, MaterialCardView videoCard, MaterialButton btnVideoDownload, VideoView videoView, ImageView ivThumbnail, ImageView btnPlay) {
        this.btnShowVideoDetails = btnShowVideoDetails;
        this.etQuery = etQuery;
        this.videoCard = videoCard;
        this.btnVideoDownload = btnVideoDownload;
        this.videoView = videoView;
        this.ivThumbnail = ivThumbnail;
        this.btnPlay = btnPlay;
    }

    /**
     * Finds each id among view's descendants in the constructor's parameter order; a missing id
     * leaves that field null, and a view of the wrong class throws a ClassCastException here
     * rather than at first use.
     */
    public static SearchBinding bind(View view) {
        return new SearchBinding(
                ViewBindings.findChildViewById(view, R.id.btn_show_video_details),
                ViewBindings.findChildViewById(view, R.id.et_query),
                ViewBindings.findChildViewById(view, R.id.video_card),
                ViewBindings.findChildViewById(view, R.id.btn_video_download),
                ViewBindings.findChildViewById(view, R.id.video_view),
                ViewBindings.findChildViewById(view, R.id.iv_thumbnail),
                ViewBindings.findChildViewById(view, R.id.btn_play));
    }
}
