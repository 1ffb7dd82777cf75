/*
 * Runs the photo editing screen. The user's photo sits in a collage view with a touch listener, an
 * asset frame image sits in ivFrames, and stickers sit on a sticker view. The llMain layout is
 * captured to a bitmap for saving, sharing or setting as wallpaper. The photo is passed between
 * screens through the static Constants.bitmapPhoto, which onResume reapplies, and a text bitmap
 * arrives through the static bitmapText and becomes a sticker. Save, share and wallpaper all go
 * through saveImage, which shows an interstitial first while one is pending and replays the chosen
 * action from the ad-closed callback.
 */
package i2tech.diwaliphotoframes;

import Adapter.StickerAdapter;
import Adapter.ThumbnailAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collageview.CollageView;
import collageview.MultiTouchListener;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import emum.EnumDialogButtonClick;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.ImageEntry;

import util.Picker;

import utils.AdMobUtils;
import utils.AppPreferences;
import utils.Constants;
import utils.DialogUtils;
import utils.RecyclerItemClickListener;
import utils.Utility;

public class PhotoEditorActivity extends FBAdUtilsActivity implements View.OnClickListener, Picker.PickListener {

    AdMobUtils adMobUtils;
    private LinearLayout llMain;

    private CollageView ivPhoto;
    private ImageView ivFrames, ivHint, ivHintClose;
    RecyclerView rvFramesThumbnail;
    private StickerView stickerView;

    /**
     * Filled outside this class before this screen resumes; onResume turns it into one sticker and
     * sets it back to null.
     */
    public static Bitmap bitmapText;
    /**
     * Menu item id of the chosen save, share or wallpaper action, kept so the ad-closed callbacks
     * can replay it; 0 until a menu item is picked.
     */
    private int actionPerform = 0;
    /**
     * Once true, saveImage shows the Facebook interstitial instead of the AdMob one.
     */
    boolean isAdMobLoadFailed = false;
    /**
     * True from loadInterstitialAd until either ad's closed callback runs; while true, saveImage
     * shows an ad instead of saving.
     */
    boolean isAdNeedToShow = false;
    /**
     * Sticker file names from the assets folder, reloaded on each dialog open; the grid click
     * handler reads the name at the tapped position.
     */
    List<String> arrayStickers = null;

    /**
     * Set by the YES choice of the success dialog so the next successful pick goes on to the crop
     * screen.
     */
    boolean isNewStart = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Adds the text bitmap once, then clears it so a later resume does not add the same
        // sticker again.
        if (bitmapText != null) {
            loadSticker(new BitmapDrawable(getResources(), bitmapText));
            bitmapText = null;
        }
        // Reapplied on every resume so a photo replaced by another screen through
        // Constants.bitmapPhoto shows here.
        ivPhoto.setImageBitmap(Constants.bitmapPhoto);
        // Clears the quote text that the quotes detail screen hands to the add-text screen.
        AddTextActivity.strQuotes = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        getSupportActionBar().hide();
        setSlidingDrawerListener(PhotoEditorActivity.this);

        // Asset path of the frame chosen before this screen opened; it can only be applied after
        // init has looked up ivFrames.
        String imagePath = getIntent().getStringExtra(Constants.selectedFrameImagePath);

        // Must run first: floatingButtonEvents and setFramesToView use the views that init looks
        // up.
        init();

