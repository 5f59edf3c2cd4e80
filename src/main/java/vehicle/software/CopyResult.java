/*
 * Outcome of a batch copy or delete task: overall success flag and elapsed time.
 */
package vehicle.software;

public final class CopyResult {
    public long elapsedTime;
    public boolean success;
}
