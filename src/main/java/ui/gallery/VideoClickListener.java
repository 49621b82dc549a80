/*
 * Click handler for one video row: it keeps the adapter and the position captured at bind time,
 * and reports that position with a video tag to the adapter's item click listener.
 */
package ui.gallery;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class VideoClickListener implements View.OnClickListener {
    public final int position;
    public final VideoAdapter adapter;

    public VideoClickListener( VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VideoAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.itemClickListener.onItemClick(position,"video");
       
    }
}
