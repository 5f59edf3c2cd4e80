/*
 * Copies a list of files from a source tree into a target directory on a background thread,
 * keeping each file's relative path and checking each copied file's MD5 against the expected
 * value. Each finished file is posted to the UI thread and sent to the handler as message 13, and
 * the final CopyResult as message 14. After the loop, even a cancelled one, it refreshes the
 * stored serial number in preferences and the database.
 */
package vehicle.software;

import support.ButtonStyler;

import app.common.SerialStateTask;
import app.data.db.DatabaseHelper;
import app.diagnose.stats.FileUtils;

import prefs.PreferenceHelper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.List;

public final class FileCopyTask extends AsyncTask<String, FileDiff, CopyResult> {
    public List<FileDiff> files;
    public Handler handler;
    public String targetDir;
    public String sourcePrefix;
    public Context context;

    public FileCopyTask(Context context, List<FileDiff> files, String sourceDir, String targetDir, Handler handler) {
        this.files = files;
        this.handler = handler;
        this.targetDir = targetDir;
        this.sourcePrefix = sourceDir;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public CopyResult doInBackground(String... params) {
        CopyResult result = new CopyResult();
        long startTime = ButtonStyler.now();

        boolean success = true;

        for (int i = 0; i < files.size(); i++) {
            long subStart = ButtonStyler.now();
            if (isCancelled()) {
                Log.d("b", "copy is Cancelled :%d");
                break;
            }
            FileDiff dto = files.get(i);
            String src = dto.path;
            String target = targetDir;
            // The target path is targetDir plus the part of src after sourcePrefix. For example,
            // prefix /sdcard/a, src /sdcard/a/x/y.bin and targetDir /data/b give /data/b/x/y.bin,
            // so each path is expected to contain the prefix.
            target = target + src.substring(src.indexOf(sourcePrefix) + sourcePrefix.length());
            dto.newPath = target;
            File targetFile = new File(target);
            // An existing target is removed first and missing parent directories are created, so
            // the copy writes a fresh file.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            boolean copyResult = FileUtils.copyFile(new File(src), targetFile);
            if (copyResult) {
                dto.newMd5Value = FileUtils.getMd5(targetFile);
                // A copy counts as good only if the target's MD5 is non-empty and equals the
                // expected md5Value. A mismatch or a failed copy clears overall success, but the
                // loop carries on with the next file.
                if (TextUtils.isEmpty(dto.newMd5Value) || !dto.md5Value.equals(dto.newMd5Value)) {
                    dto.sameMd5 = false;
                    success = false;
                } else {
                    dto.sameMd5 = true;
                }
            } else {
                success = false;
            }
            dto.copyDuration = new Date().getTime() - subStart;
            publishProgress(dto);
        }
        // Runs after the loop whether it finished or was cancelled.
        loadVehicleSoftware(context);
        long durationTime = new Date().getTime() - startTime;

        result.success = success;
        result.elapsedTime = durationTime;
        return result;
    }

    public static void loadVehicleSoftware(Context context) {
        SerialStateTask.updateSerialNumbers(context);
        PreferenceHelper preferceHelper = PreferenceHelper.getInstance(context);
        String serialNo = preferceHelper.getString("serialNo");
        Log.d("b", String.format("loadVehicleSoftware serialNo:%s", serialNo));
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        // Existing serial records are deleted before the current one is saved with flag true.
        dbHelper.serialNoDao.deleteAll();
        dbHelper.saveSerialNo(serialNo, true);
    }

    @Override
    public void onProgressUpdate(FileDiff[] values) {
        FileDiff dto = values[0];
        this.handler.sendMessage(this.handler.obtainMessage(13, dto));
    }

    @Override
    public void onPostExecute(CopyResult dtoResult) {
        this.handler.sendMessage(this.handler.obtainMessage(14, dtoResult));
    }
}
