// Stand-in for the FabSpeedDial library's FabSpeedDial: a floating button that shows the items of
// its app:fabMenu menu in a popup and hands the tapped one to the menu listener.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.PopupMenu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabSpeedDial extends FloatingActionButton {

    private SimpleMenuListenerAdapter menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        int menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();
        setImageResource(android.R.drawable.ic_input_add);
        setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(getContext(), this);
            popup.inflate(menuRes);
            popup.setOnMenuItemClickListener(item -> menuListener != null && menuListener.onMenuItemSelected(item));
            popup.show();
        });
    }

    public void setMenuListener(SimpleMenuListenerAdapter menuListener) {
        this.menuListener = menuListener;
    }
}
