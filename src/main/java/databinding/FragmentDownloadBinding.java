/*
 * Keeps the YouTube link screen's views in final fields set once by the constructor; DownloadTest
 * drives the whole screen through them, from typing a link to starting a download.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/** The views of fragment_download.xml. */
public final class FragmentDownloadBinding {
    public final ImageView btnPlay;
    /**
     * In DownloadTest a tap here looks up the link in etQuery, leaves no dialog open for text such
     * as '  https  ', and reports a video it can't find.
     */
    public final ImageButton btnShowVideDetails;
    public final MaterialButton btnVideoDownload;
    public final EditText etQuery;
    public final ImageView ivThumbnail;
    public final TextView tvVideoTitle;
    public final MaterialCardView videoCard;
    public final LinearLayout videoPanel;
    /**
     * Position 1 downloads audio as .m4a and any other position video as .mp4, following
     * QualityOptions.qualities.
     */
    public final Spinner videoQualitySpinner;
    /**
     * Shown in place of ivThumbnail and btnPlay once videoCard is tapped.
     */
    public final YouTubePlayerView ytPlayer;

    public FragmentDownloadBinding(ImageView btnPlay, ImageButton btnShowVideDetails, MaterialButton btnVideoDownload, EditText etQuery, ImageView ivThumbnail, TextView tvVideoTitle, MaterialCardView videoCard, LinearLayout videoPanel, Spinner videoQualitySpinner, YouTubePlayerView ytPlayer) {
        this.btnPlay = btnPlay;
        this.btnShowVideDetails = btnShowVideDetails;
        this.btnVideoDownload = btnVideoDownload;
        this.etQuery = etQuery;
        this.ivThumbnail = ivThumbnail;
        this.tvVideoTitle = tvVideoTitle;
        this.videoCard = videoCard;
        this.videoPanel = videoPanel;
        this.videoQualitySpinner = videoQualitySpinner;
        this.ytPlayer = ytPlayer;
    }
}
