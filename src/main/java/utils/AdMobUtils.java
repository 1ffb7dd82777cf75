/*
 * Wraps Google Mobile Ads for one Activity: a reusable interstitial and an adaptive anchored
 * banner. loadInterstitialAd must run before showInterstitialAd, because it stores the
 * InterstitialAdClosedListener that both use to report the outcome. Callers get a close signal
 * whether or not an ad was shown, so they can continue on that one path.
 */
package utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import i2tech.diwaliphotoframes.R;

public class AdMobUtils {
    private Activity mActivity;
    private InterstitialAd mInterstitialAd = null;

    private InterstitialAdClosedListener adClosedListener;

    AdView adView = null;

    public AdMobUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * The InterstitialAd is created once per instance and reused. A new request goes out only
     * while the ad is neither loading nor loaded, so repeated calls do not stack requests.
     */
    public void loadInterstitialAd(InterstitialAdClosedListener adClosedListener) {
        this.adClosedListener = adClosedListener;

        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(mActivity);
            mInterstitialAd.setAdUnitId(mActivity.getString(R.string.Interstitial_ad_unit_id));
        }

        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("AdMob Ad==> ", "Interstitial onAdFailedToLoad");
                    // A failed load is reported so the caller need not wait for a close that will
                    // not come.
                    adClosedListener.isAdMobAdLoadFailed(true);
                }

                @Override
                public void onAdLoaded() {
                    Log.e("AdMob Ad==> ", "Interstitial onAdLoaded");
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    adClosedListener.isAdMobAdClosed(true);
                }
            });
        }
    }

    public void showInterstitialAd() {
        // With no loaded ad the close callback fires at once, so the caller moves on exactly as it
        // would after a shown ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            adClosedListener.isAdMobAdClosed(true);
        }
    }

    public AdView loadBanner(final FrameLayout adContainer) {

        // The view is replaced each time and returned at once. The rest runs later on the
        // container's message queue, where removeAllViews drops any earlier banner.
        adView = new AdView(mActivity);
        adContainer.post(() -> {
            adView.setAdUnitId(mActivity.getString(R.string.banner_ad_unit_id));

            adContainer.removeAllViews();
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            adView.loadAd(adRequest);

            Log.e("AdMob Ad==> ", "loadBanner");
        });
        return adView;
    }

    private AdSize getAdSize() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, which the SDK expects; for example, 1080 px at density 2.625
        // gives 411.4, truncated to 411.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }

    /**
     * This class passes true to both callbacks every time.
     */
    public interface InterstitialAdClosedListener {
        void isAdMobAdClosed(boolean isAdMobAdClosed);

        void isAdMobAdLoadFailed(boolean isAdMobAdLoadFailed);
    }
}
