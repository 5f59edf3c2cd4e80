package download;

import android.content.Context;
import android.os.AsyncTask;

import app.report2.SoftDownloadBean;

import java.util.HashMap;
import java.util.Set;

/**
 * 下载管理类，可进行批量下载
 */
public final class DownloadManager2 {
    public static DownloadManager2 instance;
    public final HashMap tasks = new HashMap();
    public  final Context context ;

    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2(context);
                }
            }
        }
        return instance;
    }

    public DownloadManager2(Context context) {
        this.context=context;
    }

    public final void addTask(SoftDownloadBean softDownloadBean, DownloadListener2 listener) {
        tasks.put(softDownloadBean, new DownloadTask(listener, softDownloadBean, context));
    }


    public final void startAll() {
        for (SoftDownloadBean fileBean : ((Set<SoftDownloadBean>) tasks.keySet())) {
            if (!((DownloadTask) this.tasks.get(fileBean)).running) {
                ((DownloadTask) this.tasks.get(fileBean)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileBean);
            }
        }
    }

    public final void clearTasks() {
        tasks.clear();
    }

}
