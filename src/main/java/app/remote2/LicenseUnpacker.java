/*
 * Splits a downloaded license file into three files in the task's localDir and reports once
 * through the task's callback. A missing or empty file reports 3 with state -1, as a failed
 * download does. Otherwise the report carries state 0 with status 4 when all three blocks were
 * written, 5 when the download has no file or a block runs past the data, and 3 when reading or
 * writing throws.
 */
package app.remote2;

import app.diagnose.stats.FileUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

import app.util5.AppUtils;

public final class LicenseUnpacker implements Runnable {
    public final DownloadCallback callback;
    public final ResponseInfo<File> result;

    public LicenseUnpacker(DownloadCallback downloadCallback, ResponseInfo<File> downloadResult) {
        this.callback = downloadCallback;
        this.result = downloadResult;
    }

    // The downloaded file holds three blocks, each preceded by a big-endian 16-bit length.
    @Override
    public void run() {
        int status;
        if (this.result.result != null && this.result.result.getAbsoluteFile() != null) {
            if (!this.result.result.getAbsoluteFile().exists() || this.result.result.getAbsoluteFile().length() <= 0L) {
                /*失败回调*/
                if (this.callback.task.responseCallback != null) {
                    this.callback.task.responseCallback.onResponse(3, this.callback.task.progress, -1, null, this.callback.task.softName);
                }
                return;
            }
            try {
                byte[] readFileBytes = DiagSoftRepository.readFileBytes(this.callback.task.repository, this.result.result.getAbsoluteFile());

                // The first length comes from bytes 0 and 1: 0x01 0x2C gives 300, so the first
                // block is bytes 2 to 301 and the next length sits at 302.
                int length1 = (readFileBytes[0] & 0xff) << 8 | readFileBytes[1] & 0xff;
                byte[] bArr = new byte[length1];
                if (length1 + 2 <= readFileBytes.length) {
                    System.arraycopy(readFileBytes, 2, bArr, 0, length1);
                    // Each block is written as soon as it fits, so a later short block leaves the
                    // earlier files on disk.
                    FileUtils.writeFile(bArr, this.callback.task.localDir, "GAGLIC_" + AppUtils.getLicenseSuffix());

                    int offset2 = length1 + 2;
                    // Only block bounds are checked; when the data ends right after a block,
                    // reading the next length throws, and the catch reports 3.
                    int length2 = (readFileBytes[offset2] & 0xff) << 8 | readFileBytes[offset2 + 1] & 0xff;
                    if (length2 + offset2 + 2 <= readFileBytes.length) {
                        byte[] bArr3 = new byte[length2];
                        System.arraycopy(readFileBytes, offset2 + 2, bArr3, 0, length2);
                        FileUtils.writeFile(bArr3, this.callback.task.localDir, "LICENSE.DAT");

                        int offset3 = length2 + 2 + offset2;
                        int length3 = (readFileBytes[offset3] & 0xff) << 8 | readFileBytes[offset3 + 1] & 0xff;
                        if (length3 + offset3 + 2 <= readFileBytes.length) {
                            byte[] bArr5 = new byte[length3];
                            System.arraycopy(readFileBytes, offset3 + 2, bArr5, 0, length3);
                            FileUtils.writeFile(bArr5, this.callback.task.localDir, "VENDOR_CONFIG.DAT");
                            status = 4;
                        } else {
                            status = 5;
                        }
                    } else {
                        status = 5;
                    }
                } else {
                    status = 5;
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 3;
            }
        } else {
            status = 5;
        }

        if (this.callback.task.responseCallback != null) {
            // The state argument is 0 for every outcome here; status carries the result.
            this.callback.task.responseCallback.onResponse(status, this.callback.task.progress, 0, "", this.callback.task.softName);
        }
    }
}
