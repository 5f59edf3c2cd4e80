/*
 * Keeps the MultitaskingActivity passed to its constructor and declares no methods of its own.
 */
package app.function;

import com.renvenix.x431pro.activity.home.MultitaskingActivity;
import store.PreferenceStore;

public final class MultitaskingCallback implements PreferenceStore.ResultCallback {

    public final MultitaskingActivity activity;

    public MultitaskingCallback(MultitaskingActivity activity) {
        this.activity = activity;
    }

}
