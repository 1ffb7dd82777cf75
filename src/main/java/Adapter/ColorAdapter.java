/*
 * Supplies a GridView with one ImageView cell per drawable resource id in the array given at
 * construction. The grid asks getCount for the number of cells and getView for each cell, which
 * reuses a recycled view when one is passed in.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import i2tech.diwaliphotoframes.R;

/**
 * GridView adapter with one cell per drawable id.
 */
public class ColorAdapter extends BaseAdapter {

    private Context mContext;
    private int[] mDrawableIds;

    public ColorAdapter(Context context, int[] drawableIds) {
        mContext = context;
        mDrawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return mDrawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return mDrawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only a new cell is inflated from row_image, and the
        // cast below needs that layout's root to be an ImageView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_image, parent, false);
        }
        ((ImageView) convertView).setImageResource(mDrawableIds[position]);
        return convertView;
    }
}
