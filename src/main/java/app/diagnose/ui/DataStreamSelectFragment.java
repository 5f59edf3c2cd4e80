/*
 * Shows grouped data-stream items in an expandable list and lets the user check them by hand, by
 * select-all or clear, by voice, or by a remote message. On confirm it delivers the checked items'
 * diag SNs in one of three ways: to `SysListTopViewUtils` when the selection came from JSON, as a
 * message to a remote peer, or as a byte packet sent with command "82". `onAttach` reads the list
 * from the arguments, and `onActivityCreated` reads the menu index before `setupViews` builds the
 * adapter. The checked state lives on the `BasicSelectMenuBean` objects in `adapter.data`, which
 * every selection helper walks group by group. `onDestroy` resets the JSON flag and unregisters
 * the remote listener.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.Filterable;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.ClearEditText;

import abbi.io.abbisdk.TextBuilder;
import print.DataStreamExporter;
import message.MessageCenter;
import app.widget.SimpleTextWatcher;
import app.util5.DiagStatistics;
import app.util5.StudyDiagRequest;
import analytics.AnalyticsEvents;
import app.common.toast.ToastUtils;
import app.report8.DsSelectAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class DataStreamSelectFragment extends DiagnoseBaseFragment implements DsSelectAdapter.SelectCallback {

    public ExpandableListView expandableListView;
    public ClearEditText searchEditText;
    public TextView selectedCountText;
    public SimpleTextWatcher searchWatcher;
    /**
     * Created in `setupViews` only when `dataStreamList` is non-empty, and it shares that list's
     * beans.
     */
    public DsSelectAdapter adapter = null;
    public ArrayList<BasicSelectDSWithClsBean> dataStreamList = null;
    /**
     * Read from UI state in `onActivityCreated` before `setupViews`, which passes it to the
     * adapter constructor.
     */
    public int menuSelectIndex = 0;
    /**
     * Filled with every group index by `setupViews`, so `onResume` and `onConfigurationChanged`
     * open all groups.
     */
    public ArrayList<Integer> expandedGroups = new ArrayList<>();
    /** A group's check box (un)checks the whole group; this screen always picks several items. */
    public boolean multiSelectEnabled = true;
    /**
     * Kept so that `onDestroy` clears `MessageCenter`'s listener only if it is still this one.
     */
    private MessageCenter.MessageListener remoteListener;

    /**
     * Prints the exported list when there is one, otherwise falls back to the base content.
     */
    @Override
    public final String getPrintContent() {
        if (dataStreamList == null || dataStreamList.size() == 0) {
            return super.getPrintContent();
        }
        return DataStreamExporter.export(getActivity(), dataStreamList, null, null);
    }

    /**
     * Runs again on every configuration change, so it removes the previous watcher before adding a
     * new one to keep one watcher on the search field.
     */
    public final void setupViews() {
        mContentView.findViewById(R.id.gridview_select).setVisibility(View.GONE);
        expandableListView = mContentView.findViewById(R.id.gridview_select_with_cls);
        expandableListView.setVisibility(View.VISIBLE);
        // The four bottom buttons map to cases 0 to 3 of `rightBottomClickEvent`: page select,
        // select all, unselect and confirm.
        initBottomView(new String[0], R.string.btn_pageselectall, R.string.btn_selectall, R.string.common_unselect, R.string.btn_confirm);
        if (dataStreamList != null && dataStreamList.size() != 0) {
            adapter = new DsSelectAdapter(dataStreamList, getActivity(), menuSelectIndex);
            adapter.selectCallback = this;
            expandedGroups.clear();
            for (int i = 0; i < dataStreamList.size(); i++) {
                expandedGroups.add(i);
            }
            adapter.callback = this;
            expandableListView.setAdapter(adapter);
            if (GDApplication.isFocusAdapt) {
                expandableListView.setItemsCanFocus(true);
            }
        }
        selectedCountText = mContentView.findViewById(R.id.tv_sel_number_current);
        ((TextView) mContentView.findViewById(R.id.tv_datastream_number_total)).setText(TextBuilder.create("").append(getTotalItemCount()).toString());
        selectedCountText.setText(TextBuilder.create("").append(adapter != null ? adapter.countCheckedInList() : 0).toString());
        // Button 0 is hidden, and all four are enabled only once diagnosis has started.
        resetBottomRightVisibility(0, false);
        resetBottomRightEnable(0, diagStarted);
        resetBottomRightEnable(1, diagStarted);
        resetBottomRightEnable(2, diagStarted);
        resetBottomRightEnable(3, diagStarted);
        searchEditText = mContentView.findViewById(R.id.edit_search_ds);
        // The tenant switch swaps in the alternate search field with a left padding of 20 and
        // hides the default one; otherwise the alternate field is hidden.
        if (GDApplication.isTenantSwitchTwo) {
            searchEditText.setVisibility(View.GONE);
            searchEditText = mContentView.findViewById(R.id.edit_search_ds_eur_2024);
            searchEditText.setPadding(20, searchEditText.getPaddingTop(), searchEditText.getPaddingRight(), searchEditText.getPaddingBottom());
        } else {
            mContentView.findViewById(R.id.edit_search_ds_eur_2024).setVisibility(View.GONE);
        }

        if (searchEditText != null) {
            if (GDApplication.maximus5) {
                searchEditText.setHintTextColor(mContext.getResources().getColor(R.color.grey_500));
            }
            if (searchWatcher != null) {
                searchEditText.removeTextChangedListener(searchWatcher);
            }
            searchWatcher = new SimpleTextWatcher() {
                @Override
                public final void afterTextChanged(Editable editable) {
                    // The filter runs only when the list's adapter supports filtering, and the
                    // adapter is then refreshed either way.
                    if (expandableListView.getAdapter() instanceof Filterable) {
                        ((Filterable) expandableListView.getAdapter()).getFilter().filter(editable.toString());
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            };
            searchEditText.addTextChangedListener(searchWatcher);
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View view, boolean hasFocus) {
                    // Hides the soft keyboard when the search field loses focus.
                    if (!hasFocus) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    /**
     * Item taps toggle the check only after diagnosis has started, and then refresh the checked
     * count.
     */
    public final void onItemSelectionChanged(int groupPosition, int itemIndex) {
        if (diagStarted) {
            adapter.toggleItem(groupPosition, itemIndex);
            selectedCountText.setText(TextBuilder.create("").append(adapter.countCheckedInList()).toString());
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // For a remote car user, a "remote_94_stream_select" message carries a list of diag SNs.
        // Exactly those items are checked and confirm (case 3) runs as if it were pressed.
        if (isRemoteCarUserFlag()) {
            MessageCenter.getInstance().listener = remoteListener = new MessageCenter.MessageListener() {
                @Override
                public final void onMessage(String id, Object message) {
                    if ("remote_94_stream_select".equals(id)) {
                        ArrayList<Integer> selectItemsIndex = (ArrayList<Integer>) message;
                        selectItems(selectItemsIndex);
                        rightBottomClickEvent(3, null);
                    }
                }
            };
        }

        CommandSender.getUiState().getDataStreamSelectJumpType();
        menuSelectIndex = CommandSender.getUiState().getMenuSelectIndex();
        setupViews();
        // Outside study-diagnosis mode the adapter accepts input only once diagnosis has started.
        if (adapter != null && !DiagnoseConstants.isStudyDiag) {
            adapter.enabled = diagStarted;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The list comes from the "DataStreamSelect" argument; if it is missing, the list
            // stays null and no adapter is built.
            dataStreamList = (ArrayList) arguments.getSerializable("DataStreamSelect");
            arguments.getBoolean("CheckAll");
            arguments.getString("IS_SORT");
            if (arguments.containsKey("SelectList")) {
                arguments.getStringArrayList("SelectList");
            }
            if (arguments.containsKey("dataType")) {
                arguments.getString("dataType");
            }
        }
        CommandSender.getUiState().setSubTitle(getString(R.string.fragment_title_datastreamselect));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is the Back key. It goes to `SysListTopViewUtils` when the selection came
        // from JSON, otherwise a fixed "82" command is sent, and the key is reported as handled.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (SysListTopViewUtils.getInstance().isDSSelDSFromJson()) {
            SysListTopViewUtils.getInstance().retDiagKeyBack();
        } else {
            CommandSender.sendCommand("82", new byte[]{0, 0, 1, 0});
        }
        return true;
    }

    @Override
    public final void onMultiWindowChange(int splitSize, int splitSizeOriginal) {
        if (adapter != null) {
            // When the split size is below 50, the adapter is forced into a single column.
            adapter.forceSingleColumn = splitSize < 50;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.fragment_title_datastreamselect);
    }

    @Override
    public final void rightBottomClickEvent(int buttonIndex, View view) {
        super.rightBottomClickEvent(buttonIndex, view);
        switch (buttonIndex) {
            case 0:
                // page select leaves the checked items unchanged
                expandableListView.getFirstVisiblePosition();
                expandableListView.getLastVisiblePosition();
                selectedCountText.setText("" + adapter.countCheckedInList());
                return;
            case 1:
                DiagStatistics.getInstance().countClick("SDB_ALL");
                selectAll();
                selectedCountText.setText("" + adapter.countCheckedInList());
                return;
            case 2:
                DiagStatistics.getInstance().countClick("SDB_CANCE");
                clearAll();
                selectedCountText.setText("" + adapter.countCheckedInList());
                return;
            case 3:
                // Confirm first stores the first checked group's index, jump type 0 and the
                // checked count. With zero checked it shows a toast and sends nothing.
                StudyDiagRequest.checkStudyFlag();
                CommandSender.getUiState().setDatastreamSelectIndex(getCurDatastreamIndexOfChecked());
                CommandSender.getUiState().setDataStreamSelectJumpType(0);
                int iCountCheckedItems = adapter.countCheckedItems();
                CommandSender.getUiState().setDataStreamCount(iCountCheckedItems);
                if (iCountCheckedItems == 0) {
                    ToastUtils.show(getActivity(), R.string.toast_need_one_item);
                    return;
                }
                // The data stream is prepared before any delivery path runs.
                CommandSender.prepareDataStream();
                ArrayList<Integer> selectedItemIndexs = getSelectedItems();
                if (SysListTopViewUtils.getInstance().isDSSelDSFromJson()) {
                    SysListTopViewUtils.getInstance().retSigSysDSChoice(selectedItemIndexs);
                } else {
                    // 0x00, payload length (2 bytes), 0x01, item count (2 bytes), then 2 bytes per diag SN
                    int size = selectedItemIndexs.size();
                    // The payload counts the 0x01 byte, the two count bytes and two bytes per SN,
                    // giving 3 + 2n, and the array adds 3 header bytes. For SNs 5 and 300:
                    // payloadLength = 7, and the 10 bytes are [0,0,7,1,0,2,0,5,1,44]. Values above
                    // 65535 keep only their low 16 bits.
                    int payloadLength = size * 2 + 3;
                    byte[] data = new byte[payloadLength + 3];
                    data[0] = 0;
                    data[1] = (byte) (payloadLength >> 8 & 255);
                    data[2] = (byte) (payloadLength & 255);
                    data[3] = 1;
                    data[4] = (byte) (size >> 8 & 255);
                    data[5] = (byte) (size & 255);
                    int offset = 6;
                    for (int i4 = 0; i4 < size; i4++) {
                        int itemIndex = selectedItemIndexs.get(i4);
                        int nextOffset = offset + 1;
                        data[offset] = (byte) (itemIndex >> 8 & 255);
                        data[nextOffset] = (byte) (itemIndex & 255);
                        offset = nextOffset + 1;
                    }
                    // A remote technician sends the dash-joined SN string instead of the packet,
                    // although the packet is still built.
                    if (isRemoteTechFlag()) {
                        String temp = getRemoteDataStreamString();
                        MessageCenter.getInstance().send("remote_94_stream_select", temp.toString());
                    } else {
                        CommandSender.sendCommand("82", data);
                    }
                }
                // The analytics event is recorded after either delivery path.
                AnalyticsEvents.trackModuleDataQuery(DiagnoseProcessInfoUtil.getInstance().getCurSysDTC(), getSelectedMenu());
                return;
            default:
                return;
        }
    }

    /**
     * Counts the items across all groups for the total label, and returns 0 for a null or empty
     * list.
     */
    private int getTotalItemCount() {
        int total = 0;
        if (dataStreamList == null || dataStreamList.size() == 0) {
            return 0;
        }
        Iterator<BasicSelectDSWithClsBean> it = dataStreamList.iterator();
        while (it.hasNext()) {
            Iterator<BasicSelectMenuBean> it2 = it.next().getArrayListSelect().iterator();
            while (it2.hasNext()) {
                it2.next();
                total++;
            }
        }
        return total;
    }

    // Checks exactly the items whose diag SN is in the list.
    private void selectItems(ArrayList<Integer> list) {
        // A null or empty list leaves every check as it was rather than clearing them.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < adapter.data.size(); i++) {
                for (BasicSelectMenuBean selectmenubean : adapter.data.get(i).getArrayListSelect()) {
                    if (list.contains(selectmenubean.getDiagSn())) {
                        selectmenubean.setCheck(true);
                    } else {
                        selectmenubean.setCheck(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets every item's check and refreshes the view; does nothing when `adapter.data` is null or
     * empty.
     */
    private void selectAll() {
        ArrayList<BasicSelectDSWithClsBean> list = adapter.data;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < adapter.data.size(); i++) {
                for (BasicSelectMenuBean selectmenubean : adapter.data.get(i).getArrayListSelect()) {
                    selectmenubean.setCheck(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of `selectAll` that unchecks every item.
     */
    private void clearAll() {
        ArrayList<BasicSelectDSWithClsBean> list = adapter.data;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < adapter.data.size(); i++) {
                for (BasicSelectMenuBean selectmenubean : adapter.data.get(i).getArrayListSelect()) {
                    selectmenubean.setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    // Index of the first group holding a checked item, or 0 if there is none.
    private int getCurDatastreamIndexOfChecked() {
        ArrayList<BasicSelectDSWithClsBean> list = adapter.data;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < adapter.data.size(); i++) {
                for (BasicSelectMenuBean selectmenubean : adapter.data.get(i).getArrayListSelect()) {
                    if (selectmenubean.isCheck()) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Collects diag SNs in group-then-item order, and that order is the order they take in the
     * confirm packet.
     */
    private ArrayList<Integer> getSelectedItems() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < adapter.data.size(); i++) {
            for (BasicSelectMenuBean selectmenubean : adapter.data.get(i).getArrayListSelect()) {
                if (selectmenubean.isCheck()) {
                    list.add(Integer.valueOf(selectmenubean.getDiagSn()));
                }
            }
        }
        return list;
    }

    /**
     * Returns the checked beans themselves, which the confirm step passes to analytics.
     */
    private ArrayList<BasicSelectMenuBean> getSelectedMenu() {
        ArrayList<BasicSelectMenuBean> list = new ArrayList<>();
        for (int i = 0; i < adapter.data.size(); i++) {
            for (BasicSelectMenuBean selectmenubean : adapter.data.get(i).getArrayListSelect()) {
                if (selectmenubean.isCheck()) {
                    list.add(selectmenubean);
                }
            }
        }
        return list;
    }

    /**
     * Each checked SN is followed by a dash, so SNs 5 and 300 give "5-300-". The result is empty
     * when nothing is checked.
     */
    private String getRemoteDataStreamString() {
        ArrayList<BasicSelectDSWithClsBean> list = adapter.data;
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ArrayList<BasicSelectMenuBean> arrayListSelect = list.get(i).getArrayListSelect();
                for (int i2 = 0; i2 < arrayListSelect.size(); i2++) {
                    BasicSelectMenuBean selectmenubean = arrayListSelect.get(i2);
                    if (selectmenubean.isCheck()) {
                        stringBuffer.append(selectmenubean.getDiagSn() + "-");
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        setupViews();
        expandableListView.requestFocus();
        for (int i = 0; i < expandedGroups.size(); i++) {
            expandableListView.expandGroup(expandedGroups.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_datastream_select, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the JSON-source flag so later screens take the command path by default.
        SysListTopViewUtils.getInstance().setDSSelDSFromJson(false);
        DiagnoseProcessInfoUtil.getInstance().clearDefaultSelected();
        if (remoteListener != null && MessageCenter.getInstance().listener == remoteListener) {
            MessageCenter.getInstance().listener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expands every saved group each time the fragment resumes.
        expandableListView.requestFocus();
        for (int i = 0; i < expandedGroups.size(); i++) {
            expandableListView.expandGroup(expandedGroups.get(i));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean speechComfirm() {
        if (adapter.countCheckedItems() == 0) {
            ToastUtils.show(getActivity(), R.string.toast_need_one_item);
            return false;
        }
        rightBottomClickEvent(3, null);
        return true;
    }

    @Override
    public final String speechGotoModel(String voiceResult) {
        boolean matched = false;
        ArrayList<BasicSelectDSWithClsBean> list = adapter.data;
        boolean anyChecked = false;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < adapter.data.size(); i++) {
                for (BasicSelectMenuBean selectmenubean : adapter.data.get(i).getArrayListSelect()) {
                    if (selectmenubean.getTitle().contains(voiceResult)) {
                        anyChecked = true;
                        selectmenubean.setCheck(true);
                    }
                }
            }
            if (anyChecked) {
                adapter.notifyDataSetChanged();
                matched = true;
            }
        }
        if (matched) {
            return "";
        }
        return " ";
    }

    @Override
    public final void speechSelectAll() {
        rightBottomClickEvent(1, null);
    }

    @Override
    public final void speechUnSelect() {
        rightBottomClickEvent(2, null);
    }

}
