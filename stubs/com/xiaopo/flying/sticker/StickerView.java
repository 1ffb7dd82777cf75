// Stand-in for the sticker library's StickerView: a FrameLayout that draws stickers over its
// children; a finger drags a sticker unless the view is locked.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private boolean locked, constrained;
    /** The sticker being dragged, or null. */
    private Sticker current;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in has no delete/zoom/flip icons, so there is nothing to set up. */
    public void configDefaultIcons() {
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    /** While constrained, a dragged sticker stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Adds the sticker centred in the view (position 1 is the only one callers use), scaled down to
     * at most half the view's size.
     */
    public void addSticker(Sticker sticker, int position) {
        if (getWidth() == 0) {
            post(() -> addSticker(sticker, position));
            return;
        }
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        float w = sticker.getWidth() * scale, h = sticker.getHeight() * scale;
        sticker.bounds.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    /** Takes the gesture from the children when it starts on a sticker. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            current = null;
            for (int i = stickers.size() - 1; i >= 0 && !locked; i--) {
                if (stickers.get(i).bounds.contains(event.getX(), event.getY())) {
                    current = stickers.get(i);
                    break;
                }
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        return current != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (current == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - lastX, dy = event.getY() - lastY;
            lastX = event.getX();
            lastY = event.getY();
            if (constrained) {
                dx = Math.max(-current.bounds.left, Math.min(dx, getWidth() - current.bounds.right));
                dy = Math.max(-current.bounds.top, Math.min(dy, getHeight() - current.bounds.bottom));
            }
            current.bounds.offset(dx, dy);
            invalidate();
        }
        return true;
    }
}
