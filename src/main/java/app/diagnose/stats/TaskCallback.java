package app.diagnose.stats;

/**
 * 任务回调
 **/
public interface TaskCallback {
    /**
     * 任务开始
     */
    void start();

    /**
     * 更新进度
     *
     * @param bytesWritten 当前进度
     * @param totalSize    总量
     */
    void onProgress(int bytesWritten, int totalSize);

    /**
     * 任务完成
     */
    void onFinish();

    /**
     * 任务失败
     */
    void onError(int errorCode, Throwable throwable);

}
