package app.inspection;

/**
 * What DiagnoseController tells the page that follows a diagnosis run by another app: the
 * uploaded report (0 and its URL, or -1) or an error code.
 */
public interface ConfigChangeListener {
    void onResult(int code, String reportUrl);

    void onError(int code);
}
