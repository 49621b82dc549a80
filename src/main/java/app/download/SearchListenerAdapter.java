package app.download;

import network.ResponseCallbacks;

/**
 * Error callback tied to one InstagramFragment.
 */
public final class SearchListenerAdapter implements ResponseCallbacks.ErrorCallback {

    public final InstagramFragment fragment;

    public SearchListenerAdapter(InstagramFragment fragment) {
        this.fragment = fragment;
    }
}
