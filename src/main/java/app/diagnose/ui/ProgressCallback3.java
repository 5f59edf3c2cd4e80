package app.diagnose.ui;

import android.os.Message;

import java.util.Map;

import app.diagnose4.TranslationUtil;

/**
 * Translation of one menu title of DiagnoseMenuFragment (index in menuBeans): the result goes into
 * the shared map under the untrimmed title, each finished title advances the progress (121212),
 * and a failure stops the run (131313).
 */
public final class ProgressCallback3 implements TranslationUtil.TranslationListener {
    public final DiagnoseMenuFragment owner;
    public final Map<String, String> results;
    public final String key;
    public final int index;

    public ProgressCallback3(DiagnoseMenuFragment owner, Map<String, String> results, String key, int index) {
        this.owner = owner;
        this.results = results;
        this.key = key;
        this.index = index;
    }

    @Override
    public final void onResult(String translatedText) {
        results.put(key, translatedText);
    }

    @Override
    public final void onDone() {
        owner.translationProgress = 100 * (index + 1) / owner.menuBeans.size();
        Message msg = owner.translateHandler.obtainMessage(121212, owner.translationProgress, 0);
        owner.translateHandler.sendMessage(msg);
    }

    @Override
    public final void onFail() {
        owner.translationCancelled = true;
        owner.translateHandler.sendMessage(owner.translateHandler.obtainMessage(131313));
    }
}
