// Stand-in for the Audience Network SDK (com.facebook.ads): SDK start-up; nothing to set up, as there are never ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
