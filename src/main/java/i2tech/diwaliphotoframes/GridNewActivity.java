/*
 * Builds the same frame thumbnail list as the grid screen from Constants.folderNameBG and shows it
 * in a single vertical list. The list's adapter is wrapped by FBNativeAdAdapter, which uses the
 * FB_NATIVE placement. The list is static, and every onCreate clears and refills it before the
 * adapter is created. This is the screen CropActivity opens after a crop, and its options menu is
 * left empty.
 */
package i2tech.diwaliphotoframes;

import Adapter.FBNativeAdAdapter;
import Adapter.GridAdapter;

import Bean.ThumbnailBean;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import utils.AdConfig;
import utils.Constants;
import utils.Utility;

public class GridNewActivity extends FBAdUtilsActivity {

    /**
     * Static, so the list outlives this activity and is shared by all its instances.
     */
    public static ArrayList<ThumbnailBean> arrListThumbnails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        init();
        getImageFromAssets();
        setRecyclerViewDataView();
    }

    private void init() {
        getSupportActionBar().setTitle(R.string.str_title_select_frame);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the menu empty, while the Up arrow is
        // still handled in onOptionsItemSelected.
        return true;
    }

    void setRecyclerViewDataView() {
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        GridAdapter gridAdapter = new GridAdapter(this, arrListThumbnails);
        // The native ad adapter wraps the frame adapter, so the RecyclerView gets the wrapper
        // rather than GridAdapter itself.
        FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(AdConfig.FB_NATIVE, gridAdapter)
                .build();
        mRecyclerView.setAdapter(fbNativeAdAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /* load all the frames of the application by getting from assets */

    private void getImageFromAssets() {
        // Clearing first stops repeat visits from stacking entries: with 12 frames the list holds
        // 12 each time, not 24.
        if (arrListThumbnails != null && arrListThumbnails.size() > 0) {
            arrListThumbnails.clear();
        }
        try {
            // Path and label follow the same rule as GridActivity: folder + "/" + name, and a
            // 1-based number after the singular label.
            List<String> imageFrames =
                    Utility.getImageFromAssets(getApplicationContext(), Constants.folderNameBG);
            if (imageFrames != null && imageFrames.size() > 0) {
                for (int i = 0; i < imageFrames.size(); i++) {
                    ThumbnailBean bean = new ThumbnailBean();
                    bean.setName(imageFrames.get(i));
                    bean.setImagePath(Constants.folderNameBG + "/" + bean.getName());
                    bean.setDisplayName(getString(R.string.strLabelSingular) + " - " + (i + 1));
                    arrListThumbnails.add(bean);
                }
            }
        } catch (IOException e) {
            // A failed listing leaves the list empty after the clear above.
            e.printStackTrace();
        }
    }


}
