package sytevex;

import java.util.concurrent.Callable;

/**
 * Background part of the TPMS software download: fetches the software list that names the package
 * to download.
 */
public final class BottomButtonPageBean implements Callable<Object> {
    public final FirmwareDownloader downloader;

    public BottomButtonPageBean(FirmwareDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Object call() throws Exception {
        return downloader.fetchLatestSofts();
    }
}
