/*
 * Receives a status string for a finished download task and updates the task's bean, the host
 * fragment's list and its install queue. Any value other than "none" decrements the host's install
 * counter and may start the next pending install. "fail" deletes the file, marks the bean 11,
 * moves it to the end of the list and retries the download. Any other value checks the package and
 * submits a VerifyTask to the host's executor.
 */
package app.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.concurrent.RejectedExecutionException;

import app.data.model.DownloadBean;
import app.download.DownloadTaskInfo;
import app.util5.AppUtils;

public final class DownloadObserver implements io.reactivex.Observer {
    public final UpgradeDownloadFragment host;
    public final DownloadTaskInfo task;
    public final DownloadBean downloadBean;
    
    public DownloadObserver(UpgradeDownloadFragment downloadManager, DownloadTaskInfo taskInfo, DownloadBean bean) {
        host = downloadManager;
        task = taskInfo;
        downloadBean = bean;
    }
    
    
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // Emitted values must be Strings, or this cast throws.
        String change = (String) o;
        // change = none 则不改变下载状态
        if (!"none".equals(change)) {
            host.installQueueSize--;
            // State 6 is provisional: the fail branch replaces it with 11, and the other branch
            // may replace it with 9.
            task.getBean().progress = 0;
            task.getBean().state = 6;
            host.adapter.notifyDataSetChanged();
            // Starts at most one queued install per result, and only once the counter drops below
            // 1. For example, one running install becomes 0, and the head of pendingInstallQueue
            // is polled.
            if (host.pendingInstallQueue.size() > 0 && host.installQueueSize < 1) {
                UpgradeDownloadFragment.startDownloadedInstall(host, host.pendingInstallQueue.poll());
            }
        }
        if ("fail".equals(change)) {
            File f = new File(task.getFilePath());
            f.delete();
            task.getBean().state = 11;
            // Moves the failed bean to the end of softList unless it is already last or sorting is
            // disabled. The add comes first, so if the mapped entry is the same object, remove
            // deletes its original position. softList must not be empty here.
            if (!host.softList.get(host.softList.size() - 1).downloadKey.equals(task.getBean().downloadKey) && !UpgradeDownloadFragment.isSortDisabled()) {
                host.softList.add(task.getBean());
                host.softList.remove(host.downloadMap.get(task.getBean().downloadKey));
            }
            host.refreshList();
            final UpgradeDownloadFragment manager = host;
            // 下载失败自动重试，计数达到3次后重置
            task.getDownloadParam().retryCount = task.getDownloadParam().retryCount + 1;
            if (3 == task.getDownloadParam().retryCount) {
                task.getDownloadParam().retryCount = 0;
            } else {
                // 如果已处于下载状态，重新初始化下载器后继续下载
                if (manager.downloader.isDownloading()) {
                    // A busy downloader is stopped and rebuilt, then the failed task is re-added
                    // and all tasks restarted.
                    host.stopDownloads();
                    host.initDownloader();
                    host.downloader.addTask(task.getDownloadParam());
                    host.downloader.startAll();
                } else {
                    host.downloader.download(task.getDownloadParam());
                }
            }
        } else {
            try {
                // 类型为升级且应用在前台（或任务运行中）时，校验安装包的包名后准备安装
                if (1 == task.getBean().type && (AppUtils.isAppForeground() || host.isRunningTask)) {
                    Context context = host.hostActivity;
                    String filePath = task.getFilePath();
                    PackageInfo packageInfo = context.getPackageManager().
                            getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                    // The archive must parse and carry this app's own package name, compared
                    // ignoring case, before install parameters are stored and the bean is marked
                    // 9.
                    if (packageInfo != null && AppUtils.getPackageName(context).
                            equalsIgnoreCase(packageInfo.packageName)) {
                        host.pendingInstallParams.put("fileName", task.getDownloadParam().fileName);
                        host.pendingInstallParams.put("filePath", task.getFilePath());
                        host.pendingInstallParams.put("softPackageID", task.getBean().softPackageId);
                        host.pendingInstallParams.put("softId", task.getBean().softId);
                        task.getBean().state = 9;
                        host.refreshCounts();
                    }
                }
                // downloadBean is the bean given to the constructor, which may differ from
                // task.getBean(). It is marked 13 whether or not the package check passed.
                downloadBean.state = 13;
                host.refreshList();
                // VerifyTask is an inner class of the host, hence host.new. If the executor
                // rejects it, for example after shutdownNow on logout, the exception is only
                // logged.
                host.downloadExecutor.submit(host.new VerifyTask(task.getDownloadParam().fileName, task.getFilePath(), task.getBean().softPackageId, task.getBean().softId));
            } catch (RejectedExecutionException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
