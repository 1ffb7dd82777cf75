// Stand-in for the Audience Network SDK (com.facebook.ads): any ad object passed to listeners.
package com.facebook.ads;

public interface Ad {
}
