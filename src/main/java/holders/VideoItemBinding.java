/*
 * Keeps one video row's three views in final fields set once by the constructor, from views the
 * caller has already found.
 */
package holders;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/** The views of item_video.xml. */
public final class VideoItemBinding {
    public final RelativeLayout root;
    public final ImageView ivThumbnail;
    public final RelativeLayout itemLayout;

    public VideoItemBinding(RelativeLayout root, ImageView ivThumbnail, RelativeLayout itemLayout) {
        this.root = root;
        this.ivThumbnail = ivThumbnail;
        this.itemLayout = itemLayout;
    }
}
