/*
 * Lists the .mp4 and .m4a files found in Download/Glip on external storage and opens
 * SavedVideoFragment for a tapped item. onViewCreated binds the views and hides the saved-tab
 * badge on the activity's bottom navigation. It then rebuilds savedVideoList from disk and hands
 * it to SavedVideosAdapter, with this fragment as the ItemClickListener. onItemClick looks up the
 * Uri by position in the same list, so the adapter's positions must match savedVideoList.
 */
package app.download;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import databinding.SavedVideosBinding;

import in.vinit.glipshare.R;

import listener.ItemClickListener;

import ui.gallery.SavedVideosAdapter;

public final class SavedVideosFragment extends BaseAdFragment implements ItemClickListener {

    /**
     * Null until onViewCreated has found both required views.
     */
    public SavedVideosBinding binding;
    /**
     * Passed to the adapter and read again in onItemClick; it is cleared and refilled on each
     * onViewCreated.
     */
    public ArrayList<Uri> savedVideoList = new ArrayList<>();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Look up every required view; id holds the one reported if a view is missing
        int id = R.id.nothing_frame;
        FrameLayout nothingFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.nothing_frame);
        if (nothingFrame != null) {
            // This cast throws ClassCastException if the layout root is not a RelativeLayout.
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.rec_view_saved_videos;
            RecyclerView recViewSavedVideos = (RecyclerView) ViewBindings.findChildViewById(view,
                    R.id.rec_view_saved_videos);
            if (recViewSavedVideos != null) {
                binding = new SavedVideosBinding(nothingFrame, recViewSavedVideos);
                // findViewById returns null if the activity has no nav_bar view, and the next line
                // would then throw NullPointerException.
                BottomNavigationView bottomNavigationView = requireActivity().findViewById(R.id.nav_bar);
                // getOrCreateBadge creates the badge if it is missing, so hiding it works even on
                // the first visit.
                bottomNavigationView.getOrCreateBadge(R.id.nav_saved).setVisible(false);

                File extStore = Environment.getExternalStorageDirectory();
                // Resolves under the external storage root; for example, /storage/emulated/0 gives
                // /storage/emulated/0/Download/Glip.
                File path = new File(extStore, "/Download/Glip/");
                // listFiles returns null when the folder is missing or can't be read, and the list
                // then stays empty.
                File[] files = path.listFiles();
                // Comparator.comparingLong needs API 24; on older versions the listFiles order is
                // kept and the walk below only reverses it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && files != null)
                    Arrays.sort(files, Comparator.comparingLong(File::lastModified));

                // Walk the files from the last entry and keep the .mp4 and .m4a ones
                savedVideoList.clear();
                // With files sorted oldest first, walking from the end adds the newest first. For
                // example, times 10, 30 and 20 sort to 10, 20, 30 and are added as 30, 20, 10.
                if (files != null) for (int file = files.length - 1; file >= 0; file--) {
                    // True for regular files whose name contains .mp4 or .m4a anywhere;
                    // directories fail the isFile test.
                    final boolean fileExists = files[file].isFile() & (files[file].getName().contains(".mp4")
                            | files[file].getName().contains(".m4a"));
                    if (fileExists)
                        savedVideoList.add(Uri.parse(path.getPath() + "/" + files[file].getName()));
                }

                // The empty-state frame is only hidden here; when the list is empty it keeps the
                // visibility set in the layout.
                if (savedVideoList.size() > 0) binding.nothingFrame.setVisibility(View.GONE);
                SavedVideosBinding binding = this.binding;

                binding.recViewSavedVideos.setLayoutManager(new LinearLayoutManager(requireContext()));
                // The final true is passed as is to the adapter.
                SavedVideosAdapter statusAdapter = new SavedVideosAdapter(requireContext(), savedVideoList, this, true);
                this.binding.recViewSavedVideos.setAdapter(statusAdapter);
                return;
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onItemClick(int position, String videoUrl) {
        SavedVideoFragment savedVideoFragment = new SavedVideoFragment();
        // videoUrl is set on the new fragment before the transaction is committed, so its
        // onViewCreated finds the path.
        savedVideoFragment.videoUrl = savedVideoList.get(position).toString();
        FragmentManager supportFragmentManager = getParentFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.setReorderingAllowed(true);
        // Replacing R.id.container and adding the change to the back stack lets Back return to
        // this list, which onViewCreated builds again.
        beginTransaction.replace(R.id.container, savedVideoFragment);
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
    }

    public SavedVideosFragment() {
        super(R.layout.fragment_saved);
    }

}
