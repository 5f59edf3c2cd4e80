/*
 * Dialog showing the sytevex_reconnect_dialog layout, pinned to the bottom of the screen at full
 * width, with no padding and no dimming behind it. messageView is the text view for the message.
 */
package app.tpms;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvenix.x431.R;

public final class SytevexReconnectDialog extends Dialog {
    public TextView messageView;

    public SytevexReconnectDialog(Context context) {
        super(context);

        // The theme is set on the context before setContentView, so the layout is inflated with
        // style_dialog.
        getContext().setTheme(R.style.style_dialog);
        setContentView(R.layout.sytevex_reconnect_dialog);
        messageView = findViewById(R.id.tv_show_message);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.0f;
            window.setAttributes(lp);
            // Makes the window background fully transparent, so only the layout's own drawing
            // shows.
            window.getDecorView().getBackground().setAlpha(0);
        }
    }
}
