/*
 * Drives the photo editor over a solid green 100x100 photo with the first frame applied, checking
 * saving, sharing, wallpaper, stickers, text, frame switching and navigation. start() seeds
 * Constants.bitmapPhoto, launches the editor with the frame path and empties the save folder, so
 * each test counts only its own files. Saving, sharing and setting wallpaper complete later, so
 * tests wait with until(), which sleeps and drains the main looper until a dialog or queued start
 * appears. Colour checks on saved images go through near(), with a per-channel tolerance, while
 * screen checks read pixels from rendered views.
 */
package i2tech.diwaliphotoframes;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import util.PickerActivity;
import utils.Constants;
import utils.Utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * PHOTO is the seeded photo's colour; FRAME1 is the colour the tests expect from frame1.png at
     * its top-left pixel and near the saved image's left edge.
     */
    static final int PHOTO = Color.rgb(0, 200, 0), FRAME1 = Color.rgb(255, 152, 0);
    /**
     * Folder under the shared external storage root where the editor's saved pictures appear.
     */
    final File dir = new File(Environment.getExternalStorageDirectory(), "DiwaliFrames");
    ActivityController<PhotoEditorActivity> c;
    PhotoEditorActivity a;

    void start() throws Exception {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(PHOTO);
        Constants.bitmapPhoto = b;
        // Launches the frame list first so its static thumbnail list is filled before the editor
        // starts.
        Robolectric.buildActivity(GridNewActivity.class).setup();
        c = Robolectric.buildActivity(PhotoEditorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhotoEditorActivity.class).putExtra(Constants.selectedFrameImagePath, "i2Images/frame1.png")).setup();
        a = c.get();
        idle();
        // The storage root is shared by every test, so leftovers are deleted after launch and each
        // test finds only files it made.
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 100 times, 50 ms apart, about five seconds in all, draining the main looper each
     * time so posted completions run; fails if the condition still does not hold.
     */
    static void until(BooleanSupplier ok) throws Exception {
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ok.getAsBoolean());
    }

    static boolean shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing();
    }

    /** Waits for the success dialog and checks its title. */
    AlertDialog success(int title) throws Exception {
        until(PhotoEditorTest::shown);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read from appcompat's alertTitle view.
        assertEquals(a.getString(title), ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return d;
    }

    /**
     * Opens the speed-dial button's popup menu and runs the chosen item directly on it.
     */
    void fab(int item) {
        a.findViewById(R.id.fab_speed_dial).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Answers the picker that the editor started last. */
    void pick(int result, Intent data) {
        // The picker is built from the intent the editor started, and the answer goes to the
        // picker's own request.
        PickerActivity p = Robolectric.buildActivity(PickerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), result, data);
        idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Compares blue, green and red (shifts 0, 8 and 16) one byte each, allowing a difference up to
     * 19; alpha is ignored. For example rgb(0, 200, 0) against rgb(10, 190, 5) passes. On failure
     * the message is the actual colour in hex.
     */
    static void near(int e, int a) {
        for (int s = 0; s < 24; s += 8)
            assertTrue(Integer.toHexString(a), Math.abs((e >> s & 255) - (a >> s & 255)) < 20);
    }

    /**
     * Renders llMain to a bitmap and samples its centre, where the photo shows unless something is
     * drawn over it.
     */
    int centre() {
        Bitmap b = Utility.viewToBitmap(a.findViewById(R.id.llMain));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Top-left pixel of the frame view's background bitmap, which identifies the frame that is
     * applied.
     */
    int frame() {
        return ((BitmapDrawable) a.findViewById(R.id.ivFrames).getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void saveWritesFramedPhotoThenDialogButtons() throws Exception {
        start();
        StickerView sv = a.findViewById(R.id.sticker_view);
        fab(R.id.actionSave);
        AlertDialog d = success(R.string.str_msg_photo_saved);
        File[] f = dir.listFiles();
        assertEquals(1, f.length);
        Bitmap b = BitmapFactory.decodeStream(new FileInputStream(f[0]));
        // x = width / 50 samples close to the left edge, for example x = 10 in a 500-pixel-wide
        // image, inside the frame border; the centre must still show the photo.
        near(FRAME1, b.getPixel(b.getWidth() / 50, b.getHeight() / 2));
        near(PHOTO, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        // Stickers stay locked while the success dialog is up, and the neutral button unlocks
        // them.
        assertTrue(sv.isLocked());
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(sv.isLocked());

        // YES starts a new photo; the pick is cancelled, so a later gallery pick stays here.
        fab(R.id.actionSave);
        success(R.string.str_msg_photo_saved).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        pick(Activity.RESULT_CANCELED, null);
        // Writes the current photo to a file so the gallery pick below has a real image to load.
        File png = new File(a.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Constants.bitmapPhoto.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.ibGallery);
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertNull(shadowOf(a).getNextStartedActivity());

        // The stickers stay locked for a save made while they are still locked.
        fab(R.id.actionSave);
        d = success(R.string.str_msg_photo_saved);
        assertTrue(sv.isLocked());
        // Negative opens the creations screen as a fresh task with KEY_IS_PHOTO_SAVED set, and the
        // editor finishes.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra(Constants.KEY_IS_PHOTO_SAVED, false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, i.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareStartsChooserAndResultShowsDialog() throws Exception {
        start();
        fab(R.id.actionShare);
        // Sharing queues the chooser only after its work completes, so the test waits for it.
        until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Constants.REQUEST_CODE_SHARE_INTENT, r.requestCode);
        Intent send = r.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri u = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", u.getScheme());
        // The shared Uri names the only file in the save folder, so sharing saves the picture
        // first.
        assertEquals(dir.listFiles()[0].getName(), u.getLastPathSegment());
        // Returning from the chooser with RESULT_OK shows a dialog titled with the app name.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        success(R.string.app_name);
    }

    @Test
    public void setWallpaperUsesSavedPicture() throws Exception {
        start();
        fab(R.id.actionSetWallpaper);
        success(R.string.str_msg_wall_set);
        Bitmap w = shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        View m = a.findViewById(R.id.llMain);
        // The wallpaper is the saved picture at the editor view's exact size, with the photo at
        // its centre.
        assertEquals(m.getWidth(), w.getWidth());
        assertEquals(m.getHeight(), w.getHeight());
        near(PHOTO, w.getPixel(w.getWidth() / 2, w.getHeight() / 2));
    }

    @Test
    public void stickerDialogAndTextHandOverDrawOverPhoto() throws Exception {
        start();
        near(PHOTO, centre());
        click(R.id.ibAddsticker);
        Dialog d = ShadowDialog.getLatestDialog();
        GridView g = d.findViewById(R.id.gridvStickers);
        // Six stickers are offered; choosing the fourth closes the dialog and draws the sticker
        // over the centre.
        assertEquals(6, g.getAdapter().getCount());
        g.performItemClick(g.getChildAt(3), 3, 3);
        idle();
        assertFalse(d.isShowing());
        // The exact colour this sticker shows at the centre of the view.
        assertEquals(Color.rgb(142, 36, 170), centre());

        Bitmap t = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        t.eraseColor(Color.BLUE);
        PhotoEditorActivity.bitmapText = t;
        // Pausing and resuming makes the editor pick up PhotoEditorActivity.bitmapText, clear that
        // static field and draw the 50x50 blue text bitmap over the centre.
        c.pause().resume();
        idle();
        assertNull(PhotoEditorActivity.bitmapText);
        assertEquals(Color.BLUE, centre());
    }

    @Test
    public void framesStripTapChangesFrame() throws Exception {
        start();
        ((SlidingDrawer) a.findViewById(R.id.slidingDrawer)).open();
        idle();
        // With the drawer open, the applied frame is still frame1.
        assertEquals(FRAME1, frame());
        RecyclerView rv = a.findViewById(R.id.rvFramesThumbnail);
        View row = rv.getChildAt(1);
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // The tap is sent as touch events at the row's centre so the RecyclerView's own touch
        // handling sees it; afterwards the background must show the second frame's colour.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Color.rgb(213, 0, 0), frame());
    }

    @Test
    public void toolButtonsAndBackNavigate() throws Exception {
        start();
        // Pinned because other tests set this static flag and it outlives them; the back-press
        // check below runs with it false.
        CropActivity.isFromExternalGallery = false;
        Class<?>[] to = {FilterActivity.class, AddTextActivity.class, QuotesListingActivity.class, GridNewActivity.class};
        int[] ids = {R.id.ibFilter, R.id.ibAddText, R.id.ibQuotes, R.id.ibFrames};
        Intent i = null;
        for (int k = 0; k < 4; k++) {
            click(ids[k]);
            i = shadowOf(a).getNextStartedActivity();
            assertEquals(to[k].getName(), i.getComponent().getClassName());
        }
        // After the loop, i holds the frame-list intent, which carries only CLEAR_TOP; none of the
        // four buttons finishes the editor.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
        assertFalse(a.isFinishing());
        // Back opens MainActivity as a fresh task and finishes the editor.
        a.onBackPressed();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, i.getFlags());
        assertTrue(a.isFinishing());
    }
}
