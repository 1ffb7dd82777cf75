/*
 * Callback through which a picked sticker is delivered as a Drawable.
 */
package interfaces;

import android.graphics.drawable.Drawable;

public interface StickerSelectionListener {
    void getStickerDrawable(Drawable stickerDrawable);
}
