/*
 * Runs as a bound Android service that scans for a BLE sensor advertising a given name, connects
 * to it, turns on its notifications and converts the text lines it streams into formaldehyde
 * readings. Control passes from initialize() to mScanCallback, then connect(), then mGattCallback.
 * In mGattCallback a connection opens a new HCHOTest, service discovery turns on notifications,
 * and each notification is appended to mValueBuf until a newline completes a line. Each parsed
 * line is saved as an HCHORecord, added into the running HCHOTest statistics and broadcast as
 * ACTION_DATA_AVAILABLE. initialize() must be called on the bound instance first, because
 * connect() refuses to run without the adapter it sets.
 */
package asia.fitz.hchometer;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import asia.fitz.hchometer.model.HCHORecord;
import asia.fitz.hchometer.model.HCHOTest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothService extends Service {
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;

    /**
     * Static so other classes can read them without binding. mConnectedDate is reset on each GATT
     * connection and stamped onto every record from that session. hchoTest is replaced with a
     * fresh object at the same moment.
     */
    public static Date mConnectedDate = new Date();
    public static HCHOTest hchoTest;

    private ScanSettings mScanSettings;
    /**
     * Left empty, so startScan reports every advertising device and the name match in onScanResult
     * does the filtering.
     */
    private List<ScanFilter> mScanFilters = new ArrayList<>();

    // Bluetooth service 的實體
    final private IBinder mBinder = new LocalBinder();

    /**
     * Lets a client in the same process that binds through onBind call getService() to reach this
     * instance directly, then call initialize() and connect() on it.
     */
    public class LocalBinder extends Binder {
        BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    // ******************************************************** //
    // 一個 Service 在存活期間, 會經歷下列的 Callback
    // onCreate --> onBind --> onUnBind --> (worked) --> onDestroy
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (mWaitingForAdapter) {
            unregisterReceiver(mStateReceiver);
            mWaitingForAdapter = false;
        } else if (mBluetoothAdapter != null && mBluetoothAdapter.getBluetoothLeScanner() != null) {
            // A scan still running would connect to the sensor after the client has gone.
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
        }
        close();
        return super.onUnbind(intent);
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * Written by connect() and onConnectionStateChange to follow the link through the three STATE_
     * values above.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    public static final String ACTION_GATT_CONNECTED =
            "asia.fitz.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED =
            "asia.fitz.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED =
            "asia.fitz.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    /**
     * The only action this class broadcasts. The intent carries the extra "data", a HashMap whose
     * single "map" key holds the reading's Map<String, Double>.
     */
    public static final String ACTION_DATA_AVAILABLE =
            "asia.fitz.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA =
            "asia.fitz.bluetooth.le.EXTRA_DATA";

    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Every named scan hit is logged. The first device whose advertised name is exactly
     * "Formaldehyde" stops the scan before connect() is called, so scanning does not keep running
     * once the sensor is found.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            // Unnamed devices are skipped, because getName() can return null and calling equals on
            // null would throw.
            if (device.getName() != null) {
                Log.i("HCHO", device.getName());
                if (device.getName().equals("Formaldehyde")) {
                    BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
                    scanner.stopScan(mScanCallback);
                    connect(device.getAddress());
                }
            }
        }

        @Override
        public void onScanFailed(int error) {
            super.onScanFailed(error);
            Log.e("HCHO","Scan Fail");
        }
    };

    /**
     * Registered by initialize() while the adapter it switched on is still turning on. Once the
     * adapter reports STATE_ON, it is unregistered and initialize() runs again to start the scan.
     */
    private boolean mWaitingForAdapter = false;
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                unregisterReceiver(this);
                mWaitingForAdapter = false;
                initialize();
            }
        }
    };

    // 這一段就是 BLE 接收封包得到的資料後 要去檢查資料的內容
    // Implements callback methods for GATT events that the app cares about.  For example,
    // connection change and services discovered.
    private String mValueBuf = "";

    private final BluetoothGattCallback mGattCallback =
            new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    // A connection starts a new test session. Its begin time is the same Date that
                    // every following record gets as connectDate, and the test is saved once now
                    // so it exists before any reading updates it.
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        mConnectionState = STATE_CONNECTED;
                        mConnectedDate = new Date();
                        hchoTest = new HCHOTest();
                        hchoTest.begin  = mConnectedDate;
                        Log.i("HCHOTest",hchoTest.begin.toString());
                        hchoTest.save();
                        Log.i("HCHOTest",hchoTest.begin.toString());
                        Log.i("HCHO", "Connected to GATT server.");

                        // Attempts to discover services after successful connection.
                        Log.i("HCHO", "Attempting to start service discovery:" +
                                mBluetoothGatt.discoverServices());

                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Any disconnect with a stored address and gatt triggers an immediate
                        // reconnect through the same BluetoothGatt object. A successful reconnect
                        // comes back through the connected branch above and so starts another
                        // HCHOTest.
                        mConnectionState = STATE_DISCONNECTED;
                        Log.i("HCHO", "Disconnected from GATT server.");
                        if (mBluetoothDeviceAddress != null && mBluetoothGatt != null) {
                            Log.d("HCHO", "Trying to use an existing mBluetoothGatt for connection.");
                            mBluetoothGatt.connect();
                        }

                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
                        // Services are matched by UUID. Within the matching service, notifications
                        // are switched on locally for every characteristic. The descriptor write
                        // that asks the device to send them is issued only for the characteristic
                        // matched by the inner UUID check.
                        for (BluetoothGattService gattService : gattServices) {
                            Log.i("HCHO",gattService.getUuid().toString());
                            if (gattService.getUuid().equals(UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb"))) {
                                Log.i("HCHO","Got It!");
                                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                                    Log.i("HCHO",gattCharacteristic.getUuid().toString());
                                    mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
                                    if (gattCharacteristic.getUuid().equals(UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb"))) {
                                        BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(
                                                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        mBluetoothGatt.writeDescriptor(descriptor);
                                    }
                                }
                                Log.i("HCHO","Relex It!");
                            }

                        }
                    } else {
                        Log.w("HCHO", "onServicesDiscovered received: " + status);
                    }
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt gatt,
                                                 BluetoothGattCharacteristic characteristic,
                                                 int status) {
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt,
                                                    BluetoothGattCharacteristic characteristic) {
                    Log.d("HCHO","ACTION_DATA_AVAILABLE.");
                    // Each notification carries a piece of a text line. The bytes are decoded with
                    // the platform default charset.
                    byte[] data = characteristic.getValue();
                    Log.d("HCHO","data: " + data.length);
                    Log.d("HCHO",new String(data));
                    // Pieces are appended until a newline arrives. Split with limit 2 then gives
                    // the finished line in result[0] and everything after the first newline
                    // (possibly empty) in result[1], which becomes the new buffer. Example: buffer
                    // "L1 O5" plus "0 T2\nL2" yields the line "L1 O50 T2" and keeps "L2". Only one
                    // line is handled per notification, so further complete lines stay buffered
                    // until the next one.
                    mValueBuf =  mValueBuf.concat(new String(data));
                    if (mValueBuf.contains("\n")) {
                        String[] result = mValueBuf.split("\n",2);
                        Log.i("HCHO",result[0]);
                        Log.i("HCHO",result[1]);
                        String line = result[0];
                        mValueBuf = result[1];

                        // Only lines starting with 'L' are parsed. Any other line is dropped from
                        // the buffer without a record or broadcast.
                        if (line.charAt(0) == 'L') {
                            Map<String, Double> map = new HashMap<>();
                            // Each field is found by splitting at the first occurrence of its
                            // letter anywhere in the line and taking the text up to the next
                            // space. So field order does not matter, but the letter must not
                            // appear earlier in the line. For "L12 O85 ...", counter is 12 and the
                            // 'O' field gives 85/1000 = 0.085.
                            Double counter = Double.parseDouble(line.split("L",2)[1].split(" ",2)[0]);
                            map.put("counter", counter);
                            Double hchoPPM = Double.parseDouble(line.split("O",2)[1].split(" ",2)[0])/1000.0;
                            map.put("hchoPPM", hchoPPM);
                            // Battery differs from the other fields. The text after the first 'E'
                            // is split on single spaces and the fifth piece (index 4) is used, so
                            // each extra space counts as an empty piece.
                            Double hchoBattery = Double.parseDouble(line.split("E",2)[1].split(" ")[4]);
                            map.put("battery", hchoBattery);
                            Double hchoTemperature =Double.parseDouble(line.split("T",2)[1].split(" ",2)[0]);
                            map.put("temperature", hchoTemperature);
                            // After the first 'H', runs of spaces separate four numbers read in
                            // order as humidity, hour, minute and second. For "H45  0 3 20" these
                            // are 45, 0, 3 and 20.
                            String[] timeField =line.split("H",2)[1].split(" +");

                            Double hchoHumidity = Double.parseDouble(timeField[0]);
                            map.put("humidity",hchoHumidity );
                            map.put("hour",Double.parseDouble(timeField[1]));
                            map.put("minute",Double.parseDouble(timeField[2]));
                            map.put("second",Double.parseDouble(timeField[3]));
                            Double hchoSN = Double.parseDouble(line.split("S",2)[1].split(" ",2)[0]);
                            map.put("serial", hchoSN);

                            // The record is tied to its session by sharing mConnectedDate, the
                            // same Date stored in hchoTest.begin.
                            HCHORecord record = new HCHORecord(map);
                            record.connectDate=mConnectedDate;
                            record.save();

                            // 裝置計時超過 180 秒後才列入統計
                            Double currentTime = map.get("hour")*3600+map.get("minute")*60+ map.get("second");
                            // Device time in seconds: hour 0, minute 3, second 20 gives
                            // 0*3600+3*60+20 = 200, which passes the cutoff, while 0:03:00 gives
                            // exactly 180 and does not. Readings below the cutoff are still saved
                            // and broadcast; only the average, high, low, count and end skip them.
                            if (currentTime > 180) {
                                // Incremental mean over the counted readings. With average 0.05
                                // over 4 readings and a new 0.10, it becomes (0.05*4+0.10)/5 =
                                // 0.06. count must be raised only after this line, as it is below,
                                // for the formula to hold.
                                hchoTest.average =(hchoTest.average * hchoTest.count + hchoPPM )/(hchoTest.count+1);
                                if (hchoPPM > hchoTest.high) {
                                    hchoTest.high = hchoPPM;
                                }
                               // low starts at 0.0, so the first counted reading sets it.
                               if (hchoTest.count == 0 || hchoPPM < hchoTest.low) {
                                   hchoTest.low = hchoPPM;
                                }
                                hchoTest.count += 1;
                                // end follows the date of the latest counted record. The test is
                                // saved after every counted reading, so its stored statistics stay
                                // current during the session.
                                hchoTest.end = record.date;
                                hchoTest.save();
                            }

                            // The map is wrapped in another HashMap so it travels as one
                            // Serializable extra. Receivers read "data" and then its "map" entry.
                            final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                            HashMap<String,Object> extra = new HashMap<>();
                            extra.put("map",map);
                            intent.putExtra("data", extra);
                            sendBroadcast(intent);
                        }
                    }
                }
            };


    // 在這裡執行初始化的行為
    public boolean initialize() {
        Log.d("HCHO", "Initialize Bluetooth Service!!");
        // Without the BLE feature or an adapter, a toast is shown and false is returned without
        // starting a scan.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            // Checks if Bluetooth is supported on the device.
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                return false;
            }  else {
                if (!mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.enable();
                    // enable() is asynchronous and there is no scanner until the adapter is on, so
                    // mStateReceiver starts the scan then.
                    registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                    mWaitingForAdapter = true;
                    return true;
                }

                ScanSettings.Builder scanSettings = new ScanSettings.Builder();
                // Low-latency mode scans most aggressively, so the sensor is found quickly.
                scanSettings.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                mScanSettings = scanSettings.build();
                BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
                // Scan for the device; onScanResult connects once it is found.
                scanner.startScan(mScanFilters,mScanSettings,mScanCallback);

                return true;
            }
        }
    }

    // ******************************************************** //
    // interface for activity //

    // 在 initialize 後才能使用, 聯線 //
    public boolean connect(final String address) {
        // A true result means a connection attempt was started, not that it succeeded. The outcome
        // arrives later in onConnectionStateChange.
        if (mBluetoothAdapter == null || address == null) {
            Log.w("HCHO", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Previously connected device.  Try to reconnect.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            // Same address as the stored one, so the existing BluetoothGatt is reused rather than
            // opening a second client for the same device.
            Log.d("HCHO", "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w("HCHO", "Device not found.  Unable to connect.");
            return false;
        }

        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        Log.d("HCHO", "Trying to create a new connection.");
        // Storing the address here is what lets the disconnect branch of mGattCallback reconnect
        // on its own later.
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

}
