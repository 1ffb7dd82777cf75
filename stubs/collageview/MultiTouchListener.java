// Stand-in for the collage library's MultiTouchListener: one finger moves the view, two fingers
// also scale and rotate it.
package collageview;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    /** Up to two finger positions of the previous event, in the parent's coordinates. */
    private final float[] last = new float[4];
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] now = new float[4];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != lifted) {
                now[count * 2] = event.getX(i);
                now[count * 2 + 1] = event.getY(i);
                count++;
            }
        }
        // Parent coordinates do not move with the view's own transform.
        view.getMatrix().mapPoints(now);
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            if (count == 1) {
                view.setTranslationX(view.getTranslationX() + now[0] - last[0]);
                view.setTranslationY(view.getTranslationY() + now[1] - last[1]);
            } else {
                view.setTranslationX(view.getTranslationX() + (now[0] + now[2] - last[0] - last[2]) / 2);
                view.setTranslationY(view.getTranslationY() + (now[1] + now[3] - last[1] - last[3]) / 2);
                float scale = view.getScaleX() * distance(now) / distance(last);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle(now) - angle(last));
            }
        }
        System.arraycopy(now, 0, last, 0, 4);
        lastCount = count;
        return true;
    }

    private static float distance(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
