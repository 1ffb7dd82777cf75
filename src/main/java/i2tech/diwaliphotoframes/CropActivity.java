/*
 * Lets the user crop the photo held in the shared Constants.bitmapPhoto, which is either the
 * bitmap an earlier screen left there or an image shared into the app with ACTION_SEND. When the
 * crop action is chosen, an interstitial ad is shown. When that ad closes, or when the Facebook
 * fallback has no ad to show, the cropped bitmap is written back to Constants.bitmapPhoto and
 * GridNewActivity opens. onCreate calls init before it sets the image, and it calls setSeekBars
 * last, so every view exists before bitmaps and listeners are attached to it. The two aspect-ratio
 * fields are shared by the seek bar listeners, and each listener updates one side while reading
 * the other.
 */
package i2tech.diwaliphotoframes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

import utils.AdMobUtils;
import utils.Constants;
import utils.Utility;

/**
 * This class extends from FBAdUtilsActivity to manage Facebook audience network
 * once this activity finished.
 * This class is responsible for crop the image.
 */

public class CropActivity extends FBAdUtilsActivity implements View.OnClickListener {

    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X", ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ROTATE_NINETY_DEGREES = 90;
    /**
     * This class only ever sets this to true, and only for a shared-in image; because it is static
     * it keeps that value after this activity finishes.
     */
    public static boolean isFromExternalGallery = false;
    private CropImageView cropImageView;
    /**
     * Both sides start at 10, a square 10:10 ratio that matches what init gives the cropper and
     * the labels.
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES,
            mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    private SeekBar aspectRatioXSeek, aspectRatioYSeek;
    private ToggleButton fixedAspectRatioToggle;
    private TextView tvAspectRatioX, tvAspectRatioY;
    private AdMobUtils adMobUtils;
    /**
     * Set by the AdMob load-failure callback; from then on the crop action shows the Facebook
     * interstitial instead of the AdMob one.
     */
    private boolean isAdMobLoadFailed = false;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ratios are saved so they survive recreation; onRestoreInstanceState runs after
        // onCreate, so the restored values reach only the fields, not the labels or the cropper,
        // until a seek bar moves.
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_crop);

        getSupportActionBar().setTitle(getString(R.string.strTitleCrop));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        // The ad starts loading before the image is set, which gives it time to be ready when the
        // user taps crop.
        loadInterstitialAd();
        // currently executing intent
        Intent currentIntent = getIntent();
        // A share from another app carries the image URI in EXTRA_STREAM; any other launch crops
        // the bitmap the previous screen left in Constants.bitmapPhoto.
        if (Intent.ACTION_SEND.equals(currentIntent.getAction())) {
            isFromExternalGallery = true;
            Bundle extras = currentIntent.getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri imageUri = extras.getParcelable(Intent.EXTRA_STREAM);
                // With a null URI nothing is loaded and the cropper stays without an image.
                if (imageUri != null) {
                    try {
                        // On IOException a toast is shown and this screen closes, so an older
                        // Constants.bitmapPhoto is never cropped in place of the shared image.
                        Constants.bitmapPhoto = Utility.getBitmapFromUri(this, imageUri);
                    } catch (IOException e) {
                        Toast.makeText(this, "Error! Fetching image, Please try again.", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        finish();
                        return;
                    }
                    cropImageView.setImageBitmap(Constants.bitmapPhoto);
                }
            }
        } else {
            // Launches that are not shares take this branch.
            cropImageView.setImageBitmap(Constants.bitmapPhoto);
        }
        // The seek bar and toggle listeners are attached only after the image is in place.
        setSeekBars();
    }

    private void init() {
        // initializing variables
        cropImageView = findViewById(R.id.CropImageView);
        aspectRatioXSeek = findViewById(R.id.aspectRatioXSeek);
        aspectRatioYSeek = findViewById(R.id.aspectRatioYSeek);
        tvAspectRatioX = findViewById(R.id.tvAspectRatioX);
        tvAspectRatioY = findViewById(R.id.tvAspectRatioY);
        fixedAspectRatioToggle = findViewById(R.id.fixedAspectRatioToggle);
        ImageButton ibRotate = findViewById(R.id.ibRotate);
        ImageButton ibRotateReverse = findViewById(R.id.ibRotateReverse);

        // intializing property of variables
        aspectRatioXSeek.setEnabled(false);
        aspectRatioYSeek.setEnabled(false);

        // setting listener of variables
        ibRotate.setOnClickListener(this);
        ibRotateReverse.setOnClickListener(this);

        // setting default data
        tvAspectRatioX.setText("" + mAspectRatioX);
        tvAspectRatioY.setText("" + mAspectRatioY);
        // The cropper starts at the same 10:10 ratio as the fields, so the first seek bar change
        // keeps the other side at 10.
        cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionCrop:
                // The preview screen opens from the ad's close callback.
                if (isAdMobLoadFailed) {
                    showFBInterstitialAd();
                } else {
                    adMobUtils.showInterstitialAd();
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Initializing onClick for rotate buttons.
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibRotate:
                // A failed rotation is only logged, and the image keeps its current orientation.
                try {
                    cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ibRotateReverse:
                try {
                    cropImageView.rotateImage(-ROTATE_NINETY_DEGREES);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * This method is responsible for loading interstitial AdMob Ads and its listener.
     */

    private void loadInterstitialAd() {
        adMobUtils = new AdMobUtils(this);
        adMobUtils.loadInterstitialAd(new AdMobUtils.InterstitialAdClosedListener() {
            @Override
            public void isAdMobAdClosed(boolean isAdClosed) {
                // Closing the AdMob ad is what opens the preview; the crop action itself never
                // calls moveToPreviewScreen directly.
                moveToPreviewScreen();
            }

            @Override
            public void isAdMobAdLoadFailed(boolean isFailed) {
                isAdMobLoadFailed = true;
                // The Facebook listener leads to the same place, so either ad network ends at
                // moveToPreviewScreen.
                loadFBInterstitialAd(isClosed -> moveToPreviewScreen());
            }
        });
    }

    private void setSeekBars() {
        // While the toggle is off the crop window is free-form and the seek bars are locked, but
        // the last ratio values stay in the fields.
        fixedAspectRatioToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cropImageView.setFixedAspectRatio(isChecked);
            if (isChecked) {
                aspectRatioXSeek.setEnabled(true);
                aspectRatioYSeek.setEnabled(true);
            } else {
                aspectRatioXSeek.setEnabled(false);
                aspectRatioYSeek.setEnabled(false);
            }
        });

        aspectRatioXSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // The cropper throws IllegalArgumentException for a ratio value of 0 or less (for
            // example progress 0), so the error is caught here. The field is assigned after the
            // call, so it keeps the last value the cropper accepted.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    cropImageView.setAspectRatio(progress, mAspectRatioY);
                    mAspectRatioX = progress;
                    tvAspectRatioX.setText("" + mAspectRatioX);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        aspectRatioYSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // This mirrors the X listener: with X at 10 and progress 16 the ratio becomes
                    // 10:16, and progress 0 is rejected while mAspectRatioY keeps its last value.
                    cropImageView.setAspectRatio(mAspectRatioX, progress);
                    mAspectRatioY = progress;
                    tvAspectRatioY.setText("" + mAspectRatioY);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    void moveToPreviewScreen() {
        // The cropped result replaces the shared bitmap so the next screen reads it, and finish
        // keeps this screen off the back stack.
        Constants.bitmapPhoto = cropImageView.getCroppedImage();
        Intent intent = new Intent(CropActivity.this, GridNewActivity.class);
        startActivity(intent);
        finish();
    }
}
