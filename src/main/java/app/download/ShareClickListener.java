/*
 * Shares the status video through the system chooser with a SEND intent that carries its path as a
 * stream Uri, then shows an interstitial ad with a sharing message.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final StatusSingleVideoFragment owner;

    public ShareClickListener(StatusSingleVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        StatusSingleVideoFragment fragment = this.owner;
        Intent shareIntent = new Intent("android.intent.action.SEND");
        String videoUrl = fragment.videoUrl;
        Uri uri = Uri.parse(videoUrl);
        shareIntent.setType("*/*");
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        fragment.startActivity(Intent.createChooser(shareIntent, "Share using"));
        // startActivity returns at once, so the ad is requested as the chooser opens, not after a
        // target is picked.
        fragment.showInterstitialAd("Sharing...");
    }
}
