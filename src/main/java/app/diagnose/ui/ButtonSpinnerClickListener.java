package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.dialog.SpinnerPopup;

/**
 * Opens the list of the software's button titles under the spinner text; the picked title is
 * written into the spinner (the OK button then sends that button).
 */
public final class ButtonSpinnerClickListener implements View.OnClickListener {
    public final MultiInputFragment owner;
    public final ArrayList<BasicButtonBean> buttons;
    public final TextView spinner;

    public ButtonSpinnerClickListener(MultiInputFragment owner, ArrayList<BasicButtonBean> buttons, TextView spinner) {
        this.owner = owner;
        this.buttons = buttons;
        this.spinner = spinner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        final ArrayList<String> titles = new ArrayList<>();
        for (BasicButtonBean bean : buttons) {
            titles.add(bean.getTitle());
        }
        if (owner.buttonListener != null) {
            owner.buttonListener.dismiss();
        }
        SpinnerPopup popup = new SpinnerPopup(owner.hostActivity);
        owner.buttonListener = popup;
        popup.listWidth = spinner.getWidth();
        popup.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                spinner.setText(titles.get(position));
                SensorsDataAutoTrackHelper.trackListView(adapterView, itemView, position);
            }
        };
        popup.show(spinner, titles);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
