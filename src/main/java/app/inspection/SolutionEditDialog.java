/*
 * Abstract dialog for editing a fault's description, fitting and repair solution, prefilled from
 * an ElectronicInfo. Both the save button and the keyboard Done action on the solution field call
 * submit. submit reads the three fields into the public strings, hands them to the subclass's
 * onSubmit and dismisses. The class is also a ResultCallback whose only visible effect is a toast
 * for one failure type, and the constructor initialises RequestManager with the context.
 */
package app.inspection;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;
import app.common.toast.ToastUtils;

import request.RequestManager;
import request.ResultCallback;
import http.RequestException;
import app.util5.StringUtils;

public abstract class SolutionEditDialog extends BaseDialog implements ResultCallback {
    public final Context context4;
    public final View contentView;

    public final EditText fittingEdit;
    public final EditText solutionEdit;
    public final EditText descriptionEdit;
    public String fitting;
    public String solution;
    public String description;

    /**
     * Copies the three values from electronicInfo and sets only the non-empty ones into their
     * fields, so empty values leave a field as the layout defines it.
     */
    public SolutionEditDialog(Context context, ElectronicInfo electronicInfo) {
        super(context);
        boolean darkMode = GDApplication.padxPro;
        context4 = context;
        setTitle(R.string.ecology_error_item_repaire_function);
        RequestManager.init(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_solution, null);
        Button saveBtn = contentView.findViewById(R.id.btn_info_save);
        saveBtn.setOnClickListener(this);
        // This button has the dialog as its listener, but onClick does nothing for its id beyond
        // super.onClick.
        Button fittingButton = contentView.findViewById(R.id.btn_select_fitting);
        fittingButton.setOnClickListener(this);
        description = electronicInfo.getmDescription();
        fitting = electronicInfo.getmFillting();
        solution = electronicInfo.getmSolution();
        descriptionEdit = contentView.findViewById(R.id.edit_description);
        fittingEdit = contentView.findViewById(R.id.edit_fitting);
        solutionEdit = contentView.findViewById(R.id.edit_fault_solution);
        if (!TextUtils.isEmpty(description)) {
            descriptionEdit.setText(description);
        }
        if (!TextUtils.isEmpty(fitting)) {
            fittingEdit.setText(fitting);
        }
        if (!TextUtils.isEmpty(solution)) {
            solutionEdit.setText(solution);
        }
        // Lets the Done key save the same way the button does. Returning true consumes the action;
        // other actions are passed on to default handling.
        solutionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                }
                return false;
            }
        });
        // In dark mode, text is recoloured white and hints gray on a dark background.
        if (darkMode) {
            int textWhite = context.getResources().getColor(R.color.white);
            int textGray = context.getResources().getColor(R.color.color_999999);
            contentView.setBackgroundResource(R.color.color_494949);
            fittingEdit.setTextColor(textWhite);
            solutionEdit.setTextColor(textWhite);
            descriptionEdit.setTextColor(textWhite);
            fittingEdit.setHintTextColor(textGray);
            solutionEdit.setHintTextColor(textGray);
            descriptionEdit.setHintTextColor(textGray);
            ((TextView) contentView.findViewById(R.id.tv_text_tip01)).setTextColor(textWhite);
            ((TextView) contentView.findViewById(R.id.tv_text_tip02)).setTextColor(textWhite);
            ((TextView) contentView.findViewById(R.id.tv_text_tip03)).setTextColor(textWhite);
        }
    }

    @Override
    public View getCustomView() {
        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Save submits first. super.onClick then runs for every id, including the fitting button.
        int id = v.getId();
        if (id == R.id.btn_info_save) {
            submit();
        }
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void submit() {
        // Description and fitting pass through StringUtils.save, but solution does not. onSubmit
        // receives the text as read, and dismiss follows it, so the subclass sees the values
        // before the dialog closes.
        description = descriptionEdit.getText().toString();
        StringUtils.save(description);
        fitting = fittingEdit.getText().toString();
        StringUtils.save(fitting);
        solution = solutionEdit.getText().toString();
        onSubmit(description, fitting, solution);
        dismiss();
    }

    /**
     * Sets how the soft keyboard meets the dialog's edit fields, as a WindowManager.LayoutParams
     * SOFT_INPUT_STATE_* value (2: hidden until a field is tapped).
     */
    public void setMode(int mode) {
        getWindow().setSoftInputMode(mode);
    }

    public abstract void onSubmit(String description, String fitting, String solution);

    /**
     * This callback does no background work and always returns null.
     */
    @Override
    public Object doInBackground(int succeedType) throws RequestException {
        return null;
    }

    @Override
    public void onSuccess(int succeedType, Object result) {

    }

    @Override
    public void onFailure(int failureType, int errorCode, Object result) {
        // Only failure type 1130 gives the user feedback; every other failure is silent.
        if (failureType == 1130) {
            ToastUtils.show(context4, context4.getString(R.string.send_iccid_failure));
        }
    }
}
