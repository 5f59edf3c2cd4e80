package listener;

/** Result of a connector setting task: result 0 is success; workMode is the mode written or read. */
public interface ConfigResultListener {
    void onSetResult(int result, int workMode);

    void onGetResult(int result, int workMode);
}
