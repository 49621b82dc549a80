/*
 * Keeps the status screen's views in final fields that only the constructor sets; nothing here
 * looks them up, so the caller finds each view and passes it in parameter order.
 */
package common;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** The views of fragment_status.xml. */
public final class FragmentStatusBinding {
    public final RelativeLayout root;
    public final FrameLayout nothingFrame;
    public final RelativeLayout statusLayout;
    public final RecyclerView recViewSavedVideos;

    public FragmentStatusBinding(RelativeLayout root, FrameLayout nothingFrame, RelativeLayout statusLayout, RecyclerView recViewSavedVideos) {
        this.root = root;
        this.nothingFrame = nothingFrame;
        this.statusLayout = statusLayout;
        this.recViewSavedVideos = recViewSavedVideos;
    }
}
