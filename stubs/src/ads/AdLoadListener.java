package ads;

/** Stand-in for the ad SDK: told whether an ad loaded. */
public abstract class AdLoadListener<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
