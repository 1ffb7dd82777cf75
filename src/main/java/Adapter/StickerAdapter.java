/*
 * Feeds a GridView with sticker images. Each cell is an ImageView from row_image, and Glide loads
 * into it the asset path built from the sticker's file name.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import i2tech.diwaliphotoframes.R;

import java.util.List;

import utils.Constants;

/**
 * GridView adapter with one cell per sticker file name in assets/stickers.
 */
public class StickerAdapter extends ArrayAdapter<String> {

    public StickerAdapter(Context context, List<String> names) {
        // Layout id 0 is never used, because getView inflates its own cells instead of calling the
        // superclass.
        super(context, 0, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_image, parent, false);
        }
        Glide.with(getContext())
                .load(String.format(Constants.stickersPath, Constants.folderStickers, getItem(position)))
                .into((ImageView) convertView);
        return convertView;
    }
}
