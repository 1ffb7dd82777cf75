// Stand-in for the Android Image Cropper library's CropImageView: shows a picture fit-centred with
// a crop window over it; a drag inside moves the window, a drag at a corner resizes it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * The library's Guidelines also has ON_TOUCH, which shows the lines only during a drag; this
     * stub offers just OFF and ON.
     */
    public enum Guidelines { OFF, ON }

    /** Smallest window side, in picture pixels. */
    private static final float MIN = 10;
    private static final int MOVE = 4, NONE = -1;

    private Bitmap bitmap;
    /** The crop window, in the picture's own pixels. */
    private final RectF window = new RectF();
    private int ratioX = 1, ratioY = 1;
    private boolean fixed;
    private Guidelines guidelines = Guidelines.OFF;
    private final Paint line = new Paint(), shade = new Paint();
    /** What a drag changes: corner 0..3 (left-top, right-top, right-bottom, left-bottom), MOVE or NONE. */
    private int dragging = NONE;
    private float lastX, lastY;

    /**
     * Crop settings given as XML attributes are ignored here and go only to ImageView, unlike the
     * library, which reads its own crop attributes from them.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(Color.WHITE);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shade.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetWindow();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Aspect ratio values must be greater than 0");
        }
        ratioX = aspectRatioX;
        ratioY = aspectRatioY;
        if (fixed) {
            resetWindow();
        }
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        fixed = fixedAspectRatio;
        if (fixed) {
            resetWindow();
        }
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** Turns the picture by the given degrees; the window starts over on the turned picture. */
    public void rotateImage(int degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /** The part of the picture inside the window, or null without a picture. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        window.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** The whole picture, or the largest centred rectangle of the ratio while it is fixed. */
    private void resetWindow() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            if (fixed) {
                float cw = Math.min(w, h * ratioX / ratioY), ch = cw * ratioY / ratioX;
                window.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
            } else {
                window.set(0, 0, w, h);
            }
        }
        invalidate();
    }

    /** Picture pixels to view pixels (fit-centre, inside the padding). */
    private Matrix toView() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        Matrix m = toView();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), w = new RectF(window);
        m.mapRect(image);
        m.mapRect(w);
        canvas.drawRect(image.left, image.top, image.right, w.top, shade);
        canvas.drawRect(image.left, w.bottom, image.right, image.bottom, shade);
        canvas.drawRect(image.left, w.top, w.left, w.bottom, shade);
        canvas.drawRect(w.right, w.top, image.right, w.bottom, shade);
        canvas.drawRect(w, line);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = w.left + w.width() * i / 3, y = w.top + w.height() * i / 3;
                canvas.drawLine(x, w.top, x, w.bottom, line);
                canvas.drawLine(w.left, y, w.right, y, line);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        toView().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the four corners and the inside take a drag in this stub, while the library
                // also lets each side of the window be dragged alone.
                dragging = NONE;
                // A corner is hit within 24dp of the finger (measured in picture pixels).
                float reach = inverse.mapRadius(24 * getResources().getDisplayMetrics().density);
                float[] corners = {window.left, window.top, window.right, window.top,
                        window.right, window.bottom, window.left, window.bottom};
                for (int i = 0; i < 4 && dragging == NONE; i++) {
                    if (Math.hypot(p[0] - corners[i * 2], p[1] - corners[i * 2 + 1]) <= reach) {
                        dragging = i;
                    }
                }
                if (dragging == NONE && window.contains(p[0], p[1])) {
                    dragging = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    float dx = Math.max(-window.left, Math.min(p[0] - lastX, bitmap.getWidth() - window.right));
                    float dy = Math.max(-window.top, Math.min(p[1] - lastY, bitmap.getHeight() - window.bottom));
                    window.offset(dx, dy);
                } else if (dragging != NONE) {
                    resize(p[0], p[1]);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = p[0];
        lastY = p[1];
        return dragging != NONE;
    }

    /** Moves the dragged corner to (x, y); the opposite corner stays put. */
    private void resize(float x, float y) {
        boolean right = dragging == 1 || dragging == 2, bottom = dragging >= 2;
        float ax = right ? window.left : window.right, ay = bottom ? window.top : window.bottom;
        float w = right ? x - ax : ax - x, h = bottom ? y - ay : ay - y;
        float maxW = right ? bitmap.getWidth() - ax : ax, maxH = bottom ? bitmap.getHeight() - ay : ay;
        if (fixed) {
            float r = (float) ratioX / ratioY;
            w = Math.min(Math.max(Math.max(w, h * r), MIN * Math.max(1, r)), Math.min(maxW, maxH * r));
            h = w / r;
        } else {
            w = Math.min(Math.max(w, MIN), maxW);
            h = Math.min(Math.max(h, MIN), maxH);
        }
        float left = right ? ax : ax - w, top = bottom ? ay : ay - h;
        window.set(left, top, left + w, top + h);
    }
}
