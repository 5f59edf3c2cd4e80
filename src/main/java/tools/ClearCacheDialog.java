package tools;

import android.content.Context;

import app.cache.CacheUtils;
import app.dialog.DialogHelper;
import app.util5.NetworkUtils;

/**
 * The "clear cache" confirmation opened by the voice command: on confirm the app's caches are
 * emptied, as the settings page's clear-cache row does.
 */
public final class ClearCacheDialog extends DialogHelper {

    public Context context;

    public final void show(Context context, int title, int text, boolean cancelable) {
        this.context = context;
        showSimpleDialog(context, title, text, cancelable);
    }

    @Override
    public void onConfirm() {
        CacheUtils.clearAllCaches(context);
        NetworkUtils.refreshCacheState();
    }

    @Override
    public void onCancel() {
    }
}
