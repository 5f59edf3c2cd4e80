package listener;

/**
 * Progress of a Bluetooth scan (bluetooth.BluetoothScanner) and of the connection started from it.
 */
public interface ScanListener {
    /** A scan has begun. */
    void onScanWaitStart();

    /** The scan is over; a new one may be started. */
    void onScanStart();

    /** The device list changed; time is the scan progress in percent (100 at the end, 180 after a failed connection). */
    void onScanProgress(int time);

    /** The device picked from the list is connected. */
    void onConfirm();
}
