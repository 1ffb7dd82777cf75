// Stand-in for the Audience Network SDK (com.facebook.ads): what to cache for an interstitial.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
