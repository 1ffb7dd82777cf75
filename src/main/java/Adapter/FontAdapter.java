/*
 * Lists font file names. ArrayAdapter builds each row's TextView from row_text with the name as
 * its text, and getView then sets that row's typeface from the matching file in the fonts asset
 * folder.
 */
package Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import i2tech.diwaliphotoframes.R;

import java.util.List;

import utils.Constants;

/**
 * List adapter that shows each font file's name written in that font from assets/fonts.
 */
public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Context context, List<String> fontFiles) {
        super(context, R.layout.row_text, fontFiles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        // A new Typeface is loaded from assets on every bind, recycled rows included.
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constants.folderFonts + "/" + getItem(position)));
        return textView;
    }
}
