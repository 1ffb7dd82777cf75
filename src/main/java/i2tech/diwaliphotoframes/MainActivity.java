/*
 * Home screen that wires its buttons to the app's flows. Start opens the Picker for one image; its
 * callback decodes the chosen file into the shared Constants.bitmapPhoto before opening
 * CropActivity. The other buttons open the frame grid, the saved creations, sharing, the store
 * page or the about dialog. A grid of other apps is built from three parallel Constants arrays,
 * and Back asks through an exit dialog before finishing.
 */
package i2tech.diwaliphotoframes;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import androidx.core.app.ActivityCompat;

import emum.EnumDialogButtonClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ImageEntry;

import util.Picker;

import utils.AdMobUtils;
import utils.Constants;
import utils.DialogUtils;
import utils.Utility;

/**
 * Home screen: starts a new photo (pick, crop, frame, edit), opens the frame browser and the saved
 * creations, and links to sharing, rating, about and the other apps.
 */
public class MainActivity extends FBAdUtilsActivity implements View.OnClickListener, Picker.PickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Saving writes to the shared storage folder, which needs the user's consent from Android 6 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No onRequestPermissionsResult is handled here, so the screen carries on while the
            // request is shown.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnFrames).setOnClickListener(this);
        findViewById(R.id.btnMyCreations).setOnClickListener(this);
        findViewById(R.id.btnShareApp).setOnClickListener(this);
        findViewById(R.id.btnRate).setOnClickListener(this);
        findViewById(R.id.btnAbout).setOnClickListener(this);

        populateMoreApps();
        // The banner is loaded after setContentView, so that adContainer can be found.
        new AdMobUtils(this).loadBanner(findViewById(R.id.adContainer));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStart:
                // Uses single-image mode with the no-action-bar theme; this activity gets the
                // result through onPickedSuccessfully or onCancel.
                new Picker.Builder(this, this, R.style.ThemeNoActionbar)
                        .setPickMode(Picker.PickMode.SINGLE_IMAGE)
                        .build()
                        .startActivity();
                break;
            case R.id.btnFrames:
                startActivity(new Intent(this, GridActivity.class));
                break;
            case R.id.btnMyCreations:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
            case R.id.btnShareApp:
                DialogUtils.shareAppLink(this);
                break;
            case R.id.btnRate:
                DialogUtils.openAppLink(this, getPackageName());
                break;
            case R.id.btnAbout:
                DialogUtils.openDialogAboutUs(this);
                break;
        }
    }

    private void populateMoreApps() {
        List<Map<String, Object>> apps = new ArrayList<>();
        // arrAppName, arrAppThumb and arrAppPackageName are read by the same index, so they must
        // have the same length. The loop runs over the names, so a shorter thumb array would
        // throw.
        for (int i = 0; i < Constants.arrAppName.length; i++) {
            Map<String, Object> app = new HashMap<>();
            app.put("name", Constants.arrAppName[i]);
            app.put("thumb", Constants.arrAppThumb[i]);
            apps.add(app);
        }
        GridView gvMoreApps = findViewById(R.id.gvMoreApps);
        // SimpleAdapter binds each map's thumb to ivAppThumb and its name to tvAppName, pairing
        // the two arrays by order.
        gvMoreApps.setAdapter(new SimpleAdapter(this, apps, R.layout.row_more_app,
                new String[]{"thumb", "name"}, new int[]{R.id.ivAppThumb, R.id.tvAppName}));
        gvMoreApps.setOnItemClickListener((parent, view, position, id) -> {
            String link = Constants.arrAppPackageName[position];
            // The last entry is a full address rather than a package name.
            if (link.startsWith("http")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } else {
                DialogUtils.openAppLink(this, link);
            }
        });
    }

    @Override
    public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
        // An empty result opens nothing, and only the first image is used even if more arrive.
        if (images.size() > 0) {
            // Set before the crop screen starts, so the shared bitmap holds this photo when that
            // screen opens.
            Constants.bitmapPhoto = Utility.decodeFile(images.get(0).path);
            startActivity(new Intent(this, CropActivity.class));
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onBackPressed() {
        // The listener gets the pressed button as an EnumDialogButtonClick ordinal. YES finishes,
        // RATE opens the store page and stays on this screen, and any other value does nothing
        // here.
        DialogUtils.openExitDialogNativeAd(this, getString(R.string.strExitTitle), getString(R.string.strExitMsg), actionId -> {
            if (actionId == EnumDialogButtonClick.YES.getButtonClicked()) {
                finish();
            } else if (actionId == EnumDialogButtonClick.RATE.getButtonClicked()) {
                DialogUtils.openAppLink(this, getPackageName());
            }
        });
    }
}
