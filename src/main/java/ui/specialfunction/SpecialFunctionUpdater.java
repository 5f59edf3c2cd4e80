/*
 * A Runnable that puts a SpecialFunctionPanel's current data on screen. Depending on the session
 * state, it either refreshes the existing adapter or inflates a fresh layout with header titles, a
 * row list and a click handler that reports the chosen row. In both cases it then rebuilds the
 * action buttons in rows of five. Because it changes views, it has to run on the main thread.
 */
package ui.specialfunction;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

import java.util.ArrayList;

public final class SpecialFunctionUpdater implements Runnable {
    public final SpecialFunctionPanel owner;

    public SpecialFunctionUpdater(SpecialFunctionPanel panel) {
        owner = panel;
    }

    @Override
    public final void run() {
        // Refresh path: the adapter from an earlier rebuild must already exist. It is pointed at
        // the panel's current lists, so new rows show without rebuilding the layout.
        if (owner.diagnoseSession.currentState == 4 && !owner.ready) {
            SpecialFunctionPanel.FunctionAdapter functionAdapter = owner.adapter;
            functionAdapter.functions = owner.functions;
            functionAdapter.functionGroups = owner.functionGroups;
            functionAdapter.notifyDataSetChanged();
        } else {
            // Rebuild path: setting the state to 4 makes later runs take the refresh path, unless
            // ready is set.
            owner.diagnoseSession.setCheckState(4);
            owner.container.removeAllViews();
            View contentView = owner.inflater.inflate(R.layout.battery_special_function_view, null);
            owner.container.addView(contentView);
            LinearLayout titleContainer = contentView.findViewById(R.id.view_colums_container);

            ListView functionList = contentView.findViewById(R.id.list_view_specail);
            owner.adapter = owner.new FunctionAdapter(owner.functions, owner.functionGroups);
            functionList.setAdapter(owner.adapter);

            owner.buttonContainer = contentView.findViewById(R.id.view_button_container);

            // Header cells use the same weights as the row cells, with the background and bold
            // style added.
            for (BasicSpeciaFunctionBean col : owner.functions) {
                TextView titleView = SpecialFunctionPanel.createTitleView(owner, col.getTitle(), col.getIntScale(), true);
                titleContainer.addView(titleView);
            }

            functionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (DeviceUtils.isFastClick(300L, 8737)) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // Highlights the tapped row, then reports it with groupIndex and the position
                    // offset by 128, so row 0 sends 128 and row 3 sends 131.
                    owner.adapter.selectedIndex = position;
                    owner.adapter.notifyDataSetChanged();
                    FuncMultiProgressUtil.getInstance().feedBackSpecilFunctionJson("0x0500", owner.groupIndex, position + 128);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }

        LinearLayout buttonLayout = owner.buttonContainer;
        ArrayList<BasicButtonBean> buttonBeans = owner.buttons;
        buttonLayout.removeAllViews();//添加button的区域
        // With no buttons, the button area is left empty.
        if (buttonBeans.size() > 0) {
            ArrayList<LinearLayout> horizontalLayouts = new ArrayList<>();
            LinearLayout line = new LinearLayout(owner.context);
            for (int loop = 0; loop < buttonBeans.size(); loop++) {
                // Starts a new row every five buttons; the line created before the loop is
                // replaced at index 0.
                if (loop % 5 == 0) {
                    line = new LinearLayout(owner.context);
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    // The shared params get their bottom margin set again each time, so every row
                    // has the same spacing.
                    owner.fullSizeParams.setMargins(0, 0, 0, 20);
                    line.setLayoutParams(owner.fullSizeParams);
                    line.setGravity(Gravity.CENTER);

                    horizontalLayouts.add(line);
                }
                Button btn = (Button) owner.inflater.inflate(R.layout.button_view_item, null);
                btn.setTag(buttonBeans.get(loop));
                btn.setText(buttonBeans.get(loop).getTitle());
                btn.setOnClickListener(owner.clickListener);

                owner.wrapContentParams.setMargins(10, 0, 10, 0);
                btn.setLayoutParams(owner.wrapContentParams);
                line.addView(btn);
            }

            // With more than five buttons, the last row is padded with invisible buttons up to
            // five, so it is laid out like a full row. For example, 7 buttons give rows of 5 and
            // 2, and the second row gets 3 placeholders. With five or fewer buttons, the single
            // row is left as is and centred.
            if (buttonBeans.size() > 5) {
                line = horizontalLayouts.get(horizontalLayouts.size() - 1);
                int count = line.getChildCount();
                int diff = 5 - count; //需要补齐的次数
                if (diff != 0) {
                    for (int loop = 0; loop < diff; loop++) {
                        Button btn = (Button) owner.inflater.inflate(R.layout.button_view_item, null);
                        btn.setVisibility(View.INVISIBLE);
                        owner.wrapContentParams.setMargins(10, 0, 10, 0);
                        btn.setLayoutParams(owner.wrapContentParams);
                        line.addView(btn);
                    }
                }
            }

            // Rows are added only after the padding step, so each row goes into the container
            // complete.
            for (LinearLayout item : horizontalLayouts) {
                buttonLayout.addView(item);
            }
        }
    }
}
