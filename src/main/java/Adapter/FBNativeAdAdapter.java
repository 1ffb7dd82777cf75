package Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import i2tech.diwaliphotoframes.R;

import utils.DialogUtils;

/**
 * Shows all rows of a wrapped adapter with an Audience Network native ad row after every
 * AD_INTERVAL of them. An ad row that fails to load collapses to zero height.
 */
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int AD_INTERVAL = 4;
    /**
     * Kept apart from the wrapped adapter's own view types.
     */
    private static final int TYPE_AD = 900;

    private String mPlacementId;
    private RecyclerView.Adapter mWrapped;

    private FBNativeAdAdapter(String placementId, RecyclerView.Adapter wrapped) {
        mPlacementId = placementId;
        mWrapped = wrapped;
    }

    /**
     * With AD_INTERVAL 4: rows 0-3 are wrapped rows 0-3, row 4 is an ad, rows 5-8 are wrapped
     * rows 4-7, and so on.
     */
    private boolean isAd(int position) {
        return (position + 1) % (AD_INTERVAL + 1) == 0;
    }

    private int wrappedPosition(int position) {
        return position - position / (AD_INTERVAL + 1);
    }

    @Override
    public int getItemCount() {
        int count = mWrapped.getItemCount();
        return count + count / AD_INTERVAL;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : mWrapped.getItemViewType(wrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_fb_native_ad_dialog, parent, false), mPlacementId);
        }
        return mWrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows load their ad once, when they are created.
        if (!(holder instanceof AdViewHolder)) {
            mWrapped.onBindViewHolder(holder, wrappedPosition(position));
        }
    }

    public static class Builder {
        private String mPlacementId;
        private RecyclerView.Adapter mWrapped;

        private Builder(String placementId, RecyclerView.Adapter wrapped) {
            mPlacementId = placementId;
            mWrapped = wrapped;
        }

        public static Builder with(String placementId, RecyclerView.Adapter wrapped) {
            return new Builder(placementId, wrapped);
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(mPlacementId, mWrapped);
        }
    }

    /**
     * Loads one native ad for its row and fills the views with DialogUtils.showNativeAd, as the
     * exit dialog does.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View itemView, String placementId) {
            super(itemView);
            final NativeAd nativeAd = new NativeAd(itemView.getContext(), placementId);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A zero height keeps the collapsed row out of the list's layout.
                    itemView.getLayoutParams().height = 0;
                    itemView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd != ad) {
                        return;
                    }
                    DialogUtils.showNativeAd(itemView.getContext(), itemView, nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        }
    }
}
