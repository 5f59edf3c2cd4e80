/*
 * Listener for translating one menu entry at a given index. A result is stored in the shared map
 * under the key. A failure marks the owner's translation as cancelled and posts message 131313.
 * Completion posts message 121212 with the percentage done.
 */
package app.diagnose.ui;

import android.os.Message;

import java.util.Map;

import app.diagnose4.TranslationUtil;

public final class TranslationProgressCallback implements TranslationUtil.TranslationListener {

    public final DiagnoseMenuFragment owner;
    public final Map resultMap;
    public final String key;
    public final int index;

    public TranslationProgressCallback(DiagnoseMenuFragment owner, Map resultMap, String key, int i) {
        this.owner = owner;
        this.resultMap = resultMap;
        this.key = key;
        this.index = i;
    }

    @Override
    public final void onResult(String result) {

        this.resultMap.put(this.key, result);
    }

    @Override
    public final void onFail() {

        owner.translationCancelled = true;
        Message msg = this.owner.translateHandler.obtainMessage(131313);
        this.owner.translateHandler.sendMessage(msg);
    }

    @Override
    public final void onDone() {

        // Progress counts this index as finished: index 4 of 10 menu items gives (5 * 100) / 10 =
        // 50, and integer division rounds down.
        this.owner.translationProgress = ((this.index + 1) * 100) / this.owner.menuBeans.size();
        Message msg = this.owner.translateHandler.obtainMessage(121212, this.owner.translationProgress, 0);
        this.owner.translateHandler.sendMessage(msg);
    }
}
