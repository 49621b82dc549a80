package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdLoadListener;
import ads.AdRequest;
import ads.LoadAdError;
import common.FullScreenCallback;

/** Stand-in for the ad SDK, which is not rebuilt: no ad is ever loaded, so none is shown. */
public final class InterstitialAd {
    private InterstitialAd() {
    }

    /** Reports to the listener that no ad could be loaded. */
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadListener<InterstitialAd> listener) {
        listener.onAdFailedToLoad(new LoadAdError("This build loads no ads."));
    }

    public void setFullScreenContentCallback(FullScreenCallback callback) {
    }

    public void show(Activity activity) {
    }
}
