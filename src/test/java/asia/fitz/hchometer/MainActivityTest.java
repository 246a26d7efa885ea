/*
 * Runs the app end to end under Robolectric. start() prepares Bluetooth and hands MainActivity's
 * bindService the same BluetoothService the test holds, while FormaldehydeSensor plays the device
 * through the shadows. The tests check what the screen shows and which HCHORecord and HCHOTest
 * rows are stored. They also check how turning Bluetooth on, dropping the link and unbinding
 * change scanning, the gatt and the number of tests.
 */
package asia.fitz.hchometer;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import asia.fitz.hchometer.model.HCHORange;
import asia.fitz.hchometer.model.HCHORecord;
import asia.fitz.hchometer.model.HCHOTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The app from its launcher: MainActivity binds BluetoothService, which runs a session with the
 * sensor stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Per the assertions below, this line gives counter 12, 0.085 ppm, 25 °C, 45 %, serial 1234,
     * battery 87 and a time of 0 h 3 min 20 s, which is 200 seconds.
     */
    private static final String READING = "L12 O85 T25 H45 0 3 20 S1234 E0 0 0 0 87";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * This is the same instance the activity binds, so tests can call connect and onUnbind on it
     * directly.
     */
    private BluetoothService service;

    private ActivityController<MainActivity> controller;

    /**
     * Order matters here. The BLE feature and the enabled adapter must be set, and the binder
     * registered, before setup() runs onCreate and binds. Idling the main looper then delivers
     * onServiceConnected, so initialize() runs.
     */
    private MainActivity start(boolean bluetoothLe) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, bluetoothLe);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        service = Robolectric.setupService(BluetoothService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void startShowsEachReadingColouredByTheStoredRange() {
        // Saved before start, so readRange in onCreate finds it: warning 0.05, danger 0.10.
        new HCHORange(0.05, 0.10).save();
        MainActivity activity = start(true);
        FormaldehydeSensor sensor = new FormaldehydeSensor(app);
        assertEquals(1, sensor.scanCallbacks().size());
        sensor.answerScan();
        // The scan stops once the sensor is found, and notifications are switched on by writing
        // the descriptor.
        assertTrue(sensor.scanCallbacks().isEmpty());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, sensor.descriptor.getValue());

        sensor.send(READING);
        shadowOf(getMainLooper()).idle();
        TextView hchoText = (TextView) activity.findViewById(R.id.hchoText);
        assertEquals("0.085 ppm", hchoText.getText().toString());
        // 0.085 is not under 0.05 but is under 0.10, so it shows orange.
        assertEquals(ContextCompat.getColor(app, R.color.orange), hchoText.getCurrentTextColor());
        assertEquals("25 \u00B0C", ((TextView) activity.findViewById(R.id.temperatureText)).getText().toString());
        assertEquals("45 %", ((TextView) activity.findViewById(R.id.humidityText)).getText().toString());

        HCHORecord record = HCHORecord.getAll().get(0);
        assertEquals(12, record.counter);
        assertEquals(87, record.battery);
        assertEquals(1234, record.serial);
        assertEquals(200, record.hour * 3600 + record.minute * 60 + record.second);
        HCHOTest test = HCHOTest.getAll().get(0);
        // A test spans from the connection time, stored on each record, to the date of its latest
        // record.
        assertEquals(test.begin, record.connectDate);
        assertEquals(record.date, test.end);
        assertEquals(1, test.count);
        assertEquals(0.085, test.average, 1e-9);
        assertEquals(0.085, test.high, 1e-9);
        assertEquals(0.085, test.low, 1e-9);

        // Setup raises the thresholds; the range is read again on return.
        activity.findViewById(R.id.setupButton).performClick();
        // The click is caught as a started activity; the range is then changed in the database
        // directly.
        ShadowActivity.IntentForResult setup = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetupActivity.class.getName(), setup.intent.getComponent().getClassName());
        HCHORange range = HCHORange.getAll().get(0);
        range.warning = 0.09;
        range.danger = 0.2;
        range.save();
        // Returning with REQUEST_SETUP makes onActivityResult read the range again, so 0.085 now
        // falls under the new warning 0.09 and shows green.
        shadowOf(activity).receiveResult(setup.intent, RESULT_OK, new Intent());
        sensor.send(READING);
        shadowOf(getMainLooper()).idle();
        assertEquals(ContextCompat.getColor(app, R.color.green), hchoText.getCurrentTextColor());
    }

    @Test
    public void withoutBluetoothLeStartToastsAndNothingScans() {
        start(false);
        assertEquals(app.getString(R.string.ble_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(new FormaldehydeSensor(app).scanCallbacks().isEmpty());
        // Besides the toast, no scan starts and the service refuses to connect.
        assertFalse(service.connect(FormaldehydeSensor.ADDRESS));
    }

    /**
     * After the drop the service connects again through the same gatt. The next reading opens a
     * second test with its own begin time, and that test gets the record.
     */
    @Test
    public void aDroppedConnectionReconnectsThroughTheSameGattIntoANewTest() {
        start(true);
        FormaldehydeSensor sensor = new FormaldehydeSensor(app);
        sensor.answerScan();
        sensor.dropConnection();
        sensor.send(READING);

        assertEquals(1, shadowOf(sensor.device).getBluetoothGatts().size());
        List<HCHOTest> tests = HCHOTest.getAll();
        assertEquals(2, tests.size());
        assertNotEquals(tests.get(0).begin, tests.get(1).begin);
        assertEquals(1, tests.get(1).count);
        assertEquals(tests.get(1).begin, HCHORecord.getAll().get(0).connectDate);
    }

    /**
     * onUnbind is called by hand, taking the system's part once the destroyed activity has
     * unbound. It must close the gatt, so a later disconnect starts no new test.
     */
    @Test
    public void unbindingAfterTheActivityEndsClosesTheGattSoADropStartsNoNewTest() {
        start(true);
        FormaldehydeSensor sensor = new FormaldehydeSensor(app);
        sensor.answerScan();
        controller.destroy();
        service.onUnbind(new Intent(app, BluetoothService.class));
        assertTrue(shadowOf(sensor.gatt).isClosed());

        sensor.dropConnection();
        assertEquals(1, HCHOTest.getAll().size());
    }

    @Test
    public void unbindingWhileScanningStopsTheScan() {
        start(true);
        controller.destroy();
        service.onUnbind(new Intent(app, BluetoothService.class));
        assertTrue(new FormaldehydeSensor(app).scanCallbacks().isEmpty());
    }

    /**
     * An adapter that, like a real one, is not on yet when enable() returns, so setEnabled(true)
     * leaves it off too.
     */
    @Implements(BluetoothAdapter.class)
    public static class TurningOnAdapter extends ShadowBluetoothAdapter {
        /**
         * Reports success without changing state, so the adapter stays off until the test sets it
         * on.
         */
        @Implementation
        @Override
        protected boolean enable() {
            return true;
        }
    }

    @Test
    @Config(shadows = TurningOnAdapter.class)
    public void withBluetoothOffStartSwitchesItOnAndScansOnceItIsOn() {
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // With BLE scanning not always available, the app cannot scan while the adapter is off and
        // has to wait for it.
        adapter.setBleScanAlwaysAvailable(false);
        start(true);

        // The state is set and then broadcast, as the system does on turning on; idling delivers
        // it to the app's receiver.
        adapter.setState(BluetoothAdapter.STATE_ON);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, new FormaldehydeSensor(app).scanCallbacks().size());
    }

    @Test
    public void onlyLinesStartingWithLAreReadAndOnlyThosePast180SecondsCounted() {
        start(true);
        FormaldehydeSensor sensor = new FormaldehydeSensor(app);
        sensor.answerScan();
        // One stream of 20-byte pieces, so lines end mid-piece and carry over into the next.
        sensor.send("boot 1.2",
                "L1 O40 T24 H50 0 3 0 S1234 E0 0 0 0 90",
                "L2 O120 T24 H50 0 3 1 S1234 E0 0 0 0 90",
                "L3 O60 T24 H50 0 3 2 S1234 E0 0 0 0 90");

        // The "boot 1.2" line does not start with L and is skipped, leaving three records; the
        // last is counter 3.
        List<HCHORecord> records = HCHORecord.getAll();
        assertEquals(3, records.size());
        assertEquals(3, records.get(2).counter);
        // There is one data broadcast per L line, whether or not it is counted.
        assertEquals(3, shadowOf(app).getBroadcastIntents().size());
        HCHOTest test = HCHOTest.getAll().get(0);
        // L1 is at 0 h 3 min 0 s, exactly 180 s and not past it, so only L2 (181 s, 0.12) and L3
        // (182 s, 0.06) count: average (0.12 + 0.06) / 2 = 0.09.
        assertEquals(2, test.count);
        assertEquals(0.09, test.average, 1e-9);
        assertEquals(0.12, test.high, 1e-9);
        assertEquals(0.06, test.low, 1e-9);
    }
}
