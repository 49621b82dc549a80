package app.download;

import network.ResponseCallbacks;

/**
 * Result callback tied to one InstagramFragment.
 */
public final class SearchBindingCallback implements ResponseCallbacks.ResultCallback {

    public final InstagramFragment fragment;

    public SearchBindingCallback(InstagramFragment fragment) {
        this.fragment = fragment;
    }
}
