/*
 * Translation listener for one step of a multi-step job: it stores the translated text in a shared
 * map under its key and reports progress or failure through the owner's handler.
 */
package app.diagnose.ui;

import android.os.Message;

import java.util.Map;
import java.util.Objects;

import app.diagnose4.TranslationUtil;

public final class ProgressReporter implements TranslationUtil.TranslationListener {
    public final Map resultMap;
    public final String resultKey;
    public final int stepIndex;
    public final int stepTotal;

    @Override
    public final void onFail() {
        DataStreamFlags owner = this.owner;
        // The flag is set before message 131313 is sent, so the handler already sees it when
        // handling that message.
        owner.translationFailed = true;
        Message msg = owner.handler.obtainMessage(131313);
        this.owner.handler.sendMessage(msg);
    }

    @Override
    public final void onDone() {
        DataStreamFlags owner = this.owner;
        // Percent done after this step, e.g. step 2 of 5 gives (2+1)*100/5 = 60; stepTotal must be
        // non-zero or the division throws.
        int percent = (stepIndex + 1) * 100 / stepTotal;
        Objects.requireNonNull(owner);
        Message msg = owner.handler.obtainMessage(121212, percent, 0);
        this.owner.handler.sendMessage(msg);
    }

    public ProgressReporter(DataStreamFlags owner, Map map, String key, int step, int total) {
        this.owner = owner;
        this.resultMap = map;
        this.resultKey = key;
        this.stepIndex = step;
        this.stepTotal = total;
    }

    @Override
    public final void onResult(String result) {
        // A later result for the same key replaces the earlier one.
        resultMap.put(resultKey, result);
    }

    public final DataStreamFlags owner;
}
