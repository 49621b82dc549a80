/*
 * Keeps one search-result row's views in final fields set once by the constructor; root and
 * itemLayout are separate arguments, so the caller decides whether they name one view or two.
 */
package holders;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** The views of item_search_result.xml. */
public final class SearchResultItemBinding {
    public final RelativeLayout root;
    public final ImageView btnClick;
    public final RelativeLayout itemLayout;
    public final MaterialCardView queryCard;
    public final TextView tvSuggestion;

    public SearchResultItemBinding(RelativeLayout root, ImageView btnClick, RelativeLayout itemLayout, MaterialCardView queryCard, TextView tvSuggestion) {
        this.root = root;
        this.btnClick = btnClick;
        this.itemLayout = itemLayout;
        this.queryCard = queryCard;
        this.tvSuggestion = tvSuggestion;
    }
}
