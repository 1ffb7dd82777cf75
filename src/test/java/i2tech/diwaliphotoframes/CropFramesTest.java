/*
 * Drives the crop screen and the two frame-list screens, with the photo handed between screens
 * through the static Constants.bitmapPhoto. Each crop test seeds that field, launches CropActivity
 * and taps the crop menu item. It then checks the next started activity and the bitmap left in
 * Constants.bitmapPhoto. The frame-list tests force RecyclerView rows into existence with row()
 * before tapping them, and assertOpensFrame checks that a tap opens PhotoEditorActivity with the
 * frame's asset path.
 */
package i2tech.diwaliphotoframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import utils.Constants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropFramesTest {

    /**
     * Runs every task queued on the paused main looper, such as posted callbacks and ad listeners,
     * so their effects are visible to the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a 200x100 photo of three vertical bands, 50, 100 and 50 pixels wide, so a crop shows
     * which columns it kept.
     */
    private static Bitmap photo() {
        int[] c = new int[200 * 100];
        for (int i = 0; i < c.length; i++) {
            int x = i % 200;
            c[i] = x < 50 ? 0xffff0000 : x < 150 ? 0xff0000ff : 0xff00ff00;
        }
        return Bitmap.createBitmap(c, 200, 100, Bitmap.Config.ARGB_8888);
    }

    /**
     * Cropping must finish the activity; getNextStartedActivity also removes the returned intent
     * from the queue.
     */
    private static Intent cropAndGetNext(CropActivity a) {
        shadowOf(a).clickMenuItem(R.id.actionCrop);
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void cropToFixedSquareOpensFrameList() {
        // The second pass idles the looper before cropping so ad loading has run and
        // mInterstitialAd is set; cropping must still open the frame list.
        for (boolean adFailed : new boolean[]{false, true}) {
            Bitmap src = photo();
            Constants.bitmapPhoto = src;
            CropActivity a = Robolectric.buildActivity(CropActivity.class).setup().get();
            if (adFailed) {
                idle();
                assertNotNull(a.mInterstitialAd);
            }
            a.findViewById(R.id.fixedAspectRatioToggle).performClick();
            Intent next = cropAndGetNext(a);
            assertEquals(GridNewActivity.class.getName(), next.getComponent().getClassName());
            // A square crop of the 200x100 photo is 100x100 and, centred, starts at x = 50, which
            // is exactly the middle band.
            assertTrue(Constants.bitmapPhoto.sameAs(Bitmap.createBitmap(src, 50, 0, 100, 100)));
        }
    }

    @Test
    public void rotateThenFreeCropAndZeroRatio() {
        Constants.bitmapPhoto = photo();
        CropActivity a = Robolectric.buildActivity(CropActivity.class).setup().get();
        ((SeekBar) a.findViewById(R.id.aspectRatioXSeek)).setProgress(0);
        // Progress 0 must read 10 on the ratio label, not 0.
        assertEquals("10", ((TextView) a.findViewById(R.id.tvAspectRatioX)).getText().toString());
        a.findViewById(R.id.ibRotate).performClick();
        cropAndGetNext(a);
        // Rotating turns 200x100 into 100x200, and the free crop keeps the whole rotated image.
        assertEquals(100, Constants.bitmapPhoto.getWidth());
        assertEquals(200, Constants.bitmapPhoto.getHeight());
    }

    @Test
    public void cropSharedImage() throws Exception {
        Bitmap src = photo();
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Constants.bitmapPhoto = null;
        Intent i = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        Robolectric.buildActivity(CropActivity.class, i).setup();
        try {
            // The shared image must be decoded pixel for pixel into Constants.bitmapPhoto; the
            // static flag is cleared in finally because it outlives this test and would change
            // other tests' flows.
            assertTrue(CropActivity.isFromExternalGallery);
            assertTrue(src.sameAs(Constants.bitmapPhoto));
        } finally {
            CropActivity.isFromExternalGallery = false;
        }
    }

    /**
     * Scrolls to the row, measures with unspecified specs and lays out in a 4000-pixel-tall box so
     * the adapter binds that position; findViewHolderForAdapterPosition returns null for an
     * unbound row.
     */
    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void assertOpensFrame(FBAdUtilsActivity a, View row, String name) {
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("i2Images/" + name, next.getStringExtra(Constants.selectedFrameImagePath));
    }

    @Test
    public void frameListWithCollapsedAds() {
        Robolectric.buildActivity(GridNewActivity.class).setup();
        // Launching a second time must still leave four entries in the static thumbnail list, so
        // repeated launches do not append duplicates.
        GridNewActivity a = Robolectric.buildActivity(GridNewActivity.class).setup().get();
        idle();
        assertEquals(4, GridNewActivity.arrListThumbnails.size());
        for (int i = 0; i < 4; i++) {
            assertEquals("Frame - " + (i + 1), GridNewActivity.arrListThumbnails.get(i).getDisplayName());
        }
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Five adapter items: four frames plus one ad row at position 4, which must collapse to
        // GONE with zero height.
        assertEquals(5, rv.getAdapter().getItemCount());
        View ad = row(rv, 4);
        idle();
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getLayoutParams().height);
        assertOpensFrame(a, row(rv, 3), "frame4.png");
    }

    @Test
    public void frameGridToggle() {
        GridActivity a = Robolectric.buildActivity(GridActivity.class).setup().get();
        idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) rv.getLayoutManager();
        MenuItem item = ((Toolbar) a.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_toggle);
        // The toggle switches between two columns and one, and the menu title then offers the
        // other layout.
        assertEquals(2, lm.getSpanCount());
        shadowOf(a).clickMenuItem(R.id.action_toggle);
        assertEquals(1, lm.getSpanCount());
        assertEquals(a.getString(R.string.strToggleShowGrid), item.getTitle().toString());
        shadowOf(a).clickMenuItem(R.id.action_toggle);
        assertEquals(2, lm.getSpanCount());
        assertEquals(a.getString(R.string.strToggleShowList), item.getTitle().toString());
        assertOpensFrame(a, row(rv, 1), "frame2.png");
    }
}
