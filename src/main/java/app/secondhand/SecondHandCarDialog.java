/*
 * Dialog for the used-car price lookup. onCreate binds the form views, pre-fills the VIN, fills
 * the year and month spinners and connects the confirm button to SearchClickListener.
 * SearchClickListener and showResult read the public view fields, so those fields can be used only
 * after onCreate has run. When a lookup finishes, showResult swaps the input form for a result
 * text and leaves a single close button.
 */
package app.secondhand;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.SoftInputDialog;

public final class SecondHandCarDialog extends SoftInputDialog {

    public static final int DEFAULT_VALUE = 0;
    public final String vin;
    /**
     * The earliest year offered in the year spinner, as text. A value that does not parse as an
     * int falls back to twenty years before the current year.
     */
    public final String firstYear;
    public EditText vinEditText;
    public EditText milesEditText;
    public Spinner yearSpinner;
    public Spinner monthSpinner;
    public TextView resultView;
    public View inputLayout;
    public View resultLayout;

    public SecondHandCarDialog(Activity activity, String vin, String firstYear) {
        super(activity);
        this.vin = vin;
        this.firstYear = firstYear;
    }

    // Resolves the activity behind the dialog's context, or null if there is none.
    public final Activity findActivity() {
        Activity activity = null;
        if (getContext() instanceof ContextWrapper) {
            // The context is unwrapped one level through getBaseContext, and the result is cast to
            // Activity.
            activity = (Activity) ((ContextWrapper) getContext()).getBaseContext();
        } else if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        return activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.second_hand_car);
        vinEditText = findViewById(R.id.et_vin);
        milesEditText = findViewById(R.id.et_miles);
        yearSpinner = findViewById(R.id.spinner_year);
        monthSpinner = findViewById(R.id.spinner_month);
        resultView = findViewById(R.id.tv_result);
        inputLayout = findViewById(R.id.ll_input);
        resultLayout = findViewById(R.id.ll_result);
        if (!TextUtils.isEmpty(vin)) {
            vinEditText.setText(vin);
            // When a VIN is already supplied, focus moves to the mileage field, which is the next
            // one to fill.
            milesEditText.requestFocus();
        }
        List<String> yearList = new ArrayList<>();
        Time time = new Time();
        time.setToNow();
        int firstYearDefault = time.year - 20;
        try {
            firstYearDefault = Integer.parseInt(firstYear);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the years from the first year up to the current year inclusive, then reverses
        // them so the newest is on top. With the fallback and current year Y, the list runs from Y
        // down to Y-20, 21 entries. A first year after Y leaves the list empty.
        for (int i = firstYearDefault; i <= time.year; i++) {
            yearList.add(String.valueOf(i));
        }
        Collections.reverse(yearList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(findActivity(), R.layout.x_spinner_item, yearList);
        adapter.setDropDownViewResource(R.layout.x_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);
        List<String> monthList = new ArrayList<>();
        time = new Time();
        time.setToNow();
        // Months are the plain numbers 1 to 12 without zero padding, which is how they reach the
        // request's date parameter.
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i));
        }
        adapter = new ArrayAdapter<>(findActivity(), R.layout.x_spinner_item, monthList);
        adapter.setDropDownViewResource(R.layout.x_spinner_dropdown_item);
        monthSpinner.setAdapter(adapter);
        // The confirm button runs the lookup through SearchClickListener; the close button has no
        // listener.
        setFirstButton(R.string.btn_confirm, false, new SearchClickListener(this));
        setSecondButton(R.string.message_closed, true, null);
    }

    @Override
    public final View getCustomView() {
        return View.inflate(getContext(), R.layout.second_hand_car, null);
    }

    // Hides the keyboard and replaces the input form with the result text.
    public static void showResult(SecondHandCarDialog dialog, String result) {
        // Views are changed only while the dialog is showing, so a response that arrives after the
        // dialog has closed changes nothing.
        if (dialog.isShowing()) {
            InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(dialog.customView.getWindowToken(), 0);
            dialog.resultView.setText(result);
            dialog.resultLayout.setVisibility(View.VISIBLE);
            // The form is set to INVISIBLE rather than GONE, so it keeps its layout space.
            dialog.inputLayout.setVisibility(View.INVISIBLE);
            dialog.secondButton.setVisibility(View.GONE);
            dialog.setFirstButton(R.string.message_closed, true, null);
        }
    }
}
