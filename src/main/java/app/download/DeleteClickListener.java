/*
 * Deletes the file at the path a SavedVideoFragment holds in videoUrl. On success it swaps that
 * screen for a new SavedVideosFragment in the same container and adds the swap to the back stack.
 * The fragment's state is read only at click time, so videoUrl must be set before any tap.
 */
package app.download;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.vinit.glipshare.R;

import java.io.File;

public final class DeleteClickListener implements View.OnClickListener {

    public final SavedVideoFragment fragment;

    public DeleteClickListener(SavedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        SavedVideoFragment fragment = this.fragment;
        File file = new File(fragment.videoUrl);
        // A path that no longer exists does nothing at all, not even a snackbar.
        if (file.exists()) {
            String msg;
            // The list screen is opened only after a successful delete; a failed delete keeps the
            // user on this screen with an error message.
            if (file.delete()) {
                msg = "Video deleted successfully";
                // Return to the saved videos list
                SavedVideosFragment saved = new SavedVideosFragment();
                FragmentManager supportFragmentManager = fragment.getParentFragmentManager();
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                beginTransaction.setReorderingAllowed(true);
                beginTransaction.replace(R.id.container, saved);
                beginTransaction.addToBackStack(null);
                beginTransaction.commit();
            } else
                msg = "Couldn't delete video";

            // Reached after both outcomes of delete, but only when the file existed.
            fragment.showSnackbar(msg);
        }

    }
}
