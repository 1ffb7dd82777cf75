/*
 * Supplies a RecyclerView with one thumbnail row per ThumbnailBean: each row is inflated from a
 * layout, and Glide loads the bean's image from the app's assets into the row's image view,
 * showing a placeholder while it loads and center-cropping the result.
 */
package Adapter;

import Bean.ThumbnailBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import i2tech.diwaliphotoframes.R;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

    /**
     * Stored as passed in; getItemCount reads its size on every call.
     */
    private List<ThumbnailBean> mItems;
    private Context mContext;

    public ThumbnailAdapter(Context context, List<ThumbnailBean> mItems) {
        this.mItems = mItems;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_thumbnail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext)
                .load("file:///android_asset/" + mItems.get(position).getImagePath())
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .into(holder.imgThumbnail);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree again.
            imgThumbnail = itemView.findViewById(R.id.ivImage);
        }
    }

}
