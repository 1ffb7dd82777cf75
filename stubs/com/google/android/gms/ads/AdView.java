// Stand-in for the AdMob SDK (com.google.android.gms.ads): an empty banner view; never has an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Fails unheard, as no listener can be set. */
    public void loadAd(AdRequest request) {
    }
}
