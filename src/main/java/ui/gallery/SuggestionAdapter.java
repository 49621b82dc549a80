/*
 * RecyclerView adapter that lists suggestion strings, each in a row with a text view, a card and a
 * click icon. onCreateViewHolder gathers the row's child views into a SearchResultItemBinding.
 * onBindViewHolder sets the text and attaches a SuggestionClickListener that reports the row
 * position with a suggestion tag to the shared itemClickListener. filterList swaps in a new list
 * and redraws every row.
 */
package ui.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import holders.SearchResultItemBinding;

import com.google.android.material.card.MaterialCardView;

import in.vinit.glipshare.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import listener.ItemClickListener;

import androidx.viewbinding.ViewBindings;

public final class SuggestionAdapter extends RecyclerView.Adapter {
    /**
     * Not final because filterList replaces it; a clicked position indexes into whichever list was
     * shown when the row was bound.
     */
    public List<String> suggestions;
    public final ItemClickListener itemClickListener;

    public SuggestionAdapter(List<String> suggestions, ItemClickListener mItemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(suggestions, "dataSet");
        Intrinsics.checkNotNullParameter(mItemClickListener, "mItemClickListener");
        this.suggestions = suggestions;
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        // i holds the ID being checked, so the exception names the first child the layout lacks;
        // for example, if btn_click is found but query_card is not, i is query_card's ID when the
        // throw is reached.
        int i = R.id.btn_click;
        ImageView btnClick = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_click);
        if (btnClick != null) {
            RelativeLayout layout = (RelativeLayout) view;
            i = R.id.query_card;
            MaterialCardView queryCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.query_card);
            if (queryCard != null) {
                i = R.id.tv_suggestion;
                TextView suggestionText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_suggestion);
                if (suggestionText != null) {
                    SearchResultItemBinding b = new SearchResultItemBinding(
                            layout,
                            btnClick,
                            layout,
                            queryCard,
                            suggestionText
                    );
                    return new SuggestionViewHolder(b);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SuggestionViewHolder v = (SuggestionViewHolder)holder;
        String item = this.suggestions.get(position);
        ((TextView)v.binding.tvSuggestion).setText(item);
        ((RelativeLayout)v.binding.itemLayout).setOnClickListener(new SuggestionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.suggestions.size();
    }

    /** Shows filtered in place of the current list. */
    public void filterList(List<String> filtered) {
        this.suggestions = filtered;
        // The new list is kept by reference, not copied, and notifyDataSetChanged rebinds every
        // row, since the filtered list may differ from the old one in both length and content.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the row it was
        // created for.
        return position;
    }


    public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public final SearchResultItemBinding binding;


        public SuggestionViewHolder(SearchResultItemBinding b) {
            super((RelativeLayout)b.root);
            this.binding = b;
        }
    }
}
