// Stand-in for the collage library's CollageView: a plain ImageView (moved by MultiTouchListener).
package collageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
