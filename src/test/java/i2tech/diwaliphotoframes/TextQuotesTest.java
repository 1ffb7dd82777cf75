/*
 * Covers the text editor and the quotes screens, which pass results on through static fields.
 * AddTextActivity.strQuotes and Constants.isFromQuotes feed the text editor, and
 * PhotoEditorActivity.bitmapText receives its output. Tests set these fields before each launch
 * because they persist between tests. Saving must store a bitmap the size of the preview TextView
 * and finish the activity, which assertSaved checks. The quote screens read their list from the
 * app's JSON asset through Parser, and details() fills QuotesListingActivity.arrayListQuotes
 * before launching the details screen.
 */
package i2tech.diwaliphotoframes;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import utils.AppPreferences;
import utils.Constants;
import utils.Parser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextQuotesTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    /**
     * Clears the static output first, so any null or bitmap seen later comes from this activity.
     */
    private static AddTextActivity addText() {
        PhotoEditorActivity.bitmapText = null;
        return start(AddTextActivity.class, null);
    }

    private static TextView tv(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Clicks an adapter item with no view, using the position as the id too.
     */
    private static void item(Activity a, int id, int pos) {
        ((AdapterView<?>) a.findViewById(id)).performItemClick(null, pos, pos);
    }

    /**
     * Converts sp to pixels with the activity's display metrics so text sizes compare in pixels.
     */
    private static float sp(Activity a, float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, a.getResources().getDisplayMetrics());
    }

    private static void assertSaved(AddTextActivity a) {
        a.findViewById(R.id.ivSave).performClick();
        assertEquals(a.tvPreview.getWidth(), PhotoEditorActivity.bitmapText.getWidth());
        assertEquals(a.tvPreview.getHeight(), PhotoEditorActivity.bitmapText.getHeight());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addTextStylesAndSaves() {
        Constants.isFromQuotes = false;
        AddTextActivity.strQuotes = "";
        AddTextActivity a = addText();
        // Saving with no text shows a toast, stores nothing and keeps the activity open.
        a.findViewById(R.id.ivSave).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertNull(PhotoEditorActivity.bitmapText);
        assertFalse(a.isFinishing());

        EditText et = a.findViewById(R.id.etContent);
        String longText = "Happy Diwali to you and all of your family and friends!";
        et.setText(longText);
        assertEquals(longText, a.tvPreview.getText().toString());
        // The long text still shows at 18 sp in the preview.
        assertEquals(sp(a, 18), a.tvPreview.getTextSize(), 0.01);
        et.setText("Hi");
        assertEquals("Hi", a.tvPreview.getText().toString());

        a.findViewById(R.id.btnColor).performClick();
        // Colour position 2 sets #9b27b0; a shader pick then applies a BitmapShader, and a colour
        // pick afterwards removes it.
        item(a, R.id.gridvColor, 2);
        assertEquals(Color.parseColor("#9b27b0"), a.tvPreview.getCurrentTextColor());
        a.findViewById(R.id.btnShader).performClick();
        item(a, R.id.gridvShader, 0);
        assertTrue(a.tvPreview.getPaint().getShader() instanceof BitmapShader);
        item(a, R.id.gridvColor, 2);
        assertNull(a.tvPreview.getPaint().getShader());
        // Colour position 8 shows an AlertDialog.
        item(a, R.id.gridvColor, 8);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Typeface before = a.tvPreview.getTypeface();
        a.findViewById(R.id.btnFonts).performClick();
        item(a, R.id.lvFonts, 1);
        assertNotNull(a.tvPreview.getTypeface());
        assertNotSame(before, a.tvPreview.getTypeface());
        // Drains queued main-looper work before saving.
        idle();
        assertSaved(a);
    }

    @Test
    public void quoteSaveShowsDueAdOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing this preferences file resets the stored ad state before the quote flow.
        app.getSharedPreferences("AppPreferences", 0).edit().clear().commit();
        Constants.isFromQuotes = true;
        AddTextActivity.strQuotes = "some quote";
        AddTextActivity a = addText();
        // The quote fills both the input and the preview, at 20 sp rather than 18.
        assertEquals("some quote", tv(a, R.id.etContent).getText().toString());
        assertEquals("some quote", a.tvPreview.getText().toString());
        assertEquals(sp(a, 20), a.tvPreview.getTextSize(), 0.01);
        // The ad load is reported as failed here, and saving must still go ahead.
        assertTrue(a.isAdMobLoadFailed);
        assertSaved(a);
        // After this save, the shown flag reads false and isFromQuotes has been reset.
        assertFalse(AppPreferences.getIsAsShown(app));
        assertFalse(Constants.isFromQuotes);

        // Ad no longer due: saved directly, the flag is left as is.
        Constants.isFromQuotes = true;
        assertSaved(addText());
        assertTrue(Constants.isFromQuotes);
    }

    @Test
    public void quotesListTapOpensDetails() {
        QuotesListingActivity a = start(QuotesListingActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rvData);
        // The asset holds 12 quotes, and the list shows all of them.
        assertEquals(12, Parser.loadJSONFromAsset(a).size());
        assertEquals(12, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(2);
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // A tap sent as touch events at row 2's centre; the details screen must open at position 2
        // and the list must finish.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(QuotesDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra(Constants.selectedQuotePosition, -1));
        assertTrue(a.isFinishing());
    }

    private static QuotesDetailsActivity details() {
        Application app = RuntimeEnvironment.getApplication();
        // The details screen reads this static list, so it is filled from the asset before launch.
        QuotesListingActivity.arrayListQuotes = Parser.loadJSONFromAsset(app);
        return start(QuotesDetailsActivity.class, new Intent(app, QuotesDetailsActivity.class)
                .putExtra(Constants.selectedQuotePosition, 2));
    }

    private static void shows(QuotesDetailsActivity a, int pos) {
        assertEquals(QuotesListingActivity.arrayListQuotes.get(pos).getBody(), tv(a, R.id.tvData).getText().toString());
        // Titles count from 1, so position 2 shows "Quote 3 of 12".
        assertEquals("Quote " + (pos + 1) + " of 12", a.getSupportActionBar().getTitle().toString());
    }

    private static void tap(Activity a, int id, int times) {
        for (int k = 0; k < times; k++) a.findViewById(id).performClick();
    }

    @Test
    public void quoteDetailsStepsAndHandsOver() {
        QuotesDetailsActivity a = details();
        shows(a, 2);
        // Both ad views stay hidden on this screen.
        assertEquals(View.GONE, a.findViewById(R.id.ad_unit).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvAdLoading).getVisibility());
        tap(a, R.id.btnNext, 1);
        shows(a, 3);
        tap(a, R.id.btnPrev, 1);
        shows(a, 2);
        // From position 2, ten Next taps stop at 11, the last quote, instead of running past it;
        // thirteen Prev taps from 11 stop at 0.
        tap(a, R.id.btnNext, 10);
        shows(a, 11);
        tap(a, R.id.btnPrev, 13);
        shows(a, 0);
        tap(a, R.id.btnNext, 4);

        Constants.isFromQuotes = false;
        // Done marks the text editor as coming from quotes, copies quote 4's body into strQuotes,
        // opens AddTextActivity and finishes.
        shadowOf(a).clickMenuItem(R.id.action_Done);
        assertTrue(Constants.isFromQuotes);
        assertEquals(QuotesListingActivity.arrayListQuotes.get(4).getBody(), AddTextActivity.strQuotes);
        assertEquals(AddTextActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        QuotesDetailsActivity b = details();
        // Back returns to the quotes list and finishes.
        b.onBackPressed();
        assertEquals(QuotesListingActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
