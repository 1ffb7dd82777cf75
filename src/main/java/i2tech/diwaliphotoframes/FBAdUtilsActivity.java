/*
 * Base activity that gives its subclasses Facebook Audience Network helpers: one interstitial kept
 * in mInterstitialAd, banner and rectangle ad views, and a sliding drawer whose handle icon
 * follows the drawer's open or closed state. loadFBInterstitialAd stores the listener that
 * showFBInterstitialAd later calls when no usable ad is loaded, so a load must come before a show.
 * The dismissal of the ad and that fallback both report through the same listener. onCreate sets
 * mActivity, which the loaders use as their context, so the loaders belong after super.onCreate.
 * onDestroy destroys the interstitial and clears the application cache.
 */
package i2tech.diwaliphotoframes;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import interfaces.FBAdClosedListener;

import utils.AdConfig;
import utils.DeviceUtils;
import utils.Utility;

public class FBAdUtilsActivity extends AppCompatActivity {
    public InterstitialAd mInterstitialAd = null;
    /**
     * This is null until onCreate runs, and every ad loader passes it as the context.
     */
    Activity mActivity;
    SlidingDrawer slidingDrawer;
    /**
     * Stays null until the first call to loadFBInterstitialAd; each later call replaces it.
     */
    FBAdClosedListener adClosedListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        System.gc();
        // Every subclass clears the application cache whenever it is destroyed.
        Utility.clearApplicationCache(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    public void loadFBInterstitialAd(FBAdClosedListener fbAdClosedListener) {
        adClosedListener = fbAdClosedListener;
        // The previous interstitial is destroyed before it is replaced, so only one is ever held.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        mInterstitialAd = new InterstitialAd(mActivity, AdConfig.FB_INTERSTITIAL);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Only dismissal notifies the caller, while load errors are just logged; a failed
                // load therefore reaches the caller through the else branch in
                // showFBInterstitialAd.
                fbAdClosedListener.isFBAdClosed(true);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Ad==> ", "Interstitial onError - " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Ad==> ", "Interstitial onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                mInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build();
        // Loading is asynchronous, so isAdLoaded stays false until onAdLoaded fires.
        mInterstitialAd.loadAd(loadAdConfig);
    }

    public void showFBInterstitialAd() {
        // Only an ad that is loaded and not invalidated is shown; otherwise the listener fires at
        // once, so the caller moves on as if the ad had closed.
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated()) {
            mInterstitialAd.show();
        } else {
            adClosedListener.isFBAdClosed(true);
        }
    }

    public AdView loadFBBanner(RelativeLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
        }
        // Tablets get a BANNER_HEIGHT_90 banner and other devices a BANNER_HEIGHT_50 one.
        boolean isTablet = DeviceUtils.isTablet(mActivity);
        AdView adView = new AdView(mActivity, AdConfig.FB_BANNER, isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
        Log.e("FB Ad==> ", "loadBanner");
        return adView;
    }

    public AdView loadFBRectangle(AdView fbAdLayoutRect) {
        // The previous rectangle view is destroyed; the new one is returned unattached, so the
        // caller must add it to a layout.
        if (fbAdLayoutRect != null) {
            fbAdLayoutRect.destroy();
        }
        AdView adView = new AdView(mActivity, AdConfig.FB_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Ad==> ", "Ract onError - " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Ad==> ", "Ract onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);
        return adView;
    }


    public void setSlidingDrawerListener(Activity activity) {
        // The drawer and its handle are looked up in the given activity, so its layout must
        // contain both ids.
        slidingDrawer = activity.findViewById(R.id.slidingDrawer);
        final ImageView handle = activity.findViewById(R.id.handle);
        // The handle starts with the open icon, and the listeners below swap icons on the UI
        // thread as the drawer opens and closes.
        handle.setBackgroundResource(R.drawable.ic_slide_open_full);
        slidingDrawer.setOnDrawerOpenListener(() -> activity.runOnUiThread(() -> handle.setBackgroundResource(R.drawable.ic_slide_close_full)));
        slidingDrawer.setOnDrawerCloseListener(() -> activity.runOnUiThread(() -> handle.setBackgroundResource(R.drawable.ic_slide_open_full)));
    }

    public void sliderClose() {
        // Does nothing if setSlidingDrawerListener has not run.
        if (slidingDrawer != null) {
            slidingDrawer.animateClose();
        }
    }

}
