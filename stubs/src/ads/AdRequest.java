package ads;

/** Stand-in for the ad SDK, which is not rebuilt: a request for an ad that is never loaded. */
public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
