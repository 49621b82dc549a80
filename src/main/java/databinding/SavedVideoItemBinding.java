/*
 * Keeps one saved-video row's views in final fields set once by the constructor; root and
 * itemLayout come in as separate arguments, so the caller decides whether they name the same view
 * or two.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of item_video_saved.xml. */
public final class SavedVideoItemBinding {
    public final LinearLayout root;
    public final ImageView btnMusic;
    public final ImageView btnPlay;
    public final ImageView ivThumbnail;
    public final LinearLayout itemLayout;
    public final TextView tvFileName;

    public SavedVideoItemBinding(LinearLayout root, ImageView btnMusic, ImageView btnPlay, ImageView ivThumbnail, LinearLayout itemLayout, TextView tvFileName) {
        this.root = root;
        this.btnMusic = btnMusic;
        this.btnPlay = btnPlay;
        this.ivThumbnail = ivThumbnail;
        this.itemLayout = itemLayout;
        this.tvFileName = tvFileName;
    }
}
