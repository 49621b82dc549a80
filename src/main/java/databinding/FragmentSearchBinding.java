/*
 * Keeps the search screen's views in final fields; bind fills them from an inflated view and must
 * run before any field is read.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import in.vinit.glipshare.R;

/** The views of fragment_search.xml. */
public final class FragmentSearchBinding {
    public final RecyclerView recViewSuggestion;
    public final RecyclerView recViewVideo;
    public final EditText etQuery;
    public final MaterialButton btnSearch;
    public final FrameLayout greetingFrame;

    public FragmentSearchBinding(RecyclerView recViewSuggestion, RecyclerView recViewVideo, EditText etQuery, MaterialButton btnSearch, FrameLayout greetingFrame) {
        this.recViewSuggestion = recViewSuggestion;
        this.recViewVideo = recViewVideo;
        this.etQuery = etQuery;
        this.btnSearch = btnSearch;
        this.greetingFrame = greetingFrame;
    }

    /**
     * Looks each id up among view's descendants and passes the results in constructor order; an id
     * the layout lacks leaves its field null, and a view of another class fails the cast here
     * rather than at first use.
     */
    public static FragmentSearchBinding bind(View view) {
        return new FragmentSearchBinding(
                ViewBindings.findChildViewById(view, R.id.rec_view_suggestion),
                ViewBindings.findChildViewById(view, R.id.rec_view_video),
                ViewBindings.findChildViewById(view, R.id.et_query),
                ViewBindings.findChildViewById(view, R.id.btn_search),
                ViewBindings.findChildViewById(view, R.id.greeting_frame));
    }
}
