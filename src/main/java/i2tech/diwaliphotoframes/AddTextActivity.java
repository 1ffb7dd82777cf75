/*
 * Lets the user type text and style a preview of it with a font, a solid color or a
 * bitmap-textured shader, then renders the preview into a bitmap. That bitmap reaches
 * PhotoEditorActivity through its static field before the activity finishes. onCreate calls
 * openAddTextDialog, which wires the editor and save button and fills the font list, color grid
 * and shader grid. Three buttons switch which of those panels is visible. When the screen was
 * opened from quotes and a preference flag allows it, an interstitial ad is loaded, and saving
 * shows it; the result is then produced from the ad's close callback rather than directly.
 */
package i2tech.diwaliphotoframes;

import Adapter.ColorAdapter;
import Adapter.FontAdapter;
import Adapter.ShaderAdapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

import utils.AdMobUtils;
import utils.AppPreferences;
import utils.Constants;
import utils.Utility;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AddTextActivity extends FBAdUtilsActivity implements View.OnClickListener {
    /**
     * Static text copied into the editor and preview when the screen opens, if it is not empty.
     */
    public static String strQuotes = "";
    private AdMobUtils adMobUtils;
    private EditText etContent;
    private GridView gridViewColor;
    private GridView gridview_shader;

    TextView tvPreview;

    /**
     * Cells of the color grid; the first eight match arrayColorCode index for index, and the ninth
     * (index 8) opens a color picker instead.
     */
    int arrayColor[] = {R.drawable.color1, R.drawable.color2,
            R.drawable.color3, R.drawable.color4, R.drawable.color5,
            R.drawable.color6, R.drawable.color7, R.drawable.color8,
            R.drawable.button20};

    int arrayColorCode[] = {Color.parseColor("#f44236"), Color.parseColor("#e91d62"), Color.parseColor("#9b27b0"),
            Color.parseColor("#3e50b4"), Color.parseColor("#2095f2"), Color.parseColor("#019587"),
            Color.parseColor("#4baf4f"), Color.parseColor("#fdc006")};

    private ListView mListFontFace;
    private ShaderAdapter shaderGridAdapter;
    private LinearLayout shader_layout;
    /**
     * Selects the shader family shown in the grid: 0 candy, 1 hot metal, 2 the text set; the
     * grid's click handler uses it to choose which array to index.
     */
    private int shaderPosition = 0;
    /**
     * Last decoded shader texture; the BitmapShader on the preview paint draws from it.
     */
    private Bitmap localBitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before openAddTextDialog, which finds every view by id.
        setContentView(R.layout.activity_addtext);
        openAddTextDialog();

       // The save button checks the same two conditions to decide whether to show an ad, so the ad
       // is loaded only when it may be shown.
       if((Constants.isFromQuotes) && AppPreferences.getIsAsShown(AddTextActivity.this)) {
            loadInterstitialAd();
       }
    }

    /**
     * Set when the AdMob interstitial fails to load, so the save button shows the fallback
     * interstitial instead.
     */
    boolean isAdMobLoadFailed = false;
    private void loadInterstitialAd() {
        adMobUtils = new AdMobUtils(this);
        adMobUtils.loadInterstitialAd(new AdMobUtils.InterstitialAdClosedListener() {
            @Override
            public void isAdMobAdClosed(boolean isClosed) {
                // Clearing the preference makes later openings skip the ad path; the text is then
                // rendered and the activity closes.
                AppPreferences.setIsAsShown(AddTextActivity.this, false);
                setFinalResult();
            }

            @Override
            public void isAdMobAdLoadFailed(boolean isAdFailedToLoad) {
                isAdMobLoadFailed = true;
                // On AdMob load failure a second interstitial is loaded, and its close callback
                // does the same flag reset and rendering.
                loadFBInterstitialAd(isFBAdClosed -> {
                    AppPreferences.setIsAsShown(AddTextActivity.this, false);
                    setFinalResult();
                });
            }
        });
    }

    /**
     * Conversion helpers that read the system-wide display metrics rather than those of any given
     * context.
     */
    public static class DynamicUnitUtils {

        /**
         * This method converts device specific pixels to density independent
         * pixels.
         *
         * @param px A value in px (pixels) unit. Which we need to convert into dp
         * @return A int value to represent dp equivalent to px value
         */
        public static int convertPixelsToDp(int px) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Rounded to the nearest whole dp; at density 2.0, 25 px gives 12.5, which rounds to
            // 13 dp.
            return Math.round(px / (metrics.density));
        }

        /**
         * This method converts dp unit to equivalent pixels, depending on device
         * density.
         *
         * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
         * @return A int value to represent px equivalent to dp depending on device density
         */
        public static int convertDpToPixels(float dp) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // At density 3.0, 10 dp becomes 30 px.
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
        }

        public static int convertSpToPixels(float sp) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Scaled density includes the user's font scale; at a scaled density of 2.0, 14 sp
            // becomes 28 px.
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
        }

        public static int convertPixelsToSp(int px) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Divides by the scaled density, so the user's font scale is taken into account.
            return Math.round(px / (metrics.scaledDensity));
        }

        public static int convertDpToSp(float dp) {
            // The dp value in pixels, converted to sp. Example: at font scale 1.0, 20 dp is 20 sp.
            return convertPixelsToSp(convertDpToPixels(dp));
        }
    }

    /**
     * Wires every control of the screen and must run after setContentView.
     */
    private void openAddTextDialog() {
        etContent = findViewById(R.id.etContent);
        tvPreview = findViewById(R.id.tvPreview);
        findViewById(R.id.btnFonts).setOnClickListener(this);
        findViewById(R.id.btnShader).setOnClickListener(this);
        findViewById(R.id.btnColor).setOnClickListener(this);

        hideKeyboard(etContent);

        // The text watcher is only registered further down, so this setText does not trigger its
        // size bands; the sizes are set explicitly and the cursor is moved to the end.
        if (strQuotes.length() > 0) {
            etContent.setText(strQuotes);
            tvPreview.setText(strQuotes);
            etContent.setTextSize(12);
            tvPreview.setTextSize(20);
            etContent.setSelection(etContent.getText().length());
        }

        findViewById(R.id.ivSave).setOnClickListener(v -> {
            // Text that is empty or only whitespace shows a toast, and nothing is saved.
            if (etContent.getText().toString().trim().length() > 0) {
                if ((Constants.isFromQuotes) && AppPreferences.getIsAsShown(AddTextActivity.this)) {
                    // Cleared before the ad is shown, so a second tap goes straight to
                    // setFinalResult; on this path setFinalResult runs from the ad's close
                    // callback.
                    Constants.isFromQuotes = false;
                    if (isAdMobLoadFailed) {
                        showFBInterstitialAd();
                    }else {
                        adMobUtils.showInterstitialAd();
                    }
                }else{
                    setFinalResult();
                }
            } else {
                Toast.makeText(AddTextActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charsequence, int start,
                                      int before, int count) {
                // Sizes in sp fall into length bands: under 10 characters the preview is 30, up to
                // 30 characters it is 25, up to 50 it is 25 with the field at 18, and beyond that
                // 18 and 15. For example, 40 characters give a preview of 25 and a field of 18.
                int length = charsequence.length();
                if (length < 10) {
                    tvPreview.setTextSize(30);
                    etContent.setTextSize(20);
                } else if (length <= 30) {
                    tvPreview.setTextSize(25);
                    etContent.setTextSize(20);
                } else if (length <= 50) {
                    tvPreview.setTextSize(25);
                    etContent.setTextSize(18);
                } else {
                    tvPreview.setTextSize(18);
                    etContent.setTextSize(15);
                }
                // The preview mirrors the field's full text after every change.
                tvPreview.setText(etContent.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charsequence, int start,
                                          int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final RelativeLayout layout = findViewById(R.id.relPreview);
        final ImageView ivColorDialog = findViewById(R.id.ivColordialog);
        // The picker opens on the first palette color, and OK recolors the preview container's
        // background, not the text.
        if (ivColorDialog != null)
            ivColorDialog.setOnClickListener(v -> {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(AddTextActivity.this, arrayColorCode[0], true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        layout.setBackgroundColor(color);
                    }
                });
                dialog.show();
            });

        // These must run here because onClick uses the panels they look up.
        populateFontsData();
        populateColorData();
        populateShaderData();
    }

    @Override
    public void onClick(View v) {
        // Each button hides the keyboard, shows its own panel and hides the other two.
        switch (v.getId()) {
            case R.id.btnFonts:
                hideKeyboard(v);
                mListFontFace.setVisibility(View.VISIBLE);
                shader_layout.setVisibility(View.GONE);
                gridViewColor.setVisibility(View.GONE);
                break;
            case R.id.btnShader:
                hideKeyboard(v);
                mListFontFace.setVisibility(View.GONE);
                shader_layout.setVisibility(View.VISIBLE);
                gridViewColor.setVisibility(View.GONE);
                break;
            case R.id.btnColor:
                hideKeyboard(v);
                mListFontFace.setVisibility(View.GONE);
                shader_layout.setVisibility(View.GONE);
                gridViewColor.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Populate All types of Fonts data and set it into ListView
     */
    List<String> arrayFonts = null;

    private void populateFontsData() {
        try {
            // Font file names from the fonts asset folder; on a click the same name is joined to
            // the folder path to load the typeface.
            arrayFonts = Utility.getFontNameFromAssets(getApplicationContext(), Constants.folderFonts);

            if (arrayFonts.size() > 0) {
                FontAdapter fontAdapter = new FontAdapter(AddTextActivity.this, arrayFonts);
                mListFontFace = findViewById(R.id.lvFonts);
                mListFontFace.setAdapter(fontAdapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A Typeface is created from assets on every tap and applied only to the preview.
        mListFontFace.setOnItemClickListener((parent, view, position, id) -> {
            Typeface typeface = Typeface.createFromAsset(getAssets(), Constants.folderFonts + "/" + arrayFonts.get(position));
            tvPreview.setTypeface(typeface);
        });
    }

    /**
     * Populate Shader data and set it into GridView
     */
    private void populateShaderData() {
        shader_layout = findViewById(R.id.llShader);
        gridview_shader = findViewById(R.id.gridvShader);

        // The candy set is shown first, which matches the initial shaderPosition of 0.
        shaderGridAdapter = new ShaderAdapter(getApplicationContext(), Constants.image_ids_candy);
        gridview_shader.setAdapter(shaderGridAdapter);

        Button btnCandy = findViewById(R.id.btnCandy);
        Button btnMetal = findViewById(R.id.btnMetal);
        Button btnMore = findViewById(R.id.btnMore);

        // Each tab sets shaderPosition together with a new adapter, so a grid tap indexes the same
        // array that the grid is showing.
        btnCandy.setOnClickListener(view -> {
            shaderPosition = 0;
            shaderGridAdapter = new ShaderAdapter(getApplicationContext(), Constants.image_ids_candy);
            gridview_shader.setAdapter(shaderGridAdapter);
        });

        btnMetal.setOnClickListener(view -> {
            shaderPosition = 1;
            shaderGridAdapter = new ShaderAdapter(getApplicationContext(), Constants.image_ids_hot_metal);
            gridview_shader.setAdapter(shaderGridAdapter);
        });

        btnMore.setOnClickListener(view -> {
            shaderPosition = 2;
            shaderGridAdapter = new ShaderAdapter(getApplicationContext(), Constants.image_ids_text);
            gridview_shader.setAdapter(shaderGridAdapter);
        });

        gridview_shader.setOnItemClickListener((parent, view, position, id) -> {
            if (shaderPosition == 0) {
                // The tapped cell's position indexes the array of the active family to pick the
                // resource to decode.
                localBitmap = BitmapFactory.decodeResource(getResources(), Constants.image_ids_candy[position]);
            } else if (shaderPosition == 1) {
                localBitmap = BitmapFactory.decodeResource(getResources(), Constants.image_ids_hot_metal[position]);
            } else if (shaderPosition == 2) {
                localBitmap = BitmapFactory.decodeResource(getResources(), Constants.image_ids_text[position]);
            }
            // MIRROR tiling on both axes repeats the texture flipped, so text larger than the
            // bitmap is still filled.
            BitmapShader shader = new BitmapShader(localBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
            etContent.clearFocus();
            // While a shader is set on the paint it draws the glyphs in place of the text color;
            // invalidate is needed because changing the paint does not redraw the view.
            tvPreview.getPaint().setShader(shader);
            tvPreview.invalidate();
        });
    }

    /**
     * Populate Color data and set it into GridView
     */
    protected void populateColorData() {
        gridViewColor = findViewById(R.id.gridvColor);
        ColorAdapter colorAdapter = new ColorAdapter(getApplicationContext(),
                arrayColor);
        gridViewColor.setAdapter(colorAdapter);
        gridViewColor.setOnItemClickListener((parent, view, position, id) -> {
            // Index 8 is the ninth drawable; it opens a picker that starts on green instead of
            // reading arrayColorCode.
            if (position == 8) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(AddTextActivity.this, Color.GREEN, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // The shader is removed first; while it stayed on the paint, the new text
                        // color would not show.
                        tvPreview.getPaint().setShader(null);
                        tvPreview.setTextColor(color);
                    }
                });
                dialog.show();
            } else {
                tvPreview.getPaint().setShader(null);
                tvPreview.setTextColor(arrayColorCode[position]);
            }
        });
    }

    /**
     * Render the preview text into a bitmap and hand it to the photo editor.
     */
    void setFinalResult() {
        // Renders only when the preview holds non-blank text, otherwise the activity stays open.
        // The bitmap takes the preview's current laid-out width and height, and the view draws
        // itself into it.
        if (tvPreview.getText() != null
                && tvPreview.getText().toString().trim().length() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(tvPreview.getWidth(), tvPreview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            tvPreview.draw(canvas);
            PhotoEditorActivity.bitmapText = bitmap;
            finish();
        }
    }

    void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the window that holds the given view; flag 0 requests no
        // special behaviour.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * When both sizes are positive, the view is measured to exactly those dp sizes in pixels;
     * otherwise its existing measurement is used. It is laid out at the origin and drawn into a
     * bitmap of the measured size. For example, 100 by 50 dp at density 2.0 gives a 200 by 100 px
     * bitmap.
     */
    public static Bitmap createBitmapFromView(View view, int widthDp, int heightDp) {

        if ((widthDp > 0) && (heightDp > 0)) {
            int widthPx = DynamicUnitUtils.convertDpToPixels(widthDp);
            int heightPx = DynamicUnitUtils.convertDpToPixels(heightDp);

            view.measure(View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY));
        }

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background drawable is painted first, then the view is drawn over it.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        }

        view.draw(canvas);

        return bitmap;
    }
}
