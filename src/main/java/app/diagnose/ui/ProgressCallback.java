/*
 * Listener for one translation item, identified by its key and its position current among total
 * items. A result is stored in the shared map under the key. Completion posts message 121212
 * carrying a percentage to the activity's handler. Failure sets the activity's translateFailed
 * flag and posts message 131313.
 */
package app.diagnose.ui;

import android.os.Message;

import java.util.Map;

import app.diagnose4.TranslationUtil;

public final class ProgressCallback implements TranslationUtil.TranslationListener {
    public final DataStreamFlags activity;
    public final Map resultMap;
    public final String key;
    public final int current;
    public final int total;

    public ProgressCallback(
            DataStreamFlags activity,
            Map resultMap,
            String key,
            int current,
            int total) {
        this.activity = activity;
        this.resultMap = resultMap;
        this.key = key;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void onFail() {
        this.activity.translateFailed = true;
        Message message = this.activity.handler.obtainMessage(131313);
        this.activity.handler.sendMessage(message);
    }

    @Override
    public final void onDone() {
        DataStreamFlags activity = this.activity;
        // Percentage after this item: current 0 of total 4 gives (0+1)*100/4 = 25, and current 3
        // gives 100; integer division truncates, and a total of 0 throws ArithmeticException.
        int progress = (current + 1) * 100 / total;
        Message message = activity.handler.obtainMessage(121212, progress, 0);
        this.activity.handler.sendMessage(message);
    }

    @Override
    public final void onResult(String result) {
        this.resultMap.put(this.key, result);
    }
}
