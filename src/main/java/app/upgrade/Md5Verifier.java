/*
 * Observable source that checks a downloaded file against its expected MD5 and emits a single
 * result. It emits the computed digest on a match, "fail" on a mismatch or any exception, or
 * "none" when no expected digest exists. The expected value comes from an "md5Sign" request
 * header, or else from the download parameters.
 */
package app.upgrade;

import app.download.DownloadTaskInfo;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.util5.NetworkUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public final class Md5Verifier implements ObservableOnSubscribe<String> {
    public final DownloadTaskInfo request;
    public final UpgradeDownloadFragment fragment;

    public Md5Verifier(UpgradeDownloadFragment fragment, DownloadTaskInfo request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> e) {
        int j;
        String md5Str = null;
        try {
            // When several headers are named md5Sign, the last one wins.
            for (j = 0; j < this.request.getHeaders().length; j++) {
                if ("md5Sign".equals(this.request.getHeaders()[j].getName())) {
                    md5Str = this.request.getHeaders()[j].getValue();
                }
            }
            if (md5Str == null && this.request.getDownloadParam().md5 != null) {
                md5Str = this.request.getDownloadParam().md5;
            }
            if (md5Str != null) {
                if (this.fragment != null) { // null: DiagnoseController's download, no upgrade page
                    // Counted only when a digest will actually be checked.
                    this.fragment.installQueueSize = this.fragment.installQueueSize + 1;
                }
                String currentMd5 = NetworkUtils.getFileMd5(this.request.getFilePath());
                // The comparison is case-sensitive; a null digest from getFileMd5 would throw here
                // and be reported as "fail".
                if (currentMd5.equals(md5Str)) {
                    e.onNext(currentMd5);
                    return;
                } else {
                    e.onNext("fail");
                    return;
                }
            }
            e.onNext("none");
        } catch (Exception ex) {
            e.onNext("fail");
            ex.printStackTrace();
        }
    }
}
