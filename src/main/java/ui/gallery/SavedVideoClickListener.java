/*
 * Click handler for one saved-media row: it keeps the adapter and the row position captured at
 * bind time, and passes that position with an empty tag to the adapter's item click listener.
 */
package ui.gallery;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SavedVideoClickListener implements View.OnClickListener  {
    public final int position;
    public final SavedVideosAdapter adapter;

    public SavedVideoClickListener(SavedVideosAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View it) {
        SavedVideosAdapter adapter = this.adapter;
        int position =  this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.itemClickListener.onItemClick(position, "");
    }
}
