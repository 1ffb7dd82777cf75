/*
 * Covers the home screen and the screens reached from it: photo picking, the home buttons and exit
 * dialog, the filter screen and the saved-creations gallery. Photos pass between screens through
 * the static Constants.bitmapPhoto. Saved images live on a storage root shared by all tests, so
 * cleanSaved() empties it before tests that count files. pick() chains MainActivity,
 * PickerActivity and the picker's own system request, answering that request with the given
 * result. Helpers drain the main looper after launches and dialog clicks so posted work has run
 * before assertions.
 */
package i2tech.diwaliphotoframes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import util.PickerActivity;
import utils.AdMobUtils;
import utils.Constants;
import utils.Utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * Launches through create, start and resume, then drains the main looper.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A 4x3 bitmap of one colour; its width and corner pixel identify it after a round trip
     * through a file.
     */
    private static Bitmap bitmap(int color) {
        Bitmap b = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Removes and returns a queued started-activity intent, or null when none is queued, so each
     * call sees a different intent.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Clicks a button of the latest AlertDialog, then drains the looper so the dialog's handler
     * has run.
     */
    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Taps btnStart and answers the picker's system request with the given result. */
    private static MainActivity pick(int result, Intent data) {
        MainActivity main = start(MainActivity.class, null);
        // Drops any starts queued during launch so next(main) yields the picker's intent.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btnStart).performClick();
        // The picker is started with the exact intent MainActivity fired, and it must itself ask
        // for ACTION_GET_CONTENT.
        PickerActivity picker = start(PickerActivity.class, next(main));
        Intent ask = next(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        shadowOf(picker).receiveResult(ask, result, data);
        idle();
        // Whether the result is OK or cancelled, the picker must finish.
        assertTrue(picker.isFinishing());
        return main;
    }

    @Test
    public void startPicksPhotoThenCrops() throws Exception {
        File png = new File(Robolectric.setupActivity(Activity.class).getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // An OK pick with a file Uri decodes the 4x3 blue image into Constants.bitmapPhoto and
        // opens CropActivity.
        assertEquals(CropActivity.class.getName(), next(main).getComponent().getClassName());
        Bitmap photo = Constants.bitmapPhoto;
        assertEquals(4, photo.getWidth());
        assertEquals(Color.BLUE, photo.getPixel(3, 2));

        // A cancelled pick starts nothing and leaves the previous photo instance in place.
        main = pick(Activity.RESULT_CANCELED, null);
        assertNull(next(main));
        assertSame(photo, Constants.bitmapPhoto);
    }

    @Test
    public void homeButtonsAndExit() {
        MainActivity main = start(MainActivity.class, null);
        FrameLayout box = main.findViewById(R.id.adContainer);
        AdView banner = new AdMobUtils(main).loadBanner(box);
        idle();
        // The banner returned by loadBanner must become the container's first child.
        assertSame(banner, box.getChildAt(0));

        main.findViewById(R.id.btnFrames).performClick();
        assertEquals(GridActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.btnMyCreations).performClick();
        assertEquals(MyCreationActivity.class.getName(), next(main).getComponent().getClassName());

        GridView apps = main.findViewById(R.id.gvMoreApps);
        // Grid position 0 opens a store details Uri; the last position opens Constants.MoreAppLink
        // through an ACTION_VIEW intent.
        apps.performItemClick(null, 0, 0);
        assertEquals("market://details?id=i2tech.diwaligreetingcards", next(main).getDataString());
        apps.performItemClick(null, Constants.arrAppPackageName.length - 1, 0);
        Intent web = next(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Constants.MoreAppLink, web.getDataString());

        // Each back press shows the exit dialog. Negative keeps the activity, neutral opens the
        // store page for this app's own package without finishing, and only positive finishes.
        main.onBackPressed();
        button(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        button(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=" + main.getPackageName(), next(main).getDataString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void filterDoneStoresFilteredBackKeepsPhoto() {
        // Unequal channels make the grayscale result detectable: after Done all three channels
        // must match and red must not be zero, which rules out a black result.
        Constants.bitmapPhoto = bitmap(Color.rgb(200, 60, 20));
        FilterActivity f = start(FilterActivity.class, null);
        f.findViewById(R.id.btnGrayscale).performClick();
        shadowOf(f).clickMenuItem(R.id.action_Done);
        int p = Constants.bitmapPhoto.getPixel(1, 1);
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        assertNotEquals(0, Color.red(p));
        assertTrue(f.isFinishing());

        Bitmap photo = Constants.bitmapPhoto;
        f = start(FilterActivity.class, null);
        f.findViewById(R.id.btnInvert).performClick();
        // Leaving by the up button after inverting must keep the exact same bitmap instance in
        // Constants.bitmapPhoto.
        shadowOf(f).clickMenuItem(android.R.id.home);
        assertTrue(f.isFinishing());
        assertSame(photo, Constants.bitmapPhoto);
    }

    /**
     * Deletes every saved image, because the storage root is shared and files saved by other tests
     * would change the counts.
     */
    private static void cleanSaved() {
        for (String p : Utility.getSavedImagePaths()) {
            new File(p).delete();
        }
    }

    @Test
    public void myCreationsListsNewestFirstAndShares() {
        cleanSaved();
        Activity ctx = Robolectric.setupActivity(Activity.class);
        File a = new File(Utility.SaveImage(ctx, bitmap(Color.RED), "a"));
        File b = new File(Utility.SaveImage(ctx, bitmap(Color.GREEN), "b"));
        // a gets the later timestamp although it was saved first, so the grid must sort by
        // modification time, newest first.
        assertTrue(a.setLastModified(2000000000L) && b.setLastModified(1000000000L));
        MyCreationActivity m = start(MyCreationActivity.class, null);
        GridView grid = m.findViewById(R.id.gvCreations);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(a.getAbsolutePath(), grid.getAdapter().getItem(0));

        // Tapping b shares it through a chooser started for result. The wrapped ACTION_SEND
        // carries a content Uri from the app's provider authority, and the file keeps the .jpg
        // name that SaveImage gave it.
        grid.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(Constants.REQUEST_CODE_SHARE_INTENT, r.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, r.intent.getAction());
        Intent send = r.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("i2tech.diwaliphotoframes.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/b.jpg"));
    }

    @Test
    public void myCreationsEmptyAndBack() {
        cleanSaved();
        MyCreationActivity m = start(MyCreationActivity.class, null);
        // With no saved images, a dialog shows strNoCreations as its message.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(m.getString(R.string.strNoCreations),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // Back without KEY_IS_PHOTO_SAVED just finishes; with that extra set, back starts
        // MainActivity first.
        m.onBackPressed();
        assertNull(next(m));
        assertTrue(m.isFinishing());

        m = start(MyCreationActivity.class, new Intent().putExtra(Constants.KEY_IS_PHOTO_SAVED, true));
        m.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(m).getComponent().getClassName());
        assertTrue(m.isFinishing());
    }
}
