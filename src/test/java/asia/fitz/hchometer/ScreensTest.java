/*
 * Drives SetupActivity, CheckManActivity, LightSetupActivity and ReportActivity through clicks,
 * typed text, picker values and a synthetic swipe. It then checks what the views show, which
 * activity was started, how each screen finishes and what the database holds. Small helpers read
 * view text, type into fields and build test rows with their records.
 */
package asia.fitz.hchometer;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import asia.fitz.hchometer.model.HCHORange;
import asia.fitz.hchometer.model.HCHORecord;
import asia.fitz.hchometer.model.HCHOTest;
import asia.fitz.hchometer.model.Inspector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/**
 * Each screen driven as a user drives it, on the app's real layouts and database.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Each click is checked before the next, since getNextStartedActivity hands back the started
     * intents one at a time.
     */
    @Test
    public void setupMenuOpensEachScreenAndLeavesWithOk() {
        SetupActivity activity = Robolectric.setupActivity(SetupActivity.class);
        assertOpens(activity, R.id.checkManButton, CheckManActivity.class);
        assertOpens(activity, R.id.lightSetupButton, LightSetupActivity.class);
        assertOpens(activity, R.id.reportButton, ReportActivity.class);

        activity.findViewById(R.id.exitSetupButton).performClick();
        assertLeftWithOk(activity);
    }

    /**
     * Opened a second time, the screen loads the stored inspector. Saving again must update that
     * row, so only the name changes and one row remains.
     */
    @Test
    public void inspectorIsCreatedThenShownAndUpdated() {
        CheckManActivity activity = Robolectric.setupActivity(CheckManActivity.class);
        type(activity, R.id.nameEdit, "Lin");
        type(activity, R.id.eMailEdit, "lin@example.org");
        type(activity, R.id.phoneEdit, "0912345678");
        activity.findViewById(R.id.saveCheckManButton).performClick();
        assertLeftWithOk(activity);

        activity = Robolectric.setupActivity(CheckManActivity.class);
        assertEquals("Lin", text(activity, R.id.nameEdit));
        assertEquals("lin@example.org", text(activity, R.id.eMailEdit));
        assertEquals("0912345678", text(activity, R.id.phoneEdit));
        type(activity, R.id.nameEdit, "Chen");
        activity.findViewById(R.id.saveCheckManButton).performClick();

        List<Inspector> inspectors = Inspector.getAll();
        assertEquals(1, inspectors.size());
        assertEquals("Chen", inspectors.get(0).name);
        assertEquals("0912345678", inspectors.get(0).telephone);
    }

    /**
     * On first open the screen stores a default range of 0.08 and 0.30. Pickers count hundredths,
     * so 20 means 0.20. A picker shows while its own button is toggled on, and tapping the content
     * hides it.
     */
    @Test
    public void thresholdsStartStoredTogglePickersKeepRedAboveGreenAndSave() {
        LightSetupActivity activity = Robolectric.setupActivity(LightSetupActivity.class);
        assertEquals(1, HCHORange.getAll().size());
        assertButtons(activity, "0.08", "0.08~0.30", "0.30");
        NumberPicker green = (NumberPicker) activity.findViewById(R.id.greenPicker);
        NumberPicker red = (NumberPicker) activity.findViewById(R.id.redPicker);

        activity.findViewById(R.id.green_btn).performClick();
        assertEquals(View.VISIBLE, green.getVisibility());
        assertEquals(View.INVISIBLE, red.getVisibility());
        green.setValue(20);
        activity.findViewById(R.id.red_btn).performClick();
        assertEquals(View.INVISIBLE, green.getVisibility());
        assertEquals(View.VISIBLE, red.getVisibility());
        red.setValue(10);
        activity.findViewById(R.id.lightSetupContent).performClick();
        assertEquals(View.INVISIBLE, red.getVisibility());
        // Red picked under green is raised to green.
        assertEquals(20, red.getValue());
        // Orange shows the span from green to red, here 0.20 to 0.20.
        assertButtons(activity, "0.20", "0.20~0.20", "0.20");

        red.setValue(40);
        activity.findViewById(R.id.saveLightSetupButton).performClick();
        assertLeftWithOk(activity);
        // Saving updates the one stored row rather than adding another.
        assertEquals(1, HCHORange.getAll().size());
        assertEquals(0.40, HCHORange.getAll().get(0).danger, 1e-9);

        activity = Robolectric.setupActivity(LightSetupActivity.class);
        assertButtons(activity, "0.20", "0.20~0.40", "0.40");
        // Default resets the buttons and the green picker to 0.08 but saves nothing, so the stored
        // warning stays 0.20.
        activity.findViewById(R.id.defaultButton).performClick();
        assertButtons(activity, "0.08", "0.08~0.30", "0.30");
        assertEquals(8, ((NumberPicker) activity.findViewById(R.id.greenPicker)).getValue());
        assertEquals(0.20, HCHORange.getAll().get(0).warning, 1e-9);
    }

    @Test
    public void reportsListEveryTestAndASwipeDeletesOneWithItsRecords() {
        HCHOTest first = test(1766000000000L, 0.0899, 0.129, 0.011);
        HCHOTest second = test(1766100000000L, 0.05, 0.07, 0.03);
        ReportActivity activity = Robolectric.setupActivity(ReportActivity.class);
        RecyclerView reportList = (RecyclerView) activity.findViewById(R.id.reportList);
        // Idling lets the RecyclerView lay out its rows.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, reportList.getChildCount());
        View row = reportList.getChildAt(0);
        // Expected dates are formatted at run time in the same default time zone rather than
        // written out, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("MM-dd").format(first.begin), text(row, R.id.dateTitle));
        assertEquals(new SimpleDateFormat("HH:mm").format(first.begin), text(row, R.id.beginTime));
        assertEquals(new SimpleDateFormat("HH:mm").format(first.end), text(row, R.id.endTime));
        // Shown values are cut to two decimals, not rounded: 0.0899 shows as 0.08, 0.129 as 0.12
        // and 0.011 as 0.01.
        assertEquals("0.08", text(row, R.id.averageValue));
        assertEquals("0.12", text(row, R.id.highValue));
        assertEquals("0.01", text(row, R.id.lowValue));

        swipe(reportList, row);
        assertEquals(1, reportList.getAdapter().getItemCount());
        // The swipe removed the first test and its two records, matched by a connectDate equal to
        // its begin; the second test keeps both of its records.
        List<HCHOTest> tests = HCHOTest.getAll();
        assertEquals(1, tests.size());
        assertEquals(second.id, tests.get(0).id);
        assertTrue(HCHORecord.getRecordsByConnectedDate(first.begin).isEmpty());
        assertEquals(2, HCHORecord.getRecordsByConnectedDate(second.begin).size());
    }

    /**
     * end is 1800000 ms (30 minutes) after begin. Each of the two records carries begin as its
     * connectDate, which is how records are tied to a test.
     */
    private static HCHOTest test(long begin, double average, double high, double low) {
        HCHOTest test = new HCHOTest();
        test.begin = new Date(begin);
        test.end = new Date(begin + 1800000);
        test.average = average;
        test.high = high;
        test.low = low;
        test.save();
        for (int i = 0; i < 2; i++) {
            HCHORecord record = new HCHORecord();
            record.connectDate = test.begin;
            record.save();
        }
        return test;
    }

    /**
     * Drags the row sideways past half its width and lets the animation run out.
     */
    private static void swipe(View list, View row) {
        // y is the row's vertical middle. The moves go from x 40 to 320 in 40 px steps, timed x /
        // 4 ms after the down event (10 to 80 ms), with the up at 90 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 40; x <= 320; x += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + x / 4, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, 320, y, 0));
        // Two seconds of idle time let the swipe-away animation finish, so onSwiped runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Clicks the button and checks the next started activity's class name; it does not launch that
     * screen.
     */
    private static void assertOpens(Activity activity, int button, Class<?> screen) {
        activity.findViewById(button).performClick();
        assertEquals(screen.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A screen left with OK is finishing and has set RESULT_OK.
     */
    private static void assertLeftWithOk(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static void assertButtons(Activity activity, String green, String orange, String red) {
        assertEquals(green, text(activity.findViewById(R.id.green_btn)));
        assertEquals(orange, text(activity.findViewById(R.id.orange_btn)));
        assertEquals(red, text(activity.findViewById(R.id.red_btn)));
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * Searches inside a given view, such as a list row, rather than the whole activity.
     */
    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
