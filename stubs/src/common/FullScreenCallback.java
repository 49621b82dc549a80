package common;

/** Stand-in for the ad SDK: told what a full-screen ad does. */
public abstract class FullScreenCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
