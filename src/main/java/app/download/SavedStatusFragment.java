/*
 * Lists saved status videos from savedStatusVideoList in a vertical RecyclerView and opens a
 * tapped one in a StatusSingleVideoFragment. onViewCreated binds the two required child views by
 * hand and throws if either is missing. The adapter receives this fragment as its item click
 * listener, so a tap comes back to onItemClick, which swaps the single-video fragment into the
 * container through the child fragment manager.
 */
package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import common.FragmentStatusBinding;
import in.vinit.glipshare.R;
import listener.ItemClickListener;
import ui.gallery.SavedVideosAdapter;

import java.util.ArrayList;

public final class SavedStatusFragment extends BaseAdFragment implements ItemClickListener {
    public FragmentStatusBinding binding;
    public ArrayList<Uri> savedStatusVideoList = new ArrayList<Uri>();


    @Override
    public final void onItemClick(int position, String query) {
        StatusSingleVideoFragment singleVideoFragment = new StatusSingleVideoFragment();
        // position indexes savedStatusVideoList directly, so it must match the list the adapter
        // was built with; the Uri is passed on as a string.
        String videoUrl = savedStatusVideoList.get(position).toString();
        singleVideoFragment.videoUrl = videoUrl;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The transaction is added to the back stack, so Back removes the single-video fragment
        // and returns to the list.
        ft.setReorderingAllowed(true);
        ft.replace(R.id.container, singleVideoFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // missingId starts as the empty-state frame and is switched to the RecyclerView's id when
        // only that view is absent, so the exception names the first missing view.
        int missingId = R.id.nothing_frame;
        FrameLayout nothingFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.nothing_frame);
        if (nothingFrame != null) {
            RelativeLayout rootLayout = (RelativeLayout) view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rec_view_saved_videos);
            if (recyclerView != null) {
                this.binding = new FragmentStatusBinding(rootLayout, nothingFrame, rootLayout, recyclerView);
                // The empty-state frame is hidden only when the list already has items at the
                // moment the view is created.
                if (this.savedStatusVideoList.size() > 0) {
                    ((FrameLayout) this.binding.nothingFrame).setVisibility(View.GONE);
                }

                RecyclerView savedVideosView = (RecyclerView) this.binding.recViewSavedVideos;
                savedVideosView.setLayoutManager(new LinearLayoutManager(requireContext()));
                Context context = requireContext();
                ArrayList<Uri> videoList = this.savedStatusVideoList;
                SavedVideosAdapter adapter = new SavedVideosAdapter(context, videoList, this, false);
                ((RecyclerView) this.binding.recViewSavedVideos).setAdapter(adapter);
                return;
            }
            missingId = R.id.rec_view_saved_videos;
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public SavedStatusFragment() {
        super(R.layout.fragment_status);
    }
}
