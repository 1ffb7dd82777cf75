/*
 * Lists quotes in a RecyclerView under a Facebook banner. onCreate loads the layout, starts the
 * banner, parses the quotes from a JSON asset into the static list and binds that list to the
 * adapter. A tap on a row opens QuotesDetailsActivity with the row's position as an extra and
 * finishes this screen, so Back from the details screen does not return here.
 */
package i2tech.diwaliphotoframes;

import Adapter.QuotesAdapter;

import Bean.QuotesBean;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import java.util.ArrayList;

import utils.Constants;
import utils.DividerScroll;
import utils.Parser;
import utils.RecyclerItemClickListener;

public class QuotesListingActivity extends FBAdUtilsActivity {

    /**
     * Public and static, so the parsed quotes outlive this instance and are reachable through the
     * class; onCreate replaces the whole list each time the screen is created.
     */
    public static ArrayList<QuotesBean> arrayListQuotes = new ArrayList<>();

    RelativeLayout bannerAdContainer;

    AdView adViewBanner;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching the banner before destroying it leaves no destroyed view in the hierarchy; the
        // null check covers a banner that was never created.
        if (adViewBanner != null) {
            bannerAdContainer.removeView(adViewBanner);
            adViewBanner.destroy();
            adViewBanner = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_listing);

        getSupportActionBar().setTitle(R.string.strTitleQuotes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // init must follow setContentView, because findViewById finds views only in the inflated
        // layout.
        init();

        arrayListQuotes = Parser.loadJSONFromAsset(QuotesListingActivity.this);
        populateDataInRecyclerView();
    }

    private void init() {
        bannerAdContainer = findViewById(R.id.ad_view_container);

        adViewBanner = loadFBBanner(bannerAdContainer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void populateDataInRecyclerView() {
        RecyclerView rvData = findViewById(R.id.rvData);
        rvData.setHasFixedSize(true);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        DividerScroll.decorate(rvData, R.drawable.listing_divider, false, false);

        QuotesAdapter adapterQuotes = new QuotesAdapter(QuotesListingActivity.this);
        rvData.setAdapter(adapterQuotes);

        adapterQuotes.setData(arrayListQuotes);

        rvData.addOnItemTouchListener(new RecyclerItemClickListener(this,
                rvData, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(QuotesListingActivity.this, QuotesDetailsActivity.class);
                // The position is the adapter index, which is also the index into arrayListQuotes,
                // since the adapter was given that list.
                intent.putExtra(Constants.selectedQuotePosition, position);
                startActivity(intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }
}
