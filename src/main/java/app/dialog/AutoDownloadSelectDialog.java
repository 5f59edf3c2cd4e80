/*
 * Lets the user choose between two auto-download options in a radio group and stores the choice as
 * 0 or 1 under the preference key auto_download_select. The constructor reads the stored value to
 * preselect a button. Every change of selection writes the new index straight back, so there is no
 * confirm step for saving.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceHelper;

public abstract class AutoDownloadSelectDialog extends BaseDialog {

    public View rootView = null;

    public final Context hostContext;

    /**
     * Index of the chosen option: 0 for the first button, 1 for the second. It mirrors the stored
     * preference.
     */
    public int SelectedIndex = 0;

    public final class AutoDownloadCheckListener implements RadioGroup.OnCheckedChangeListener {
        @SensorsDataInstrumented
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {

            // Any other checked ID, such as -1 when the group is cleared, changes nothing and
            // saves nothing.
            switch (checkedId) {
                case R.id.btn_select_1:
                    SelectedIndex = 0;
                    PreferenceHelper.getInstance(hostContext).putInt(
                            "auto_download_select", SelectedIndex);
                    break;
                case R.id.btn_select_2:
                    SelectedIndex = 1;
                    PreferenceHelper.getInstance(hostContext).putInt(
                            "auto_download_select", SelectedIndex);
                    break;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    }

    public AutoDownloadSelectDialog(Context context) {
        super(context);
        this.hostContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_select_auto_download, null);
        RadioGroup btnGroup = rootView.findViewById(R.id.radioGroup);
        // The listener is set before check() below. If check changes the selection, the listener
        // also writes the value back, so a stored 5, for example, checks the second button and is
        // saved as 1.
        btnGroup.setOnCheckedChangeListener(new AutoDownloadCheckListener());
        RadioButton btnSelect_1 = rootView.findViewById(R.id.btn_select_1);
        RadioButton btnSelect_2 = rootView.findViewById(R.id.btn_select_2);

        SelectedIndex = PreferenceHelper.getInstance(context).getInt(
                "auto_download_select", 0);

        if (SelectedIndex == 0) {
            btnGroup.check(R.id.btn_select_1);
        } else {
            btnGroup.check(R.id.btn_select_2);
        }

        setTitle(R.string.common_title_tips);
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

}
