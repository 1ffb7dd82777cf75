// Stand-in for the AdMob SDK (com.google.android.gms.ads.initialization): start-up status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
