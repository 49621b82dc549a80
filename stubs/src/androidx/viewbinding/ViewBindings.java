package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx.viewbinding (not served here): finds a view below a binding's root. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The first view with this id inside rootView's children, or null; rootView itself is not matched. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T found = group.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
