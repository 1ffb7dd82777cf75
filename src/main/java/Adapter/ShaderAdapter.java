package Adapter;

import android.content.Context;

/**
 * GridView adapter with one cell per shader drawable; shown like the color cells.
 */
public class ShaderAdapter extends ColorAdapter {

    public ShaderAdapter(Context context, int[] drawableIds) {
        super(context, drawableIds);
    }
}
