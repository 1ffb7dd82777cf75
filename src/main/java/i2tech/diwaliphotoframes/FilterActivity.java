/*
 * Previews colour filters on the photo shared through Constants.bitmapPhoto. Each button redraws
 * that shared photo, not the last result, through one of the static matrices into a new bitmap
 * held in bitmapFiltered. Because of this, filters never stack: pressing Sepia and then Invert
 * gives a plain invert.
 */
package i2tech.diwaliphotoframes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import utils.Constants;

/**
 * Applies a colour filter to the shared Constants.bitmapPhoto. Done stores the filtered photo for
 * the editor, which reads it again on resume; Back leaves the photo unchanged.
 */
public class FilterActivity extends FBAdUtilsActivity implements View.OnClickListener {

    /**
     * Index 0 is the original photo.
     */
    static final ColorMatrix[] FILTERS = new ColorMatrix[4];

    static {
        // Index 0 stays null. applyFilter treats a null matrix as no filter and returns the photo
        // itself.
        FILTERS[1] = new ColorMatrix();
        FILTERS[1].setSaturation(0);
        // Sepia is greyscale first, then each channel scaled (red 1, green 0.85, blue 0.65), so a
        // grey of 200 becomes about 200, 170, 130.
        FILTERS[2] = new ColorMatrix();
        FILTERS[2].setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.85f, 0.65f, 1f);
        FILTERS[2].postConcat(tint);
        // Invert makes each colour channel 255 minus itself (a red of 40 becomes 215) and keeps
        // alpha as it is.
        FILTERS[3] = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    private ImageView ivFilterPhoto;
    private Bitmap bitmapFiltered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        getSupportActionBar().setTitle(R.string.strTitleFilter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ivFilterPhoto = findViewById(R.id.ivFilterPhoto);
        findViewById(R.id.btnOriginal).setOnClickListener(this);
        findViewById(R.id.btnGrayscale).setOnClickListener(this);
        findViewById(R.id.btnSepia).setOnClickListener(this);
        findViewById(R.id.btnInvert).setOnClickListener(this);

        // Starts as the unfiltered photo, so pressing Done before any button writes back the same
        // bitmap.
        bitmapFiltered = Constants.bitmapPhoto;
        ivFilterPhoto.setImageBitmap(bitmapFiltered);
    }

    @Override
    public void onClick(View view) {
        // The Original button matches no case and keeps 0, which gives the photo itself.
        int filter = 0;
        switch (view.getId()) {
            case R.id.btnGrayscale:
                filter = 1;
                break;
            case R.id.btnSepia:
                filter = 2;
                break;
            case R.id.btnInvert:
                filter = 3;
                break;
        }
        bitmapFiltered = applyFilter(Constants.bitmapPhoto, FILTERS[filter]);
        ivFilterPhoto.setImageBitmap(bitmapFiltered);
    }

    /**
     * A new bitmap of the photo drawn through the colour matrix; the photo itself when there is no
     * photo or no matrix.
     */
    static Bitmap applyFilter(Bitmap photo, ColorMatrix matrix) {
        if (photo == null || matrix == null) {
            return photo;
        }
        // ARGB_8888 keeps alpha, which the invert matrix passes through. The new bitmap has the
        // photo's size and is drawn at 0,0, so pixels map one to one.
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(photo, 0, 0, paint);
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Done:
                Constants.bitmapPhoto = bitmapFiltered;
                finish();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
