// Stand-in for the AdMob SDK (com.google.android.gms.ads.initialization): start-up callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
