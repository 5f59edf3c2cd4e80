/*
 * Callback taking an int position and the View the action came from.
 */
package app.upload2;

import android.view.View;

public interface OnItemActionListener {
    void onAction(int position, View v);
}
