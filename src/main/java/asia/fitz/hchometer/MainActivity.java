/*
 * The launcher. It binds BluetoothService, calls initialize() on the bound instance so the sensor
 * is scanned for, and shows each ACTION_DATA_AVAILABLE reading, the formaldehyde value coloured by
 * the stored HCHORange. Its button opens SetupActivity; the range is read again on return.
 */
package asia.fitz.hchometer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import asia.fitz.hchometer.model.HCHORange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code for startActivityForResult, so onActivityResult can tell the return from
     * SetupActivity. The result code is not checked, so the range is read again even if setup was
     * cancelled.
     */
    private static final int REQUEST_SETUP = 1;

    /**
     * Defaults until a range is stored.
     */
    private HCHORange hchoRange = new HCHORange();

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((BluetoothService.LocalBinder) service).getService().initialize();
        }

        // Nothing is done on disconnect, so a lost binding is neither initialized again nor
        // reported here.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private final BroadcastReceiver mDataReceiver = new BroadcastReceiver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            // The reading arrives as a serialized HashMap whose "map" entry holds the measured
            // values keyed by name; hchoPPM, temperature and humidity are read from it.
            HashMap<String, Object> data = (HashMap<String, Object>) intent.getSerializableExtra("data");
            Map<String, Double> map = (Map<String, Double>) data.get("map");
            Double hchoPPM = map.get("hchoPPM");

            TextView hchoText = findViewById(R.id.hchoText);
            hchoText.setText(getString(R.string.ppm_format, hchoPPM));
            // Under warning green, under danger orange, else red.
            int color = hchoPPM < hchoRange.warning ? R.color.green
                    : hchoPPM < hchoRange.danger ? R.color.orange : R.color.red;
            // Example: with warning 0.05 and danger 0.10, a reading of 0.085 fails the first test
            // and passes the second, so it is shown orange.
            hchoText.setTextColor(ContextCompat.getColor(MainActivity.this, color));
            ((TextView) findViewById(R.id.temperatureText)).setText(
                    getString(R.string.temperature_format, map.get("temperature")));
            ((TextView) findViewById(R.id.humidityText)).setText(
                    getString(R.string.humidity_format, map.get("humidity")));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The range is read before the receiver is registered, so even the first reading is
        // coloured by the stored thresholds rather than the defaults.
        readRange();
        // The receiver is registered before binding, so readings broadcast once initialize()
        // starts the sensor session are not missed; onDestroy undoes both in reverse order.
        registerReceiver(mDataReceiver, new IntentFilter(BluetoothService.ACTION_DATA_AVAILABLE));
        bindService(new Intent(this, BluetoothService.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mDataReceiver);
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    public void enterSetupActivity(View view) {
        startActivityForResult(new Intent(this, SetupActivity.class), REQUEST_SETUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETUP) {
            readRange();
        }
    }

    private void readRange() {
        List<HCHORange> hchoRanges = HCHORange.getAll();
        // With no stored row the current range is kept, which at first is the defaults. With
        // several rows, only the first is used.
        if (!hchoRanges.isEmpty()) {
            hchoRange = hchoRanges.get(0);
        }
    }
}
