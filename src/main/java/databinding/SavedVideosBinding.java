/*
 * Keeps the saved videos screen's two views in final fields that the constructor sets once from
 * views the caller has found.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** The views of fragment_saved.xml. */
public final class SavedVideosBinding {
    public final FrameLayout nothingFrame;
    public final RecyclerView recViewSavedVideos;

    public SavedVideosBinding(FrameLayout nothingFrame, RecyclerView recViewSavedVideos) {
        this.nothingFrame = nothingFrame;
        this.recViewSavedVideos = recViewSavedVideos;
    }
}
