/*
 * Click handler that takes the given activity out of the shared activity stack when its view is
 * tapped.
 */
package app.ui;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {

    public final BaseActivity3 activity;


    public ExitClickListener(BaseActivity3 baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.removeFromStack();
    }
}
