/*
 * Opens the system share chooser for the saved file at the fragment's videoUrl, then shows an
 * interstitial ad with the message "Sharing...".
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ShareClickListener2 implements View.OnClickListener {

    public final SavedVideoFragment fragment;

    public ShareClickListener2(SavedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        SavedVideoFragment fragment = this.fragment;
        Intent shareIntent = new Intent("android.intent.action.SEND");
        // The path is parsed as it is stored, with no scheme added.
        Uri uri = Uri.parse(fragment.videoUrl);
        // The wildcard MIME type lets share targets of any type receive both .mp4 and .m4a files.
        shareIntent.setType("*/*");
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        fragment.startActivity(Intent.createChooser(shareIntent, "Share using"));
        fragment.showInterstitialAd("Sharing...");
    }
}