        // Hides the hint and stores the hint preference as false, so a hint made visible in init
        // is turned off again here.
        floatingButtonEvents();
        setFramesToView(imagePath);
        // stickerView is assigned here, before onResume can add a text sticker to it.
        initStickerLib();
        setFramesThumbnailToView();
    }

    private void init() {

        // Arms isAdNeedToShow, so the first save, share or wallpaper action shows an ad before
        // anything is written.
        loadInterstitialAd();

        llMain = findViewById(R.id.llMain);
        ivPhoto = findViewById(R.id.ivPhoto);
        ivFrames = findViewById(R.id.ivFrames);
        ivHint = findViewById(R.id.ivHint);
        ivHintClose = findViewById(R.id.ivHintClose);
        rvFramesThumbnail = findViewById(R.id.rvFramesThumbnail);

        ivHintClose.setOnClickListener(this);

        llMain.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);

        findViewById(R.id.ibGallery).setOnClickListener(this);
        findViewById(R.id.ibFrames).setOnClickListener(this);
        findViewById(R.id.ibFilter).setOnClickListener(this);
        findViewById(R.id.ibAddText).setOnClickListener(this);
        findViewById(R.id.ibQuotes).setOnClickListener(this);

        findViewById(R.id.ibAddsticker).setOnClickListener(this);


        ivPhoto.setOnTouchListener(new MultiTouchListener());

        // The hint shows only while the stored preference is still true.
        if (AppPreferences.getHintMain(this)) {
            ivHint.setVisibility(View.VISIBLE);
            ivHintClose.setVisibility(View.VISIBLE);
        }
        // This lambda replaces the listener set above, so close taps are handled here and not by
        // onClick.
        ivHintClose.setOnClickListener(view -> {
            ivHint.setVisibility(View.GONE);
            ivHintClose.setVisibility(View.GONE);
            AppPreferences.setHintMain(this, false);
        });
    }

    @Override
    public void onClick(View view) {

        // Any tap on a registered view dismisses the hint first and stores that it was seen.
        hideHintLayout();

        switch (view.getId()) {
            case R.id.ibAddsticker:
                sliderClose();
                openDialogStickers();
                break;
            case R.id.ibFilter:
                startActivity(new Intent(this, FilterActivity.class));
                break;
            case R.id.ibGallery:
                sliderClose();
                PickImage();
                break;
            case R.id.ibFrames:
                Intent intentFrame = new Intent(this, GridNewActivity.class);
                intentFrame.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentFrame);
                // When the photo came from an external gallery, this screen finishes after opening
                // the frame grid, and the flag is reset so this happens once.
                if (CropActivity.isFromExternalGallery) {
                    CropActivity.isFromExternalGallery = false;
                    finish();
                }
                break;
            case R.id.ibAddText:
                sliderClose();
                startActivity(new Intent(this, AddTextActivity.class));
                break;
            case R.id.ibQuotes:
                sliderClose();
                startActivity(new Intent(this, QuotesListingActivity.class));
                break;
            case R.id.ivHintClose:
                hideHintLayout();
                break;
        }
    }

    private void loadInterstitialAd() {
        isAdNeedToShow = true;
        adMobUtils = new AdMobUtils(PhotoEditorActivity.this);
        adMobUtils.loadInterstitialAd(new AdMobUtils.InterstitialAdClosedListener() {
            @Override
            public void isAdMobAdClosed(boolean isClosed) {
                isAdNeedToShow = false;
                // Replays the stored action; with isAdNeedToShow now false, saveImage starts the
                // save task instead of another ad.
                saveImage(actionPerform);
            }

            @Override
            public void isAdMobAdLoadFailed(boolean isFailed) {
                // Fall back to the Facebook interstitial
                isAdMobLoadFailed = true;
                // A Facebook close does the same replay as an AdMob close.
                loadFBInterstitialAd(isClosed -> {
                    isAdNeedToShow = false;
                    saveImage(actionPerform);
                });
            }
        });
    }

    private void setFramesToView(String imagePath) {
        try {
            // setBackground needs API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ivFrames.setBackground(Utility.getAssetImage(this, imagePath));
            } else {
                ivFrames.setBackgroundDrawable(Utility.getAssetImage(this, imagePath));
            }
        } catch (Exception e) {
            // Any failure while loading the asset keeps the previous frame and only shows a toast.
            Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    void setFramesThumbnailToView() {

        rvFramesThumbnail.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvFramesThumbnail.setLayoutManager(mLayoutManager);
        // The adapter and the click handler both index the static
        // GridNewActivity.arrListThumbnails, so a tapped position maps to the same entry.
        rvFramesThumbnail.setAdapter(new ThumbnailAdapter(this, GridNewActivity.arrListThumbnails));

        rvFramesThumbnail.addOnItemTouchListener(new RecyclerItemClickListener(this, rvFramesThumbnail, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                setFramesToView(GridNewActivity.arrListThumbnails.get(position).getImagePath());
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        }));
    }

    private void initStickerLib() {
        stickerView = findViewById(R.id.sticker_view);

        stickerView.configDefaultIcons();
        // Stickers start unlocked so they can be edited; the save task locks them before capture.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    private void loadSticker(Drawable drawable) {
        if (drawable != null) {
            stickerView.addSticker(new DrawableSticker(drawable), 1);
        } else {
            Toast.makeText(this, "Error!, Please try again", Toast.LENGTH_LONG).show();
        }
    }

    public void PickImage() {
        // Single-image mode; the result returns through onPickedSuccessfully or onCancel on this
        // activity.
        Picker picker = new Picker.Builder(this, this, R.style.ThemeNoActionbar)
                .setPickMode(Picker.PickMode.SINGLE_IMAGE)
                .build();

        picker.startActivity();
    }

    @Override
    public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
        Log.d("", "Picked images  " + images.toString());
        // An empty result leaves the current photo unchanged.
        if (images.size() > 0) {
            // Replaces the shared photo, so onResume and other screens see the new one too.
            Constants.bitmapPhoto = Utility.decodeFile(images.get(0).path);
            ivPhoto.setImageBitmap(null);
            ivPhoto.setImageBitmap(Constants.bitmapPhoto);

            // Only a pick started from the success dialog continues to cropping; the flag is
            // cleared first so later gallery picks just replace the photo here.
            if (isNewStart) {
                isNewStart = false;
                Intent intentCrop = new Intent(this, CropActivity.class);
                intentCrop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentCrop);
            }
        }
    }

    @Override
    public void onCancel() {
        // A cancelled new-start pick leaves later gallery picks on this screen.
        isNewStart = false;
    }

    private void openDialogStickers() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_stickers);
        GridView gridVStickers = dialog.findViewById(R.id.gridvStickers);
        Button btnClose = dialog.findViewById(R.id.btnClose);

        try {
            // Reads the file names in the stickers asset folder; on IOException the grid gets no
            // adapter, but the dialog still opens.
            arrayStickers = Utility.getFontNameFromAssets(getApplicationContext(), Constants.folderStickers);
            if (arrayStickers.size() > 0) {
                gridVStickers.setAdapter(new StickerAdapter(this, arrayStickers));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        btnClose.setOnClickListener(view -> dialog.dismiss());

        gridVStickers.setOnItemClickListener((parent, view, position, id) -> {
            // Path is the folder plus "/" plus the tapped file name; loadSticker shows a toast if
            // no drawable comes back.
            loadSticker(Utility.loadDrawableFromAssets(PhotoEditorActivity.this, Constants.folderStickers + "/" + arrayStickers.get(position)));
            dialog.dismiss();
        });

        dialog.show();
    }

    void hideHintLayout() {
        // Only a visible hint is hidden, so the preference is written once per shown hint.
        if (ivHint.isShown()) {
            ivHint.setVisibility(View.GONE);
            ivHintClose.setVisibility(View.GONE);
            AppPreferences.setHintMain(this, false);
        }
    }

    private void floatingButtonEvents() {

        ivHint.setVisibility(View.GONE);
        ivHintClose.setVisibility(View.GONE);
        AppPreferences.setHintMain(this, false);

        FabSpeedDial fabSpeedDial = findViewById(R.id.fab_speed_dial);
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.actionSave:
                        // Each item stores its id before calling saveImage, so an ad shown instead
                        // can replay the same action when it closes.
                        actionPerform = R.id.actionSave;
                        saveImage(actionPerform);
                        break;
                    case R.id.actionShare:
                        actionPerform = R.id.actionShare;
                        saveImage(actionPerform);
                        break;
                    case R.id.actionSetWallpaper:
                        actionPerform = R.id.actionSetWallpaper;
                        saveImage(actionPerform);
                        break;
                }
                return false;
            }
        });
    }

    void saveImage(int actionPerform) {
        // Example: the first Save tap with AdMob loaded shows the ad and returns; closing it sets
        // isAdNeedToShow to false and calls saveImage(R.id.actionSave), which now starts the task.
        // Only loadInterstitialAd sets the flag to true, and only init calls it, so later taps
        // save at once.
        if (isAdNeedToShow) {
            // Saving resumes once the interstitial is closed
            if (isAdMobLoadFailed) {
                showFBInterstitialAd();
            } else {
                adMobUtils.showInterstitialAd();
            }
        } else {
            new saveImageAsyncTask(actionPerform).execute();
        }
    }

    /**
     * Captures and writes the image on a worker thread, using the current time in milliseconds as
     * the name, and for the wallpaper action also sets the wallpaper; dialogs and toasts stay in
     * onPreExecute and onPostExecute.
     */
    private class saveImageAsyncTask extends AsyncTask<Void, Void, Void> {

        int id;
        /**
         * A null or empty value after doInBackground means the save failed; onPostExecute checks
         * for both.
         */
        String strSavedImagePath = "";
        /**
         * Only the wallpaper action sets this.
         */
        boolean isWallSet = false;

        saveImageAsyncTask(int theActionId) {
            this.id = theActionId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress text depends on the action; any id other than save or share gets the
            // wallpaper text.
            if (id == R.id.actionSave) {
                DialogUtils.showProgressDialog(PhotoEditorActivity.this, getString(R.string.str_loading_save));
            } else if (id == R.id.actionShare) {
                DialogUtils.showProgressDialog(PhotoEditorActivity.this, getString(R.string.strPleaseWait));
            } else {
                DialogUtils.showProgressDialog(PhotoEditorActivity.this, getString(R.string.strSettingWall));
            }

            // Locks the stickers before the layout is captured, so no handles are drawn. The
            // dismiss branch of the success dialog sets it back to unlocked.
            stickerView.setLocked(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Captures llMain as currently drawn, with the stickers already locked in
            // onPreExecute.
            Bitmap bitmap = Utility.viewToBitmap(llMain);
            strSavedImagePath = Utility.SaveImage(PhotoEditorActivity.this, bitmap, String.valueOf(System.currentTimeMillis()));

            if (id == R.id.actionSetWallpaper) {
                // The wallpaper uses the same captured bitmap; its result is only reported if the
                // save also returned a path.
                isWallSet = Utility.setWallpaper(PhotoEditorActivity.this, bitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            DialogUtils.dismissProgressDialog();
            // A failed save shows one error toast for every action, so share and wallpaper results
            // are only reported after a successful save.
            if (strSavedImagePath != null && strSavedImagePath.length() > 0) {
                if (id == R.id.actionSave) {

                    openSuccessDialog(getString(R.string.str_msg_photo_saved));
                } else if (id == R.id.actionShare) {
                    // Sharing opens no dialog here; a success dialog follows only from
                    // onActivityResult with the share request code.
                    Utility.shareImage(PhotoEditorActivity.this, strSavedImagePath);
                } else {
                    if (isWallSet) {
                        openSuccessDialog(getString(R.string.str_msg_wall_set));
                    } else {
                        Toast.makeText(PhotoEditorActivity.this, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(PhotoEditorActivity.this, "Error! Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_SHARE_INTENT) {
            openSuccessDialog(getString(R.string.app_name));
        }
    }

    private void openSuccessDialog(String theMsg) {
        // Adds one to the stored ad counter each time a success dialog opens.
        AppPreferences.setAdShownCounter(this, AppPreferences.getAdShownCounter(this) + 1);

        DialogUtils.openDialogRectangleAd_YES_NO_DISMISS(this, theMsg, getString(R.string.str_msg_new), actionId -> {
            // YES starts a fresh pick that leads to cropping. NO clears the task and opens the
            // creations screen marked as saved. Any other result returns to editing.
            if (actionId == EnumDialogButtonClick.YES.getButtonClicked()) {
                isNewStart = true;

                PickImage();
            } else if (actionId == EnumDialogButtonClick.NO.getButtonClicked()) {
                Intent goCreation = new Intent(PhotoEditorActivity.this, MyCreationActivity.class);
                goCreation.putExtra(Constants.KEY_IS_PHOTO_SAVED, true);
                goCreation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goCreation);
                finish();
            } else {
                // Undoes the lock from onPreExecute; the YES and NO branches leave the stickers
                // locked.
                stickerView.setLocked(false);
            }
        });
    }

    void hideKeyboard(View view) {
        // Hides the soft keyboard for the window that the given view is attached to.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void onBackPressed() {
        // Back clears the whole task and starts over at MainActivity instead of returning to the
        // previous screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
