package callback;

/**
 * 生命周期回调定义
 */
public interface LifecycleCallback {

    /**
     * 启动回调
     */
    void onStart();

    /**
     * 停止回调
     */
    void onStop();
}
