/*
 * Performs one-time Hilt injection for the activity once its context becomes available, by casting
 * the activity's generated component to ResultCallback and calling deliver on it.
 */
package adas.ui;

import android.content.Context;

import com.belvorix.adas.ADASActivity;
import com.belvorix.adas.Hilt_ADASActivity;

public final class ADASActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ADASActivity activity;

    public ADASActivityInjector(Hilt_ADASActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_ADASActivity _this = this.activity;
        // The shared injected flag is set before delivery, so any later context callback returns
        // here and injection runs only once per activity instance.
        if (_this.injected) {
            return;
        }
        _this.injected = true;
        ResultCallback injector = (ResultCallback) _this.generatedComponent();
        ADASActivity adasActivity = (ADASActivity) _this;
        injector.deliver();
    }
}
