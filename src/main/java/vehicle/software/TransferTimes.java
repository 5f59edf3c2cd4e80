/*
 * Holds delete and copy durations plus a total byte count.
 */
package vehicle.software;

public final class TransferTimes {
    public long deleteDuration;
    public long copyDuration;
    public long totalBytes;
}
