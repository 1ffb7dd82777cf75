// Stand-in for the sticker library's DrawableSticker: a sticker showing a Drawable.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * The drawable is drawn straight into the placed rectangle with no rotation or flip, unlike
     * the library, which applies the sticker's matrix.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect r = new Rect();
        bounds.round(r);
        drawable.setBounds(r);
        drawable.draw(canvas);
    }
}
