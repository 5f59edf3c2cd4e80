/*
 * Shows a yes/no note dialog and saves the user's choice to preferences on confirm. onCreate wires
 * the two containers, the confirm button and the close icon to onClick, and registers a
 * ConfigChangeListener2 on the root layout. onStart sizes the window from the screen width and
 * orientation. The two checkboxes change only through their containers, which keeps exactly one of
 * them checked after any container tap.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.ui.AdManager;
import app.common.toast.ToastUtils;
import prefs.PreferenceHelper;

/**
 * 九章说明弹框.
 */
public final class NoteDialog extends Dialog implements View.OnClickListener {

    public CheckBox yesCheckbox;
    public CheckBox noCheckbox;

    public final Context context;

    public NoteDialog(Context context) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jiuzhang_note_content);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ConfigChangeLayout rootLayout = findViewById(R.id.root);
        rootLayout.setListener(new ConfigChangeListener2(this));
        ((LinearLayout) findViewById(R.id.yes_container)).setOnClickListener(this);
        yesCheckbox = findViewById(R.id.yes_checkbox);
        // Made non-clickable so taps reach only the containers, whose handlers check one box and
        // clear the other.
        yesCheckbox.setClickable(false);
        noCheckbox = findViewById(R.id.no_checkbox);
        noCheckbox.setClickable(false);
        ((LinearLayout) findViewById(R.id.no_container)).setOnClickListener(this);
        ((Button) findViewById(R.id.confirm)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.close)).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustDialogSize();
    }

    public void adjustDialogSize() {
        Configuration configuration = getContext().getResources().getConfiguration();
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        float ratio = 0.5f;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        if (configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            ratio = 0.6f;
        } else if (configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            ratio = 0.9f;
        }
        // Width is the screen width times the ratio, and height is 8/11 of that width using
        // integer division. A 1920-pixel landscape screen gives 1152 by 837, and a 1080-pixel
        // portrait screen gives 972 by 706. Any other orientation keeps the 0.5 ratio.
        layoutParams.width = (int) (width * ratio);
        layoutParams.height = layoutParams.width * 8 / 11;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.yes_container:
                yesCheckbox.setChecked(true);
                noCheckbox.setChecked(false);
                break;
            case R.id.no_container:
                yesCheckbox.setChecked(false);
                noCheckbox.setChecked(true);
                break;
            case R.id.confirm:
                // The done flag is written before the choice is checked, so every press of confirm
                // sets it, including a press that only shows the toast.
                PreferenceHelper.getInstance(context).putBoolean("jiuzhang_note_done", true);
                if (yesCheckbox.isChecked()) {
                    PreferenceHelper.getInstance(context).putBoolean("jiuzhang_on_or_not", true);
                    dismiss();
                    // The context is cast to Activity here, so this path needs the dialog to have
                    // been created with an Activity context.
                    AdManager.getInstance().showInterstitial((Activity) context);
                } else if (noCheckbox.isChecked()) {
                    PreferenceHelper.getInstance(context).putBoolean("jiuzhang_on_or_not", false);
                    dismiss();
                } else {
                    // When neither box is checked, the dialog stays open and the user is asked to
                    // pick one.
                    ToastUtils.show(context, R.string.toast_need_one_item);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
