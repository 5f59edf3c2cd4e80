package app.base;

import java.io.File;

import app.download.DownloadResult;
import app.error.CodedException;

/** What the caller of a resource-archive download hears: the progress, then the file or the failure. */
public abstract class BaseMenuProvider {
    public abstract void onSuccess(DownloadResult<File> result);

    public abstract void onFailure(CodedException error, String msg);

    public void onProgress(long total, long current) {
    }
}
