/*
 * Rebuilds the battery sub-menu shown in a FunctionMenu's container. On a first run it inflates
 * the sub-menu layout into the container, wires the list to an adapter over functionItems and sets
 * the dialog's state to 2. Later runs, while the state stays 2, only point the adapter at the
 * current list and redraw it. Each run rebuilds the function buttons in centred rows of five.
 */
package menu2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionButtonBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class MenuRefresher implements Runnable {

    @Override
    public final void run() {
        if (menu.dialog.currentState != 2) {
            // Setting state 2 here makes later runs take the cheaper branch that reuses this list
            // view and adapter.
            menu.dialog.setCheckState(2);
            menu.container.removeAllViews();
            View view = menu.inflater.inflate(R.layout.battery_sub_menu_view, null);
            menu.container.addView(view);
            menu.listView = view.findViewById(R.id.list_view_submenu);
            menu.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The position indexes functionItems directly, which matches the list only
                    // while the adapter holds that same list.
                    FuncMultiProgressUtil.getInstance()
                            .feedBackMenuFunctionJson("0x03", menu.functionItems.get(position).getTask_id());
                    SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                }
            });
            menu.buttonContainer = view.findViewById(R.id.view_button_container);
            menu.adapter = menu.new FunctionAdapter(menu.functionItems);
            menu.listView.setAdapter(menu.adapter);
        } else {
            // The list is reassigned, not just redrawn, because functionItems may now be a
            // different list object.
            menu.adapter.items = menu.functionItems;
            menu.adapter.notifyDataSetChanged();
        }
        final ViewGroup buttonContainer = menu.buttonContainer;
        ArrayList<FunctionButtonBean> buttonItems = menu.buttonItems;
        buttonContainer.removeAllViews();
        // With no buttons the container is left empty.
        if (buttonItems.size() > 0) {
            ArrayList<LinearLayout> row = new ArrayList();
            LinearLayout linearLayout = null;
            for (int i = 0; i < buttonItems.size(); i++) {
                // A new row starts at indices 0, 5, 10 and so on, so 12 buttons give rows of 5, 5
                // and 2.
                if (i % 5 == 0) {
                    linearLayout = new LinearLayout(menu.context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    menu.rowParams.setMargins(0, 0, 0, 20);
                    linearLayout.setLayoutParams(menu.rowParams);
                    linearLayout.setGravity(Gravity.CENTER);
                    row.add(linearLayout);
                }
                Button button = (Button) menu.inflater.inflate(R.layout.button_view_item, null);
                button.setTag(buttonItems.get(i));
                button.setText(buttonItems.get(i).getName());
                button.setOnClickListener(menu.clickListener);
                menu.buttonParams.setMargins(10, 0, 10, 0);
                button.setLayoutParams(menu.buttonParams);
                linearLayout.addView(button);
            }
            // Padding applies only when there is more than one row. With 12 buttons the last row
            // gets 3 invisible buttons, so its buttons line up with the full rows above. A single
            // row of five or fewer stays centred.
            if (buttonItems.size() > 5) {
                LinearLayout buttonGroup = row.get(row.size() - 1);
                int span = 5 - buttonGroup.getChildCount();
                if (span != 0) {
                    for (int i = 0; i < span; i++) {
                        Button button = (Button) menu.inflater.inflate(R.layout.button_view_item, null);
                        // INVISIBLE keeps the button's space in the layout, which is what holds
                        // the columns in place.
                        button.setVisibility(View.INVISIBLE);
                        menu.buttonParams.setMargins(10, 0, 10, 0);
                        button.setLayoutParams(menu.buttonParams);
                        buttonGroup.addView(button);
                    }
                }
            }
            // Rows are added only after all of them are filled, so the container gets its content
            // in one pass.
            for (LinearLayout rowLayout : row) {
                buttonContainer.addView(rowLayout);
            }
        }
    }


    public MenuRefresher(FunctionMenu menu) {
        this.menu = menu;
    }


    public final FunctionMenu menu;
}
