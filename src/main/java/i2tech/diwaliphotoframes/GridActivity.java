/*
 * Shows each image in the asset folder Constants.folderNameBG as a frame thumbnail in a staggered
 * vertical grid. An action-bar item toggles that grid between two columns and one. onCreate fills
 * thumbnailBeans before it creates the adapter, so the adapter starts with the full list. The menu
 * saved in onCreateOptionsMenu and the isListView flag together drive toggle, which changes the
 * span count, icon and title in step.
 */
package i2tech.diwaliphotoframes;

import Adapter.GridAdapter;

import Bean.ThumbnailBean;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import utils.Constants;
import utils.Utility;

public class GridActivity extends FBAdUtilsActivity {

    /**
     * Each activity instance gets its own list, filled once in getImageFromAssets; it stays empty
     * if the asset listing fails.
     */
    public ArrayList<ThumbnailBean> thumbnailBeans = new ArrayList<>();
    GridAdapter mAdapter;
    RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredLayoutManager;
    /**
     * false means the two-column grid, which matches the list icon that onCreateOptionsMenu sets.
     */
    private boolean isListView = false;
    /**
     * Kept so toggle can update the item; toggle is reached only from a menu selection, by which
     * point this is set.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        init();
        getImageFromAssets();
        setDataToRecyclerView();
    }

    private void init() {
        getSupportActionBar().setTitle(R.string.str_title_select_frame);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
    }

    private void setDataToRecyclerView() {
        // The manager is created with one span and then set to two, so the screen opens as a
        // two-column grid.
        mStaggeredLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredLayoutManager);
        mStaggeredLayoutManager.setSpanCount(2);
        mAdapter = new GridAdapter(this, thumbnailBeans);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_grid, menu);
        // The list icon and title offer the single-column view, which fits the starting two-column
        // state.
        this.menu = menu;
        MenuItem item = menu.findItem(R.id.action_toggle);
        item.setIcon(R.drawable.ic_action_list);
        item.setTitle(getString(R.string.strToggleShowList));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_toggle:
                toggle();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /* load all the frames of the application by getting from assets */

    private void getImageFromAssets() {
        try {
            // Each listed file name gives a path of folder + "/" + name and a 1-based label, so
            // the third file is shown as the singular label followed by " - 3".
            List<String> imageFrames = Utility.getImageFromAssets(getApplicationContext(), Constants.folderNameBG);
            if (imageFrames != null && imageFrames.size() > 0) {
                for (int i = 0; i < imageFrames.size(); i++) {
                    ThumbnailBean bean = new ThumbnailBean();
                    bean.setName(imageFrames.get(i));
                    bean.setImagePath(Constants.folderNameBG + "/" + bean.getName());
                    bean.setDisplayName(getString(R.string.strLabelSingular) + " - " + (i + 1));
                    thumbnailBeans.add(bean);
                }
            }
        } catch (IOException e) {
            // The loop cannot throw this, so a failed listing leaves the list empty and the grid
            // shows nothing.
            e.printStackTrace();
        }
    }

    /* change the view of frames by grid view and list view */
    private void toggle() {
        MenuItem item = menu.findItem(R.id.action_toggle);
        // Each tap flips the layout and swaps the icon and title so they offer the other layout:
        // list mode uses span 1, grid mode span 2.
        if (isListView) {
            mStaggeredLayoutManager.setSpanCount(2);
            item.setIcon(R.drawable.ic_action_list);
            item.setTitle(getString(R.string.strToggleShowList));
            isListView = false;
        } else {
            mStaggeredLayoutManager.setSpanCount(1);
            item.setIcon(R.drawable.ic_action_grid);
            item.setTitle(getString(R.string.strToggleShowGrid));
            isListView = true;
        }
    }

}
