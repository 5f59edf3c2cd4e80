/*
 * Callback taking an int action code and the View it concerns.
 */
package app.upload2;

import android.view.View;

public interface OnViewActionListener {
    void onAction(int action, View v);
}
