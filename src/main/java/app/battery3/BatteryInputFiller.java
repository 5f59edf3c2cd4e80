/*
 * Rebuilds the battery multi-input form inside host.container from the host's beans. run()
 * inflates a two-column layout and stores its left, right and button containers on the host. It
 * then builds one row per BasicInputBean and records each row's edit view in host.inputViews in
 * bean order, which is the order BatteryInputView.collectInputValues reports. Buttons are then
 * laid out in centered rows. host.buttonBeans must be non-null before run() is called.
 */
package app.battery3;

import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LcEditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import java.util.ArrayList;

import app.util5.InputLengthFilter;

public final class BatteryInputFiller implements Runnable {

    public final BatteryInputView host;

    public BatteryInputFiller(BatteryInputView host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.callback.setCheckState(5);
        // Clearing first lets run() be repeated: a later run replaces the form instead of stacking
        // a second one below it.
        host.container.removeAllViews();
        View view = host.inflater.inflate(R.layout.battery_mult_input_view, null);
        host.container.addView(view);
        host.leftContainer = view.findViewById(R.id.view_container_left);
        host.rightContainer = view.findViewById(R.id.view_container_right);
        host.buttonContainer = view.findViewById(R.id.view_button_container);

        ArrayList<BasicInputBean> list = host.inputBeans;

        ArrayList<View> itemViewList = new ArrayList<>();

        // Cleared even when the bean list is null or empty, so edits from a previous run are never
        // read back as current values.
        host.inputViews.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                View itemView = host.inflater.inflate(R.layout.layout_condition_data_item_view, null);
                itemViewList.add(itemView);
                BasicInputBean item = list.get(i);
                TextView tv = itemView.findViewById(R.id.tv_condition_title);
                tv.setText(item.getTitle());
                LcEditText edit;
                // Input type "1" selects the drop-down edit; any other value, including null, uses
                // the clearable edit. The unused widget of the pair is hidden in both branches.
                if ("1".equals(item.getInputType())) {
                    itemView.findViewById(R.id.edit_text).setVisibility(View.GONE);
                    ListDropDownEditText dGroup = itemView.findViewById(R.id.drop_down_edit);
                    edit = dGroup;
                    edit.setVisibility(View.VISIBLE);
                    dGroup.setView(edit);
                    dGroup.setEnableEdit(item.getCanEdit());
                    dGroup.setList(item.getChoiceData());
                    edit.setText(item.getSelectValue());
                    edit.setFilters(new InputFilter[]{new InputLengthFilter(host.context, 50, "")});
                    // Only drop-down items get a watcher, so only their typing writes back into
                    // the bean and can report the whole form at once.
                    BatteryInputView.InputTextWatcher watcher = host.new InputTextWatcher(item);
                    edit.addTextChangedListener(watcher);
                } else {
                    itemView.findViewById(R.id.drop_down_edit).setVisibility(View.GONE);
                    ClearEditText editText = itemView.findViewById(R.id.edit_text);
                    edit = editText;
                    edit.setVisibility(View.VISIBLE);
                    edit.setFilters(new InputFilter[]{new InputLengthFilter(host.context, 50, "")});
                    edit.setEnabled(item.getCanEdit());
                    editText.setClearIconVisible(item.getCanEdit());
                    edit.setText(item.getSelectValue());
                }
                host.inputViews.add(edit);
            }
        }
        // Even indexes go left and odd ones right: five items give left 0, 2, 4 and right 1, 3, so
        // the form reads across and then down.
        for (int i = 0; i < itemViewList.size(); i++) {
            if (i % 2 == 0) {
                host.leftContainer.addView(itemViewList.get(i));
            } else {
                host.rightContainer.addView(itemViewList.get(i));
            }
        }

        // With no buttons supplied, a back button at position 0 and a confirm button at position 1
        // are added to host.buttonBeans itself, so a later run finds them already present.
        if (host.buttonBeans.size() == 0) {
            BasicButtonBean cancelButton = new BasicButtonBean();
            cancelButton.setTitle(host.context.getString(R.string.common_back));
            cancelButton.setPostion(0);
            cancelButton.setAPKDefaltButton(true);
            host.buttonBeans.add(cancelButton);

            BasicButtonBean confirmButton = new BasicButtonBean();
            confirmButton.setAPKDefaltButton(true);
            confirmButton.setPostion(1);
            confirmButton.setTitle(host.context.getString(R.string.common_confirm));
            host.buttonBeans.add(confirmButton);
        }

        // Buttons are laid out in rows of five; a last row after the first is padded with invisible buttons
        ViewGroup buttonContainer = host.buttonContainer;
        int size = host.buttonBeans.size();
        buttonContainer.removeAllViews();
        if (size > 0) {
            ArrayList<LinearLayout> rows = new ArrayList<>();
            LinearLayout row = new LinearLayout(host.context);
            for (int i = 0; i < size; i++) {
                // A new row starts at every multiple of five, so button i lands in row i / 5.
                if (i % 5 == 0) {
                    row = new LinearLayout(host.context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    host.fullLayoutParams.setMargins(0, 0, 0, 20);
                    row.setLayoutParams(host.fullLayoutParams);
                    row.setGravity(Gravity.CENTER);
                    rows.add(row);
                }
                Button button = (Button) host.inflater.inflate(R.layout.button_view_item, null);
                button.setTag(host.buttonBeans.get(i));
                button.setText(host.buttonBeans.get(i).getTitle());
                button.setOnClickListener(host.buttonClickListener);
                host.wrapLayoutParams.setMargins(10, 0, 10, 0);
                button.setLayoutParams(host.wrapLayoutParams);
                row.addView(button);
            }
            // For example, 7 buttons give rows of 5 and 2, so missing is 3. The invisible buttons
            // still take up space, so the two visible ones fill the left slots of a five-slot row
            // instead of being centered alone. With five or fewer buttons the single row is left
            // centered as is.
            if (size > 5) {
                ViewGroup lastRow = rows.get(rows.size() - 1);
                int missing = 5 - lastRow.getChildCount();
                if (missing != 0) {
                    for (int i = 0; i < missing; i++) {
                        Button placeholder = (Button) host.inflater.inflate(R.layout.button_view_item, null);
                        placeholder.setVisibility(View.INVISIBLE);
                        host.wrapLayoutParams.setMargins(10, 0, 10, 0);
                        placeholder.setLayoutParams(host.wrapLayoutParams);
                        lastRow.addView(placeholder);
                    }
                }
            }
            for (LinearLayout rowLayout : rows) {
                buttonContainer.addView(rowLayout);
            }
        }
    }
}
