/*
 * RecyclerView adapter that shows video models as rows holding only a thumbnail.
 * onCreateViewHolder inflates the row, requires the thumbnail view and wraps it in a
 * VideoItemBinding. onBindViewHolder loads the model's medium thumbnail URL with Picasso and
 * attaches a VideoClickListener, which reports the position with a video tag to the shared
 * itemClickListener.
 */
package ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import holders.VideoItemBinding;

import in.vinit.glipshare.R;
import in.vinit.glipshare.models.videoData.VideoDataModel;

import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import listener.ItemClickListener;

import androidx.viewbinding.ViewBindings;

public final class VideoAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<VideoDataModel> videos;
    public final ItemClickListener itemClickListener;

    public VideoAdapter(Context context, List<VideoDataModel> videos, ItemClickListener mItemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(videos, "dataSet");
        Intrinsics.checkNotNullParameter(mItemClickListener, "mItemClickListener");
        this.context = context;
        this.videos = videos;
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        // The thumbnail is the only child this row requires; if it is absent, the exception names
        // its resource ID.
        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_thumbnail);
        if (thumbnail != null) {
            RelativeLayout parentLayout = (RelativeLayout) view;
            VideoItemBinding binding = new VideoItemBinding(parentLayout, thumbnail, parentLayout);
            return new VideoViewHolder(binding);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_thumbnail)));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        VideoDataModel model = this.videos.get(position);
        // The URL comes through a chain of getters, so the snippet, thumbnails and medium entries
        // must all be non-null at bind time; passing null as the callback means load success or
        // failure is not reported.
        Picasso.with(this.context).load(model.getSnippet().getThumbnails().getMedium().getUrl()).into(viewHolder.binding.ivThumbnail, null);
        ((RelativeLayout)viewHolder.binding.itemLayout).setOnClickListener(new VideoClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the row it was
        // created for.
        return position;
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final VideoItemBinding binding;

        public VideoViewHolder(VideoItemBinding b) {
            super((RelativeLayout) b.root);
            this.binding = b;
        }
    }
}
