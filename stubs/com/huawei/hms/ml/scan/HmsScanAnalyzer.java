// Stand-in for Huawei Scan Kit (com.huawei.hms:scan, served only from Huawei's repository). Here: decodes the codes
// in an image (with ScanUtil's decoder), at once or in the background.
package com.huawei.hms.ml.scan;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.Arrays;
import java.util.List;

public class HmsScanAnalyzer {
    private final Context context;
    private final HmsScanAnalyzerOptions options;

    private HmsScanAnalyzer(Context context, HmsScanAnalyzerOptions options) {
        this.context = context;
        this.options = options;
    }

    public SparseArray<HmsScan> analyseFrame(MLFrame frame) {
        HmsScan[] scans = ScanUtil.decodeWithBitmap(context, frame.getPreviewBitmap(), options);
        SparseArray<HmsScan> result = new SparseArray<>();
        for (int i = 0; i < scans.length; i++) {
            result.put(i, scans[i]);
        }
        return result;
    }

    public Task<List<HmsScan>> analyzInAsyn(final MLFrame frame) {
        return Tasks.callInBackground(
                () -> Arrays.asList(ScanUtil.decodeWithBitmap(context, frame.getPreviewBitmap(), options)));
    }

    public static class Creator {
        private final Context context;
        private final HmsScanAnalyzerOptions.Creator options = new HmsScanAnalyzerOptions.Creator();

        public Creator(Context context) {
            this.context = context;
        }

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            options.setHmsScanTypes(type, moreTypes);
            return this;
        }

        public HmsScanAnalyzer create() {
            return new HmsScanAnalyzer(context, options.create());
        }
    }
}
