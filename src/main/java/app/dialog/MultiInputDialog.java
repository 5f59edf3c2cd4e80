package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog for handling multiple input fields with different types (text and select).
 */
public abstract class MultiInputDialog extends BaseDialog {

    public final HashMap inputValues = new HashMap<>();

    // List of views corresponding to input fields
    public final ArrayList<TextView> textViews = new ArrayList<>();

    /**
     * Starts empty here. onInputConfirm receives this list.
     */
    public final ArrayList<String> choices = new ArrayList<>();

    // Array of input fields passed to the dialog
    public final ArrayList<BasicInputBean> inputs;

    // View for custom dialog layout
    public View view = null;

    // Linear layout to contain input fields
    public final LinearLayout container;

    // Context used for inflating views
    public final Context dialogContext;

    /**
     * Constructor for the MultiInputDialog.
     *
     * @param context     The context used to inflate the layout.
     * @param title       The title of the dialog.
     * @param inputArray  The array of input fields to be displayed.
     */
    public MultiInputDialog(Context context, String title, ArrayList<BasicInputBean> inputArray) {
        super(context);
        this.setCancelable(false);
        this.inputs = inputArray;
        this.setTitleText(title);

        // Inflate the custom layout for the dialog
        this.dialogContext = context;
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_mulit_input_dialog, null);
        this.view = customView;
        this.container = customView.findViewById(R.id.group_input);

        // Clear any previously added views and set up dynamic input fields
        this.textViews.clear();
        this.container.removeAllViews();

        // textViews gets exactly one entry per input, in the same order, so textViews.get(i)
        // belongs to inputs.get(i). An empty inputs list leaves the container empty.
        for (int i = 0; i < this.inputs.size(); i++) {
            // Inflate the input view for each item
            View itemView = LayoutInflater.from(this.dialogContext).inflate(R.layout.item_edit_text_mulit_input, null);
            TextView labelTextView = itemView.findViewById(R.id.tv_show);

            if (GDApplication.lanvoria) {
                abbi.io.abbisdk.q0_2.setTextColorRes(this.dialogContext, R.color.black, labelTextView);
            }

            EditText editTextInput = itemView.findViewById(R.id.edit_mulit);
            TextView spinnerTextView = itemView.findViewById(R.id.edit_mulit_spinner);

            // Input type "0" means free text, and any other value shows the dropdown. getInputType
            // must not return null.
            labelTextView.setText(this.inputs.get(i).getTitle());

            // Handle edit text input type
            if (this.inputs.get(i).getInputType().equals("0")) {
                editTextInput.setVisibility(View.VISIBLE);
                editTextInput.setHint(this.inputs.get(i).getPrefix());

                // Disable editing if necessary
                if (!this.inputs.get(i).getCanEdit()) {
                    // A null key listener blocks typing, while the field stays visible with its
                    // prefix as hint.
                    editTextInput.setKeyListener(null);
                }

                spinnerTextView.setVisibility(View.GONE);
                this.textViews.add(editTextInput);
            } else {
                // Handle select/dropdown input type
                editTextInput.setVisibility(View.GONE);
                spinnerTextView.setVisibility(View.VISIBLE);
                spinnerTextView.setText(this.inputs.get(i).getPrefix());

                // Set click listener for dropdown selection
                if (this.inputs.get(i).getCanEdit()) {
                    // Only editable dropdowns get a click listener. Non-editable ones just show
                    // their prefix.
                    ArrayList<String> choiceData = this.inputs.get(i).getChoiceData();
                    spinnerTextView.setOnClickListener(
                        new DropdownClickListener(this, spinnerTextView, choiceData));
                }

                this.textViews.add(spinnerTextView);
            }

            // Add the inflated view to the container layout
            this.container.addView(itemView);
        }
    }

    /**
     * Handles the confirm click with the dialog's current values.
     */
    public abstract void onInputConfirm(ArrayList<String> values);

    /**
     * Returns the custom view of the dialog for external use.
     *
     * @return The inflated custom view.
     */
    @Override
    public final View getCustomView() {
        return this.view;
    }
}
