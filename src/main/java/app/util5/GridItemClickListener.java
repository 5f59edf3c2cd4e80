package app.util5;

import java.io.File;

import app.diagnose.stats.FileUtils;

/**
 * Posted once the polled print job has left the created state (the system has the document): the
 * pictures and PDFs made for printing in PrintHelper.printCacheDir are no longer needed.
 */
public final class GridItemClickListener implements Runnable {

    @Override
    public void run() {
        File[] files = new File(PrintHelper.printCacheDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            FileUtils.deleteFile(file);
        }
    }
}
