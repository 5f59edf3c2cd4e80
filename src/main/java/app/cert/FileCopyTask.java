/*
 * Copies file1 onto file2 when run, which lets loadCertData restore a missing certificate copy on
 * a background executor.
 */
package app.cert;

import app.diagnose.stats.FileUtils;

import java.io.File;

public final class FileCopyTask implements Runnable {
    public final File file1;
    public final File file2;

    public FileCopyTask(File file1, File file2) {
        this.file1 = file1;
        this.file2 = file2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FileUtils.copyFile(this.file1, this.file2);
    }
}
