package sytevex;

import java.util.concurrent.Callable;

/**
 * Background part of the TPMS software update check: fetches the newest software list.
 */
public final class FlowLabelItem implements Callable<Object> {
    public final FirmwareDownloader downloader;

    public FlowLabelItem(FirmwareDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Object call() throws Exception {
        return downloader.fetchLatestSofts();
    }
}
