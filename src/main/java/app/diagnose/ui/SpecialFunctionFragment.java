/*
 * Shows a special-function table: rows of BasicSpeciaFunctionBean cells from the fragment
 * arguments, an optional title row weighted like the columns, and a dynamic button group. The mode
 * argument decides what gets sent. In modes 0 and 1 tapping a row sends its position; in modes 2
 * and 3 rows get check boxes and a button sends every checked row index. onActivityCreated runs
 * initButtonGroup before updateButtons, and configuration changes repeat that pair. A local
 * broadcast receiver is added when the controller reports a system status view.
 */
package app.diagnose.ui;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import app.report8.SpecialFunctionAdapter2;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.button.DynamicButtonGroup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import print.DataStreamExporter;
import app.util5.PathUtils;

public class SpecialFunctionFragment extends DiagnoseBaseFragment implements OnItemClickListener {
    public LinearLayout titleLayout;
    public ListView valueList;
    /**
     * Replaced by "Specia_colums" (default 1) when arguments exist; sets the size of
     * columnWeights.
     */
    public int columnCount = 2;
    public ArrayList<BasicSpeciaFunctionBean> titleItems;
    public ArrayList<ArrayList<BasicSpeciaFunctionBean>> valueRows;
    public ArrayList<BasicButtonBean> buttonItems;
    public SpecialFunctionAdapter2 valueAdapter;
    /**
     * -1 means no row is selected.
     */
    public int selectedId = -1;
    public DynamicButtonGroup buttonGroup;
    /**
     * Modes 2 and 3 add check boxes, modes 0 and 2 hide the title row, and modes 0 and 1 send a
     * command when a row is tapped.
     */
    public int mode = 0;
    public boolean isTablet = false;
    /**
     * True when the diagnose library file exists; it changes the back key and hides a group with a
     * single button.
     */
    public boolean libLoaded = false;

    public int[] columnWeights;
    public RefreshReceiver statusReceiver;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_list_function, container, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        libLoaded = PathUtils.fileExists(DiagnoseConstants.DIAGNOSE_LIB_PATH);

        isTablet = androidx.appcompat.app.v_2.isGraphDisabled();
        Bundle b = getArguments();
        if (b != null) {
            columnCount = b.getInt("Specia_colums", 1);
            titleItems = (ArrayList<BasicSpeciaFunctionBean>) b.getSerializable("SpeciaTitle");
            valueRows = (ArrayList<ArrayList<BasicSpeciaFunctionBean>>) b.getSerializable("SpeciaValue");
            buttonItems = (ArrayList<BasicButtonBean>) b.getSerializable("SpeciaButton");
            mode = b.getInt("mode");
            selectedId = b.getInt("selectId");
        }
        // Each title's scale string becomes the weight of its column; a non-numeric scale throws
        // NumberFormatException.
        columnWeights = new int[columnCount];
        for (int i = 0; i < titleItems.size(); i++) {
            columnWeights[i] = Integer.parseInt(titleItems.get(i).getScale());
        }
        initButtonGroup();
        titleLayout = mContentView.findViewById(R.id.specia_title);
        valueList = mContentView.findViewById(R.id.specia_value);
        valueAdapter = new SpecialFunctionAdapter2(valueRows, mContext, columnWeights);
        if (mode == 2 || mode == 3) {
            valueAdapter.showCheckBox = true;
        }
        valueList.setAdapter(valueAdapter);
        // A saved selection is restored only if it still points inside the rows.
        if (selectedId != -1 && selectedId < valueRows.size()) {
            valueAdapter.selectedPosition = selectedId;
            valueAdapter.notifyDataSetChanged();
        }

