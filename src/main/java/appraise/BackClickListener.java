/*
 * Makes a clicked view act as the back key by passing a back-key ACTION_DOWN event to the given
 * activity's onKeyDown.
 */
package appraise;

import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;

/**
 * 描述 返回键监听
 */
public final class BackClickListener implements View.OnClickListener {

    public BackClickListener(GoloFunctionActivity activity) {
        this.activity = activity;
    }

    public final GoloFunctionActivity activity;

    @Override
    public final void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
