package app.diagnose.report;

/**
 * Hears one int result code; what the code means is set by the caller that takes the callback.
 */
public interface CommonCallback {
    void onResult(int code);
}
