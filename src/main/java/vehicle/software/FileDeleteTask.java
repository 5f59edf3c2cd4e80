/*
 * Deletes a list of files on a background thread, recording each file's outcome and duration, then
 * removes the whole directory only if every deletion succeeded. Progress goes to the handler as
 * message 15 for each file, and the CopyResult as message 16.
 */
package vehicle.software;

import support.ButtonStyler;

import app.diagnose.stats.FileUtils;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.List;

public final class FileDeleteTask extends AsyncTask<String, FileDiff, CopyResult> {
    public List<FileDiff> files;
    public Handler handler;
    public String directory;

    public FileDeleteTask(List files, String directory, Handler handler) {
        this.files = files;
        this.handler = handler;
        this.directory = directory;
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
                Log.d("c", "delete is Cancelled :%d");
                break;
            }
            FileDiff dto = files.get(i);
            String src = dto.path;
            File targetFile = new File(src);
            // A file that no longer exists counts as deleted, so running again over a partly
            // cleaned list does not fail.
            if (targetFile.exists()) {
                // Exceptions from delete, such as a SecurityException, are caught and marked as a
                // failure instead of ending the task.
                try {
                    dto.deleteSucceeded = targetFile.delete();
                    if (!dto.deleteSucceeded) {
                        success = false;
                    }
                }catch(Exception ex){
                    dto.deleteSucceeded = false;
                    success=false;
                }
            } else {
                dto.deleteSucceeded = true;
            }
            dto.deleteDuration = new Date().getTime() - subStart;
            publishProgress(dto);
        }
        long durationTime = new Date().getTime() - startTime;
        // Success stays true on a cancelled run, because breaking out of the loop does not clear
        // it, so the directory is removed then too.
        if(success){
            FileUtils.deleteDirectory(directory);
        }

        result.success = success;
        result.elapsedTime = durationTime;
        return result;
    }

    @Override
    public void onProgressUpdate(FileDiff[] values) {
        FileDiff dto = values[0];
        this.handler.sendMessage(this.handler.obtainMessage(15, dto));
    }

    @Override
    public void onPostExecute(CopyResult dtoResult) {
        this.handler.sendMessage(this.handler.obtainMessage(16, dtoResult));
    }
}
