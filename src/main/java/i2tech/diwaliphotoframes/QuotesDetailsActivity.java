/*
 * Shows one quote body at a time from the static QuotesListingActivity.arrayListQuotes, starting
 * at the index passed in the intent. Previous and Next move through the list, and the action bar
 * title shows the current place and the total. The Done menu item hands the shown text to the
 * add-text screen through static fields and closes this screen. A Facebook native ad is requested
 * in onCreate and fills the ad views when it loads; on error the ad area is hidden, and onDestroy
 * releases the ad.
 */
package i2tech.diwaliphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import utils.AdConfig;
import utils.Constants;

public class QuotesDetailsActivity extends FBAdUtilsActivity implements View.OnClickListener {

    private TextView tvData;

    /**
     * Zero-based index into arrayListQuotes; the buttons keep it between 0 and size - 1.
     */
    int position = 0;

    private NativeAd nativeAd;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The native ad holds this screen's registered views until it is destroyed.
        nativeAd.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
        // The ad request starts before the quote is shown; its callbacks run later and touch only
        // the ad views.
        loadFBNativeAd();
        if (getIntent() != null) {
            // A missing extra gives the first quote.
            position = getIntent().getIntExtra(Constants.selectedQuotePosition, 0);
        }
        // The list must already hold an entry at this index, or get throws.
        tvData.setText(QuotesListingActivity.arrayListQuotes.get(position).getBody());

        setActionbarTitle(position);
    }

    private void init() {
        tvData = findViewById(R.id.tvData);

        findViewById(R.id.btnPrev).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);

        // Lets long quotes scroll inside the text view; each button press scrolls back to the top.
        tvData.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_Done:
                // Marks that the text came from quotes and passes the body now shown, which may be
                // a later quote than the one first opened.
                Constants.isFromQuotes = true;
                AddTextActivity.strQuotes = tvData.getText().toString();
                startActivity(new Intent(this, AddTextActivity.class));
                finish();
                return true;
            case android.R.id.home:
                // The home arrow goes through onBackPressed, so it also reopens the listing
                // screen.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // The scroll resets even when the button cannot move and the text stays the same.
                tvData.scrollTo(0, 0);
                // At the last index Next does nothing; with 5 quotes at position 4 the text stays
                // and the title is rebuilt with "5" and "5".
                if (!(position == QuotesListingActivity.arrayListQuotes.size() - 1)) {
                    position = position + 1;
                    tvData.setText(QuotesListingActivity.arrayListQuotes.get(position).getBody());
                }
                break;
            case R.id.btnPrev:
                tvData.scrollTo(0, 0);
                // Prev stops at index 0 in the same way.
                if (!(position == 0)) {
                    position = position - 1;
                    tvData.setText(QuotesListingActivity.arrayListQuotes.get(position).getBody());
                }
                break;
        }
        // The title is rebuilt after every button press, whether the position changed or not.
        setActionbarTitle(position);
    }

    @Override
    public void onBackPressed() {
        // Back explicitly reopens the listing screen, then finishes this one.
        startActivity(new Intent(this, QuotesListingActivity.class));
        finish();
        super.onBackPressed();
    }

    void setActionbarTitle(int currentPos) {
        // Fills the strTitleQuoteDetail format with the one-based position and the list size;
        // position 2 in a list of 10 gives "3" and "10".
        getSupportActionBar().setTitle(String.format(getString(R.string.strTitleQuoteDetail), String.valueOf(currentPos + 1), String.valueOf(QuotesListingActivity.arrayListQuotes.size())));
    }

    private void loadFBNativeAd() {
        final NativeAdLayout nativeAdLayout = findViewById(R.id.fb_native_ad_container);
        final MediaView mvAdMedia = findViewById(R.id.native_ad_media);
        final TextView tvAdTitle = findViewById(R.id.native_ad_title);
        final TextView tvAdBody = findViewById(R.id.native_ad_body);
        final TextView tvAdSocialContext = findViewById(R.id.native_ad_social_context);
        final TextView tvAdSponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        final Button btnAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        final MediaView ivAdIcon = findViewById(R.id.native_ad_icon);
        final LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // Hidden on error and shown once an ad loads.
        final LinearLayout ad_unit = findViewById(R.id.ad_unit);

        // Create a native ad request with the configured placement ID.
        nativeAd = new NativeAd(this, AdConfig.FB_NATIVE);

// Create a listener object for the native ad events.
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load.
                ad_unit.setVisibility(View.GONE);
                // The loading label is hidden on both error and load.
                findViewById(R.id.tvAdLoading).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed.
                if (ad != nativeAd) {
                    // Ignores a callback for any ad object other than the one this screen holds.
                    return;
                }

                ad_unit.setVisibility(View.VISIBLE);
                findViewById(R.id.tvAdLoading).setVisibility(View.GONE);

                // Set the Text.
                tvAdTitle.setText(nativeAd.getAdvertiserName());
                tvAdBody.setText(nativeAd.getAdBodyText());
                tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                tvAdSponsoredLabel.setText(R.string.sponsored);
                btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                btnAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Views that respond to clicks: icon, media and CTA button.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(ivAdIcon);
                clickableViews.add(mvAdMedia);
                clickableViews.add(btnAdCallToAction);

                // Add the AdChoices view.
                AdOptionsView adOptionsView = new AdOptionsView(QuotesDetailsActivity.this, nativeAd, null);
                // Clears any earlier AdChoices view so only one stays in the container.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView);

                // Register the clickable views for interaction.
                nativeAd.registerViewForInteraction(nativeAdLayout, mvAdMedia, ivAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

// Initiate a request to load an ad.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }

}
