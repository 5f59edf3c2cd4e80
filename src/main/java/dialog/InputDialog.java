package dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.ReadinessInfoFragment;

import app.dialog.BaseDialog;

/**
 * Asks for the vehicle of an I/M readiness test (VIN, brand, model, year), filled with what is
 * known; confirm hands the values to the readiness page, which keeps and shows them.
 */
public class InputDialog extends BaseDialog {
    public ReadinessInfoFragment callback;
    public final EditText vinEdit;
    public final EditText brandEdit;
    public final EditText modelEdit;
    public final EditText yearEdit;
    private final LinearLayout content;

    public InputDialog(Context context, String vin, String brand, String model, String year) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        vinEdit = addField(context, vin, R.string.vin_code);
        brandEdit = addField(context, brand, R.string.im_input_brand);
        modelEdit = addField(context, model, R.string.im_input_model);
        yearEdit = addField(context, year, R.string.im_input_year);
        setTitle(R.string.im_readiness_main_title);
        setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.vin = vinEdit.getText().toString().trim();
                    callback.carSeries = brandEdit.getText().toString().trim();
                    callback.model = modelEdit.getText().toString().trim();
                    callback.year = yearEdit.getText().toString().trim();
                    callback.saveAndShowInfo(true);
                }
            }
        });
    }

    private EditText addField(Context context, String text, int hint) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setText(text);
        content.addView(edit);
        return edit;
    }

    @Override
    public View getCustomView() {
        return content;
    }
}
