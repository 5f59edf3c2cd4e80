/*
 * Abstract dialog for a latest-message layout. The constructor applies a device-default
 * no-action-bar theme, inflates the layout, wires the detail text to an AdClickListener and sizes
 * the window; showMessage then sets the title and displays it. Subclasses supply populateContent,
 * which this class never calls itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.R;

import abbi.io.abbisdk.d0_2;
import logging.Logger2;

public abstract class LatestMessageDialog extends Dialog {
    public TextView titleView;

    public abstract void populateContent();

    public LatestMessageDialog(Context context) {
        super(context);
        Logger2.log("jdoe", "LatestMessageDialog.init enter.");
        // The theme goes on the context before setContentView so the inflated layout is styled
        // with it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        super.setContentView(R.layout.layout_latest_message);
        this.titleView = findViewById(R.id.message_title);
        ((TextView) findViewById(R.id.message_detail)).setOnClickListener(new AdClickListener(this));
        // Window size comes from dimension resources after the content view is set; the int casts
        // truncate fractional pixel values.
        getWindow().setLayout((int) context.getResources().getDimension(R.dimen.dp_480),
                (int) context.getResources().getDimension(R.dimen.dp_380));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Logger2.log("jdoe", "LatestMessageDialog.onCreate enter.");
        super.onCreate(bundle);
    }

    public final void showMessage(String title) {
        Logger2.log("jdoe", d0_2.concat("LatestMessageDialog.show enter.messageTitle=", title));
        // titleView is looked up once in the constructor, so the title can be set before show
        // without another lookup.
        this.titleView.setText(title);
        super.show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
