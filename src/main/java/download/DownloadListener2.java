package download;

import app.report2.SoftDownloadBean;

/**
 * 下载监听
 */
public interface DownloadListener2 {
    /**
     * 开始下载
     */
    void onStart(SoftDownloadBean event);

    /**
     * 下载进度
     *
     * @param progress 0~100
     */
    void onProgress(SoftDownloadBean event, int progress);

    /**
     * isSuccess  是否下载成功
     * 下载完成
     */
    void onFinish(SoftDownloadBean event,boolean isSuccess);

    /**
     * 取消下载
     */
    void onCancel();

}
