/*
 * Wipes the app's stored data and restarts the process when the user confirms, but only for a
 * logged-in user. A user who is not logged in only gets the login dialog. On confirm, three
 * database tables are dropped first. Then the internal, external and files caches, the databases,
 * the shared preferences and four app data directories are cleaned. The login dialog is shown
 * next, and restartApp then relaunches the launcher activity and kills the current process. Cancel
 * skips the cleanup but still restarts a logged-in user.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import cleanup.CacheCleaner;

import com.renvenix.x431pro.activity.login.LoginDialog;

import app.db.DbHelper;

import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.SampleDataStreamStore;

import java.io.File;
import java.util.Objects;

/**
 * 缓存清理任务
 */
public final class CacheClearTask extends DialogHelper {

    public Context context;

    public CacheClearTask(Context context) {
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // Built before the branch because both outcomes show it.
        LoginDialog loginDialog = new LoginDialog(context);
        if (AppUtils.isLoggedIn(context)) {
            DbHelper dbh = DbHelper.getInstance(context);
            Objects.requireNonNull(dbh);
            // All three drops share one try, so a failure on one drop skips the drops after it;
            // the exception is only printed and the file cleanup still runs.
            try {
                dbh.helper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS Vehicle");
                dbh.helper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS System");
                dbh.helper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS DTC");
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String[] usefulPaths = {PathUtils.getDirPath(0), PathUtils.getDataPath(), PathUtils.getCachePath(),
                    SampleDataStreamStore.sampleDir};
            Log.e("devlog", "cleanInternalCache");

            CacheCleaner.cleanCustomCache(context.getCacheDir());
            // The external cache is cleaned only when storage reports MEDIA_MOUNTED.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                CacheCleaner.cleanCustomCache(context.getExternalCacheDir());
            }
            CacheCleaner.cleanDatabases(context);
            CacheCleaner.cleanSharedPreference(context);
            CacheCleaner.cleanCustomCache(context.getFilesDir());

            // 清空指定目录
            for (String i : usefulPaths) {
                CacheCleaner.cleanCustomCache(new File(i));
            }


            // 重启
            loginDialog.showLoginDialog();
            // Must come last: restartApp ends the process, so no code after it would run.
            restartApp();
        } else {
            loginDialog.showLoginDialog();
        }
    }

    @Override
    public void onCancel() {
        // A cancel from a user who is not logged in does nothing at all.
        if (AppUtils.isLoggedIn(context)) {
            // 重启
            new LoginDialog(context).showLoginDialog();
            restartApp();
        }
    }

    /**
     * 重启App
     */
    public final void restartApp() {
        // Relaunches the package's launcher activity with CLEAR_TOP. The new activity is started
        // before killProcess and System.exit because nothing in this process runs after them. The
        // app then comes back in a fresh process with the cleaned state.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
