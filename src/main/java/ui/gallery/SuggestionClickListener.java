/*
 * Click handler for one suggestion row: it keeps the adapter and the position captured at bind
 * time, and reports that position with a suggestion tag to the adapter's item click listener.
 */
package ui.gallery;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionClickListener implements View.OnClickListener {
    public final int position;
    public final SuggestionAdapter adapter;

    public SuggestionClickListener(SuggestionAdapter adapter, int position) {
       this.adapter = adapter;
       this.position = position;
    }
    @Override
    public void onClick(View v) {
        SuggestionAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.itemClickListener.onItemClick(position,"suggestion");
        
    }
}
