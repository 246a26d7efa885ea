/*
 * Stand-in for the Formaldehyde sensor, a Bluetooth LE device, played through Robolectric's
 * Bluetooth shadows. It answers the running scan under the name "Formaldehyde", offers service
 * 0000fee0 with characteristic 0000fee1 and its notification descriptor 00002902, accepts the
 * connection, and streams text lines as notifications cut into 20-byte pieces.
 */
package asia.fitz.hchometer;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

final class FormaldehydeSensor {
    static final String ADDRESS = "C8:FD:19:00:12:34";

    final BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE);

    private final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
            UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    private final BluetoothGattService service = new BluetoothGattService(
            UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);

    private final BluetoothAdapter adapter;

    final BluetoothDevice device;

    BluetoothGatt gatt;

    FormaldehydeSensor(Context context) {
        characteristic.addDescriptor(descriptor);
        service.addCharacteristic(characteristic);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("Formaldehyde");
    }

    Set<ScanCallback> scanCallbacks() {
        return shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
    }

    /**
     * Answers each running scan; the app connects to the gatt, which the sensor then serves. A
     * later gatt.connect() is answered by Robolectric's shadow itself.
     */
    void answerScan() {
        for (ScanCallback callback : new ArrayList<>(scanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -60, 0));
        }
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        shadowOf(gatt).notifyConnection(ADDRESS);
    }

    void dropConnection() {
        shadowOf(gatt).notifyDisconnection(ADDRESS);
    }

    /**
     * Streams the lines, each ended by a newline, as one run of 20-byte notifications.
     */
    void send(String... lines) {
        byte[] stream = (String.join("\n", lines) + "\n").getBytes();
        for (int i = 0; i < stream.length; i += 20) {
            characteristic.setValue(Arrays.copyOfRange(stream, i, Math.min(stream.length, i + 20)));
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        }
    }
}
