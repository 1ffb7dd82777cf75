/*
 * Shows the saved images from the app's storage folder in a grid, using the list that
 * Utility.getSavedImagePaths returns once in onCreate. The grid and the tap handler both index
 * that same list, so a file saved while the screen is open appears only after the screen is
 * re-created. An empty list shows an OK dialog over the empty grid.
 */
package i2tech.diwaliphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import utils.Constants;
import utils.DialogUtils;
import utils.Utility;

/**
 * Lists the photos saved in the app's folder, newest first. Tapping one shares it.
 */
public class MyCreationActivity extends FBAdUtilsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getSupportActionBar().setTitle(R.string.strTitleMyCreations);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<String> savedImages = Utility.getSavedImagePaths();
        if (savedImages.isEmpty()) {
            // The OK callback is empty, so the screen stays open behind the dialog.
            DialogUtils.openDialogOK(this, getString(R.string.strTitleMyCreations), getString(R.string.strNoCreations), buttonId -> {
            });
        }

        GridView gvCreations = findViewById(R.id.gvCreations);
        // row_creation is passed to the superclass, but getView inflates it itself and casts its
        // root to ImageView, because ArrayAdapter's own getView expects a TextView.
        gvCreations.setAdapter(new ArrayAdapter<String>(this, R.layout.row_creation, savedImages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_creation, parent, false);
                }
                // centerCrop fills the whole cell and cuts off whichever side of the photo is too
                // long.
                Glide.with(getContext()).load(new File(getItem(position))).centerCrop().into((ImageView) convertView);
                return convertView;
            }
        });
        gvCreations.setOnItemClickListener((parent, view, position, id) ->
                Utility.shareImage(this, savedImages.get(position)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opened after a save, the task was cleared, so Back goes home instead of leaving the app.
        if (getIntent().getBooleanExtra(Constants.KEY_IS_PHOTO_SAVED, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
