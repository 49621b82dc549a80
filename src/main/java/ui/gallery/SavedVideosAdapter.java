/*
 * RecyclerView adapter that shows media URIs as rows with a thumbnail, an optional file name and
 * either a play or a music icon. onCreateViewHolder inflates the row layout and gathers its child
 * views into a SavedVideoItemBinding held by SavedVideoViewHolder. onBindViewHolder fills a row
 * from the URI at that position and attaches a SavedVideoClickListener, which passes the position
 * to the shared itemClickListener.
 */
package ui.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.vinit.glipshare.R;

import java.io.File;
import java.util.ArrayList;

import databinding.SavedVideoItemBinding;

import kotlin.jvm.internal.Intrinsics;

import listener.ItemClickListener;

import kotlin.text.StringsKt;

import androidx.viewbinding.ViewBindings;

public final class SavedVideosAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Uri> uris;
    public final ItemClickListener itemClickListener;
    public final boolean showFileName;



    /**
     * Only uris and the listener are null-checked; the adapter keeps a reference to the caller's
     * list, so rows show whatever that list holds when they are bound.
     */
    public SavedVideosAdapter(Context context, ArrayList<Uri> uris, ItemClickListener mItemClickListener, boolean showFileName) {
        super();
        Intrinsics.checkNotNullParameter(uris, "dataSet");
        Intrinsics.checkNotNullParameter(mItemClickListener, "mItemClickListener");
        this.context = context;
        this.uris = uris;
        this.itemClickListener = mItemClickListener;
        this.showFileName = showFileName;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each required child is looked up in turn, and i tracks the ID being checked so that the
        // exception at the end names the first one missing; for example, if btn_music and btn_play
        // are found but iv_thumbnail is not, i holds iv_thumbnail's ID.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_saved, parent, false);
        int i = R.id.btn_music;
        ImageView btnMusic = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_music);
        if (btnMusic != null) {
            i = R.id.btn_play;
            ImageView btnPlay = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_play);
            if (btnPlay != null) {
                i = R.id.iv_thumbnail;
                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_thumbnail);
                if (thumbnail != null) {
                    // The root is cast to LinearLayout and passed for two of the binding's slots,
                    // as the root and as the item layout.
                    LinearLayout layout = (LinearLayout) view;
                    i = R.id.tv_file_name;
                    TextView fileName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_file_name);
                    if (fileName != null) {
                        SavedVideoItemBinding b = new SavedVideoItemBinding(
                                layout,
                                btnMusic,
                                btnPlay,
                                thumbnail,
                                layout,
                                fileName
                        );
                        return new SavedVideoViewHolder(b);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SavedVideoItemBinding binding = ((SavedVideoViewHolder)holder).binding;
        com.bumptech.glide.Glide.with(this.context).load(this.uris.get(position).toString()).into(binding.ivThumbnail);
        // When showFileName is false, the name view stays as inflated. When it is true, the URI
        // string is treated as a file path and only its last segment is shown, so a URI printing
        // as /storage/clips/a.mp4 shows a.mp4.
        if(this.showFileName){
            binding.tvFileName.setVisibility(View.VISIBLE);
            File file = new File(this.uris.get(position).toString());
            binding.tvFileName.setText(file.getName());
        }
        // The suffix check below is case-sensitive because ignoreCase is false, so a path ending
        // in .M4A keeps the play button.
        String path = this.uris.get(position).toString();
        Intrinsics.checkNotNullExpressionValue(path, "dataSet[position].toString()");
        // Audio files show the music icon instead of the play button
        if(StringsKt.endsWith(path, ".m4a", false)){
            binding.btnPlay.setVisibility(View.GONE);
            binding.btnMusic.setVisibility(View.VISIBLE);
        }


        // A new listener is created on each bind and captures the position at that moment.
        binding.itemLayout.setOnClickListener(new SavedVideoClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        return this.uris.size();
    }

    /**
     * Returning the position makes each row its own view type, so a holder is reused only for the
     * same position; visibility changes made for one row, such as hiding the play button,
     * therefore do not carry over to another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Holds the row's binding so onBindViewHolder can reach the child views without looking them
     * up again.
     */
    public final class SavedVideoViewHolder extends RecyclerView.ViewHolder {
        public final SavedVideoItemBinding binding;


        public SavedVideoViewHolder(SavedVideoItemBinding b) {
            super(b.root);
            this.binding = b;
        }
    }
}
