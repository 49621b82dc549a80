/*
 * Volley error callback for the Instagram media request. It closes the loading dialog and shows
 * the same message for any error.
 */
package app.download;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SearchListenerAdapter implements Response.ErrorListener {

    public final InstagramFragment fragment;

    public SearchListenerAdapter(InstagramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissLoadingDialog();
        fragment.showSnackbar("Couldn't load this post, please check the link.");
    }
}