        if (titleLayout != null) {
            if (mode == 0 || mode == 2) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.removeAllViews();
                int divide = (int) mContext.getResources().getDimension(R.dimen.item_text_padding);
                int dp20 = divide;
                for (int j = 0; j < titleItems.size(); j++) {
                    TextView title = new TextView(mContext);
                    title.setText(titleItems.get(j).getTitle());
                    title.setTextAppearance(mContext, R.style.ListViewStyle_Title_TextView_speciafunction);
                    LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                    params.weight = columnWeights[j];
                    // In mode 3 the first title gets a left margin of twice the padding plus 50
                    // px. In mode 1 the left padding is doubled instead, and because dp20 is not
                    // reset, every later title also gets it; e.g. with 10 px padding each title
                    // starts 20 px in.
                    if (j == 0) {
                        if (mode == 3 || mode == 2) {
                            params.leftMargin = dp20 * 2 + 50;
                        } else {
                            dp20 *= 2;
                        }
                    }
                    title.setPadding(dp20, divide, divide, divide);
                    title.setLayoutParams(params);
                    title.setGravity(Gravity.CENTER_VERTICAL);
                    titleLayout.addView(title);
                }
            }
        }
        // Row taps are handled only once diagnosis has started.
        if (diagStarted) {
            valueList.setOnItemClickListener(this);
        }
        updateButtons(buttonItems);

        // The receiver registered here is unregistered when the view is recreated or in onDestroy.
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        // The receiver is added only when the controller has a system status view, listening for
        // the "left_system_status_view_visible" action.
        if (controller.hasSystemStatusView()) {
            IntentFilter statusFilter = abbi.io.abbisdk.f0_2.intentFilterOf("left_system_status_view_visible");
            statusReceiver = new RefreshReceiver(SpecialFunctionFragment.this);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, statusFilter);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedId = position;
        valueAdapter.selectedPosition = position;
        valueAdapter.notifyDataSetChanged();
        // Only modes 0 and 1 send on tap; in modes 2 and 3 a tap just moves the highlight, and a
        // button sends the checked rows.
        if (mode == 1 || mode == 0) {
            // The position goes out big-endian in two bytes, e.g. 300 gives 0x01 0x2C.
            byte HightIntByte = (byte) (position >> 8 & 0xff);
            byte LowIntByte = (byte) (position & 0xff);
            controller.sendCommand(49664, new byte[]{HightIntByte, LowIntByte});
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 初始化按钮组，主要为了实现横屏竖屏时按钮组的动态加载
     */
    public final void initButtonGroup() {
        int widthLimit = controller.getWidthLimit();
        if (buttonGroup == null) {
            buttonGroup = mContentView.findViewById(R.id.at_btn);
            // 诊断开始时设置监听器，并先隐藏按钮组
            if (diagStarted) {
                buttonGroup.setOnItemClickListener(buttonClickListener);
                buttonGroup.setVisibility(View.GONE);
            }
        }
        // Every call clears the buttons, so updateButtons must follow to fill them again.
        buttonGroup.resetButtons();
        buttonGroup.setWidthLimit(widthLimit);
    }

    /**
     * 按钮刷新
     */
    public final void updateButtons(ArrayList<BasicButtonBean> list) {
        // A null list counts as empty.
        int size = (list == null) ? 0 : list.size();
        if (size == 0 || isTablet) {
            buttonGroup.setVisibility(View.GONE);
            return;
        }
        buttonGroup.setVisibility(View.VISIBLE);
        // In read-only or view-only mode before diagnosis the group is hidden, but the buttons are
        // still set below.
        if ((MainActivity.isReadOnlyMode || MainActivity.isViewOnlyMode) && !diagStarted) {
            buttonGroup.setVisibility(View.GONE);
        }

        int value = 0;
        if (libLoaded) {
            value = 1;
        }
        // With the library present, a single button hides the group; otherwise setButtons gets 1
        // with the library and 0 without it.
        if (libLoaded && size == 1) {
            buttonGroup.setVisibility(View.GONE);
        } else {
            if (buttonGroup != null) {
                buttonGroup.setButtons(value, list);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Before diagnosis starts, back goes to the base class.
                if (!diagStarted) {
                    return super.onKeyDown(keyCode, event);
                }

                // During diagnosis back is always consumed: with the library it sends command -1
                // with no data, and without it only shows a toast.
                if (libLoaded) {
                    controller.sendCommand(-1, new byte[]{});
                    return true;
                } else {
                    ToastUtils.show(mContext, R.string.dialog_exit_function, Gravity.CENTER);
                    return true;
                }

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean hasPrintInfo() {
        return false;
    }

    @Override
    public String getPrintContent() {
        final ArrayList<ArrayList<BasicSpeciaFunctionBean>> valueBean = valueRows;
        // Without rows the base class content is used.
        if (valueBean == null || valueBean.size() == 0) {
            return super.getPrintContent();
        } else {
            getActivity();
            return DataStreamExporter.buildPrintContent(valueRows);
        }
    }

    public final DynamicButtonGroup.OnButtonClickListener buttonClickListener = new DynamicButtonGroup.OnButtonClickListener() {

        @Override
        public void onButtonClick(int index) {
            // Buttons do nothing while the diagnose status is 0.
            if (controller.getDiagnoseInfo().getDiagnoseStatue() == 0) {
                return;
            }
            int DynamicId;

            byte[] datastream = null;
            if (mode == 3 || mode == 2) {
                DynamicId = 49408;
                ArrayList<Integer> selectGroups = new ArrayList<Integer>();
                // Row j counts as selected when its first cell is checked; each index goes out as
                // two big-endian bytes, e.g. rows 1 and 258 give {0x00, 0x01, 0x01, 0x02}.
                for (int j = 0; j < valueRows.size(); j++) {
                    if (valueRows.get(j).get(0).isCheck()) {
                        selectGroups.add(j);
                    }
                }
                datastream = new byte[selectGroups.size() * 2];
                int dataIndex = 0;
                for (int i = 0; i < selectGroups.size(); i++) {
                    int val = selectGroups.get(i);
                    byte HightIntByte = (byte) (val >> 8 & 0xff);
                    byte LowIntByte = (byte) (val);
                    datastream[dataIndex++] = HightIntByte;
                    datastream[dataIndex++] = LowIntByte;
                }

            } else {
                // Other modes send the button index added to 49152 with no data, e.g. index 2
                // gives 49154.
                DynamicId = 49152 + index;
                datastream = new byte[]{};
            }
            controller.sendCommand(DynamicId, datastream);
        }

    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The buttons are rebuilt for the new width limit.
        initButtonGroup();
        updateButtons(buttonItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The group is released and set to null, so initButtonGroup would look it up again.
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
        }
        if (buttonGroup != null) {
            buttonGroup.release();
            buttonGroup = null;
        }
    }
}
