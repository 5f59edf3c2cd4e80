/*
 * Holds a TextView and a string so setTextOnUi can apply the text later on the UI thread.
 */
package app.diagnose.ui;

import android.widget.TextView;

public final class SetTextRunnable implements Runnable {
    public final TextView textView;
    public final String text;

    public SetTextRunnable(TextView textView, String value) {
        this.textView = textView;
        this.text = value;
    }

    @Override
    public final void run() {
        this.textView.setText(this.text);
    }
}
