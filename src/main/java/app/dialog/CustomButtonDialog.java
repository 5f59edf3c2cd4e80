/*
 * Non-cancelable dialog with a title, a message and one button for each BasicButtonBean; it
 * reports which button was tapped. Each button's view id is set to its list index, so onClick
 * turns that id back into the selection string, sends it to the DiagnoseView listener as a "70"
 * message and then dismisses. The listener is set after construction; while it is null, a tap only
 * closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.diagnose.report.DiagnoseView;

public final class CustomButtonDialog extends BaseDialog {
    public DiagnoseView listener = null;
    public LinearLayout bottomButtonLayout;

    public CustomButtonDialog(Context ctx, String title, String msg, ArrayList<BasicButtonBean> items) {
        super(ctx);
        setTitleText(title);
        setMessage(msg);
        setCancelable(false);
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        int num = items.size();
        bottomButtonLayout = findViewById(R.id.linearlayout_bottom_btn);
        for (int i = 0; i < num; i++) {
            // With a non-null root, inflate attaches the row and returns the root. findViewById
            // then finds the first tv_title still carrying that id, which is the new row's,
            // because earlier titles were renumbered to their index.
            View btnView = mInflater.inflate(R.layout.item_button_dialog_custom_btn, bottomButtonLayout);
            TextView btn = btnView.findViewById(R.id.tv_title);
            btn.setId(i);
            btn.setSingleLine(true);
            // Appending "" turns a null title into the text null.
            btn.setText(items.get(i).getTitle() + "");
            btn.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        StringBuilder sb = new StringBuilder();
        // The id is the button index, so the third button sends "2".
        sb.append(v.getId());
        String selection = sb.toString();
        if (listener != null) {
            listener.showMessage("70", selection, 3);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final View getCustomView() {
        return null;
    }

}
