package callback;

/**
 * Progress of a firmware download to a device. operType says what happened (8 progress, 7 done,
 * other codes failures); currProgress and max count bytes.
 */
public interface ProgressCallback {
    void onStart();

    void onError(int errorCode, String errorMsg);

    void onProgress(int operType, long currProgress, long max);
}
