// Stand-in for the sticker library's Sticker: something StickerView draws over its children.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class Sticker {

    /** Where the sticker sits, in StickerView coordinates; set by StickerView. */
    final RectF bounds = new RectF();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker into {@link #bounds}. */
    public abstract void draw(Canvas canvas);
}
