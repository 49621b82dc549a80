package ads;

/** Stand-in for the ad SDK: why an ad was not loaded. */
public final class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
