package app.adas;

import com.renvenix.x431pro.activity.GDApplication;

import app.diagnose.stats.FileUtils;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Fetches the picture at picInfo's URL through Glide's download cache and copies the file to
 * picFile.
 */
public final class PicDownloadTask implements Runnable {

    public final ADASProductBean picInfo;

    public final File picFile;

    public PicDownloadTask(ADASProductBean picInfo, File picFile) {
        this.picInfo = picInfo;
        this.picFile = picFile;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the download finishes, so run this task off the main thread.
            File downloadedPic = Glide.with(GDApplication.appContext).downloadOnly().load(picInfo.getPicUrl()).submit(0, 0).get();
            FileUtils.copyFile(downloadedPic, picFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
