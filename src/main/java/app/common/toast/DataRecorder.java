package app.common.toast;

/**
 * Collects the app's run log in memory while recording is on. On logout or exit the callers
 * stop it and write what it holds to the day's Golo_ log file.
 */
public final class DataRecorder {
    private static DataRecorder instance;

    private final StringBuilder record = new StringBuilder();
    private boolean recording = true;

    private DataRecorder() {
    }

    public static synchronized DataRecorder getInstance() {
        if (instance == null) {
            instance = new DataRecorder();
        }
        return instance;
    }

    /** Ends recording; what was recorded so far stays readable. */
    public synchronized void stop() {
        recording = false;
    }

    /** Ends recording and drops what was recorded. */
    public synchronized void clear() {
        recording = false;
        record.setLength(0);
    }

    public synchronized String getRecord() {
        return record.toString();
    }

    public String getContent() {
        return getRecord();
    }

    public String getData() {
        return getRecord();
    }
}
