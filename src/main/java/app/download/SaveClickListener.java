/*
 * Saves the status video shown in StatusSingleVideoFragment by copying its file into the
 * Download/Glip folder of external storage under a timestamped name. The loading dialog opened
 * first is dismissed on both the success path and the failure path.
 */
package app.download;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class SaveClickListener implements View.OnClickListener {
    public final StatusSingleVideoFragment owner;

    public SaveClickListener(StatusSingleVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        StatusSingleVideoFragment fragment = this.owner;
        fragment.showLoadingDialog();

        try {
            // The millisecond timestamp gives each save its own name; FileOutputStream fails if
            // the Glip folder does not exist, and that failure lands in the catch below.
            File saveFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/Download/Glip/Whatsapp status "
                    + System.currentTimeMillis() + ".mp4");
            // videoUrl is read as a local file path here, not as a URI.
            // Both streams are closed however the copy ends.
            try (FileInputStream videoInputStream = new FileInputStream(new File(fragment.videoUrl));
                 FileOutputStream fileOutputStream = new FileOutputStream(saveFile)) {
                byte[] buf = new byte[1024];

                int len;
                // Copies 1024 bytes at a time until read returns -1 at end of file.
                while((len = videoInputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, len);
                }
            }
            fragment.dismissLoadingDialog();
            fragment.showSnackbar("Status saved.");
            fragment.showInterstitialAd("Status saved.");
            fragment.showBottomNav();
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null"; the fallback
            // snackbar is shown right after it.
            fragment.showSnackbar(String.valueOf(e.getMessage()));
            Log.d("dev_test", "onViewCreated: " + e.getMessage());
            fragment.dismissLoadingDialog();
            fragment.showSnackbar("Unable to save status, but you can share it.");
        }

    }
}
