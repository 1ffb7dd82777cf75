/*
 * Binds a list of frame beans to the rows of a RecyclerView. Each row loads its frame image from
 * the app's assets with Glide and shows the bean's display name. Tapping a row opens
 * PhotoEditorActivity with the frame's asset path as an extra. The activity given at construction
 * is both Glide's lifecycle owner and the context that starts the editor.
 */
package Adapter;

import Bean.ThumbnailBean;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import i2tech.diwaliphotoframes.PhotoEditorActivity;
import i2tech.diwaliphotoframes.R;

import java.util.List;

import utils.Constants;

/**
 * One row per frame, showing the frame from assets and its label. Tapping a row opens the editor
 * with that frame.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, not copied, so later changes to it reach
     * getItemCount and binding only once the adapter is notified.
     */
    private List<ThumbnailBean> mItems;
    private Activity mActivity;

    public GridAdapter(Activity activity, List<ThumbnailBean> mItems) {
        this.mItems = mItems;
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThumbnailBean bean = mItems.get(position);
        Glide.with(mActivity)
                .load("file:///android_asset/" + bean.getImagePath())
                .placeholder(R.drawable.placeholder)
                .into(holder.ivImage);
        holder.tvName.setText(bean.getDisplayName());
        // Bound to the bean, not to a position, so it stays right when a wrapping adapter shifts
        // the rows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, PhotoEditorActivity.class);
            intent.putExtra(Constants.selectedFrameImagePath, bean.getImagePath());
            mActivity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
