/*
 * Shows an ADAS diagnosis flow: a left list of vertical flow labels, a row of horizontal tabs, a
 * container for an embedded fragment and up to ten bottom-right buttons. It registers itself with
 * the shared command sender singleton when the activity is created and removes that link on
 * destroy, so callbacks such as onFlowDataChanged reach it. Behavior splits on the sub mode held
 * by the ADAS data manager. In "0x00" mode tabs and buttons are pulled from the ADAS controller as
 * JSON. In "0x01" mode the UI state is pushed to the sender. Each data change runs refreshFlowData
 * and then refreshFlowView.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.adas.AdasDataManager;
import app.adas.DiagnoseCommandSender;
import app.adas.EmbedViewParser;
import app.adas.FlowLabelBean;
import app.adas.FlowLabelItem;
import app.report8.ReportData;
import app.util5.AppUtils;
import businessinfo.TitleButtonBean;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.belvorix.adas.AdasController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseFlowFragment extends DiagnoseBaseFragment implements DiagnoseCommandSender.CommandListener {
    public ListView leftListView;
    public LinearLayout horiLayout;
    /**
     * Adapter for leftListView, created once from flowLabels and then fed new data through setData
     * whenever the labels change.
     */
    public ReportData adapter;
    /**
     * UI state taken from the data manager in "0x01" mode; refreshFlowView reads its tab list and
     * its current horizontal index from this object.
     */
    public FlowLabelBean uiInfo;
    /**
     * Horizontal tab labels for "0x00" mode; null until the first refreshFlowData, then cleared
     * and refilled in place on each later refresh.
     */
    public ArrayList<FlowLabelItem> labelList;
    /**
     * Vertical labels shown in the left list: the sender's flow label list, with the flow page's
     * label data appended to it.
     */
    public ArrayList<FlowLabelItem> flowLabels;
    /**
     * Fragment last placed in the flow container; it is compared by reference so the same fragment
     * is not replaced again.
     */
    public Fragment currentFragment;
    public ArrayList<BasicButtonBean> buttonBeans;
    /**
     * When true, the next "0x00" refresh skips the sender reset once and then clears the flag.
     */
    public boolean skipRefresh = false;
    /**
     * Title menu entries built by parseButtonMenu; they are taken off the title bar before each
     * new parse.
     */
    public ArrayList titleMenuItems;
    public TitleButtonClickListener menuHelper;

    @Override
    public final View onCreateFragmentView(LayoutInflater initFlag, ViewGroup flag, Bundle infoBundle) {
        return initFlag.inflate(R.layout.fragment_diagnose_flow, flag, false);
    }

    @Override
    public final String getHeaderTitle() {
        // Sets the title as a side effect and returns the same text; with no flow page the title
        // is empty.
        if (AdasDataManager.getInstance().flowPage != null) {
            setTitle(AdasDataManager.getInstance().flowPage.getStrFLOWTitle());
            return AdasDataManager.getInstance().flowPage.getStrFLOWTitle();
        } else {
            setTitle("");
            return "";
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering with the sender, and as the embed parser's listener when a parser exists,
        // lets flow changes call back into this fragment; onDestroy undoes both links.
        DiagnoseCommandSender.getInstance().fragment = this;
        if (DiagnoseCommandSender.getInstance().embedParser != null) {
            DiagnoseCommandSender.getInstance().embedParser.listener = this;
        }
        leftListView = mContentView.findViewById(R.id.list_flow_left);
        horiLayout = mContentView.findViewById(R.id.ll_flow_hori);
        // All ten bottom-right slots get a placeholder label and are hidden; refreshBottomButtons
        // later shows one slot per button bean.
        resetBottomRightMenu(R.string.add
                , R.string.add
                , R.string.add
                , R.string.add
                , R.string.add
                , R.string.add
                , R.string.add
                , R.string.add
                , R.string.add
                , R.string.add
        );
        for (int i = 0; i < 10; i++) {
            resetBottomRightVisibility(i, false);
        }
        // flowLabels is the sender's own list, and the flow page's labels are appended to it
        // rather than to a separate copy.
        flowLabels = DiagnoseCommandSender.getInstance().getFlowLabelList();
        for (FlowLabelItem labelBean : AdasDataManager.getInstance().flowPage.getFlowLabelData()) {
            flowLabels.add(labelBean);
        }
        // The adapter is created once per instance; when the view is created again it is set on
        // the new list view and notified.
        if (adapter == null) {
            adapter = new ReportData(mContext, flowLabels);
        }
        leftListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Tabs and buttons are fetched, or the UI state is pushed, before the view is shown;
        // onResume then builds the tabs and embedded fragment.
        refreshFlowData();
        controller.setDataStreamListener(this);
    }

    /**
     * Sends a mode "0x9A00" JSON with code 1 and the first flow label's vert_index to the
     * diagnosis side. The flow page needs at least one label, because get(0) is called on it. A
     * JSON error is only logged, and the object built so far is still sent.
     */
    public final void sendVertIndexToDiagnose() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", "0x9A00");
            jsonObject.put("code", 1);
            jsonObject.put("vert_index", AdasDataManager.getInstance().flowPage.getFlowLabelData().get(0).getVert_index());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SysListTopViewUtils.getInstance().retJson2Diagnose(jsonObject.toString());
    }

    /**
     * In both modes the tab width depends on the list's measured width. While that width is still 0,
     * building is deferred until after layout. Only the deferred "0x00" path updates the embed parser's
     * availableWidth. In "0x01" tabs come from uiInfo and are activated by matching cur_hindex
     * against vert_index.
     */
    public final void refreshFlowView() {
        if (AdasDataManager.getInstance().subMode.equalsIgnoreCase("0x00")) {
            if (leftListView.getWidth() == 0) {
                leftListView.post(new Runnable() {
                    @Override
                    public void run() {
                        buildTabs(horiLayout, labelList, 0, false);
                        DiagnoseCommandSender sender = DiagnoseCommandSender.getInstance();
                        // Space to the right of the list; for example, a 1280 px screen with a 320
                        // px list leaves 960 px for embedded views.
                        int availableWidth = controller.getScreenWidth() - leftListView.getWidth();
                        EmbedViewParser embedParser = sender.embedParser;
                        if (embedParser != null) {
                            embedParser.availableWidth = availableWidth;
                        }
                    }
                });
            } else
                buildTabs(horiLayout, labelList, 0, false);
        } else if (AdasDataManager.getInstance().subMode.equalsIgnoreCase("0x01")) {
            uiInfo.getCur_vindex();
            if (adapter != null) {
                // The left list gets the current labels before the tabs are rebuilt.
                adapter.setData(flowLabels);
            }
            if (leftListView.getWidth() == 0) {
                leftListView.post(new Runnable() {
                    @Override
                    public void run() {
                        buildTabs(horiLayout, uiInfo.getFlowLabelData(), uiInfo.getCur_hindex(), true);
                    }
                });
            } else
                buildTabs(horiLayout, uiInfo.getFlowLabelData(), uiInfo.getCur_hindex(), true);
        }
        // The embedded fragment depends on the sender's current key. A key owned by the embed
        // parser shows the parser's fragment. Otherwise the ADAS controller's fragment is shown,
        // or nothing when there is no controller.
        String preKey = DiagnoseCommandSender.getInstance().currentKey;
        Fragment nextFragment;
        if (DiagnoseCommandSender.getInstance().embedParser != null && DiagnoseCommandSender.getInstance().embedParser.embedKeys.contains(preKey)) {
            nextFragment = DiagnoseCommandSender.getInstance().embedParser.fragment;
        } else {
            AdasController adasController = DiagnoseCommandSender.getInstance().adasController;
            nextFragment = adasController != null ? adasController.fragment : null;
        }
        // The container is replaced only by a non-null fragment that differs from the one already
        // shown. Committing with state loss allowed lets this run after the state is saved. A
        // failure, such as having no attached activity, is only logged.
        if (currentFragment != nextFragment && (nextFragment != null && currentFragment != nextFragment)) {
            currentFragment = nextFragment;
            try {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_container_diagnose_flow, nextFragment, null);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads flow data for the current sub mode. In "0x00" mode it rebuilds the label lists on
     * every call after the first and asks the ADAS controller for the tab and button lists. In
     * "0x01" mode it takes the UI state and sends it through the sender.
     */
    public final void refreshFlowData() {
        if (AdasDataManager.getInstance().subMode.equalsIgnoreCase("0x00")) {
            // The first call only creates the tab list. Each later call resets the sender unless
            // skipRefresh is set, then rebuilds the left labels from the sender and the flow page.
            if (labelList == null) {
                labelList = new ArrayList<>();
            } else {
                if (!skipRefresh) {
                    DiagnoseCommandSender.getInstance().reset();
                } else {
                    skipRefresh = false;
                }
                flowLabels = DiagnoseCommandSender.getInstance().getFlowLabelList();
                for (FlowLabelItem labelBean : AdasDataManager.getInstance().flowPage.getFlowLabelData()) {
                    flowLabels.add(labelBean);
                }
                if (adapter != null) {
                    adapter.setData(flowLabels);
                }
                //清空当前key缓存
                DiagnoseCommandSender.getInstance().currentKey = "";
                // Cleared in place, so the same list object is refilled below.
                labelList.clear();
            }
            DiagnoseCommandSender sender = DiagnoseCommandSender.getInstance();
            ArrayList<FlowLabelItem> tabLabels = labelList;
            ArrayList<BasicButtonBean> buttons = new ArrayList<>();
            try {
                JSONObject requestObj = new JSONObject();
                // data_type 2 asks the controller for horizontal tabs and buttons. The reply's
                // "data" field is itself a JSON string, so it is parsed a second time.
                requestObj.put("data_type", 2);
                AdasController adasController = sender.adasController;
                // With no controller the response is an empty string, which the JSONObject
                // constructor rejects, so no tabs or buttons are added and buttons stays empty.
                String response = adasController != null ? adasController.handleRequest(requestObj.toString()) : "";
                JSONObject responseObj = new JSONObject(response);
                JSONObject dataObj = new JSONObject(responseObj.getString("data"));
                if (dataObj.has("hori_list")) {
                    JSONArray horiList = dataObj.getJSONArray("hori_list");
                    for (int i = 0; i < horiList.length(); i++) {
                        JSONObject item = horiList.getJSONObject(i);
                        FlowLabelItem labelBean = new FlowLabelItem();
                        // Horizontal entries reuse the vertical fields: hori_index and hori_txt go
                        // into vert_index and vert_txt, and hori_state 1 becomes status 3, which
                        // buildTabs treats as active in this mode.
                        labelBean.setVert_index(item.getInt("hori_index"));
                        labelBean.setVert_txt(item.getString("hori_txt"));
                        if (item.getInt("hori_state") == 1) {
                            labelBean.setStatus(3);
                        }
                        tabLabels.add(labelBean);
                    }
                }
                if (dataObj.has("butt_list")) {
                    JSONArray buttList = dataObj.getJSONArray("butt_list");
                    for (int i = 0; i < buttList.length(); i++) {
                        JSONObject item = buttList.getJSONObject(i);
                        BasicButtonBean bean = new BasicButtonBean();
                        bean.setPostion(item.getInt("but_index"));
                        bean.setTitle(item.getString("but_txt"));
                        // btn_state 1 enables the button; any other value disables it.
                        bean.setEnable(item.getInt("btn_state") == 1);
                        buttons.add(bean);
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the loops early, but tabs and buttons added before it are
                // kept.
                e.printStackTrace();
            }
            // Buttons are replaced even when the list is empty, so a failed request hides every
            // bottom button.
            this.buttonBeans = buttons;
            refreshBottomButtons();
        } else if (AdasDataManager.getInstance().subMode.equalsIgnoreCase("0x01")) {
            // uiState is read again on each call; refreshFlowView later builds its tabs from this
            // same object.
            uiInfo = AdasDataManager.getInstance().uiState;
            try {
                JSONObject dataObj = new JSONObject();
                dataObj.put("ui_mode", uiInfo.getUi_mode());
                dataObj.put("ui_info", uiInfo.getUi_inf());
                JSONObject requestObj = new JSONObject();
                // The inner object is nested as a string under "data", with data_type 6, matching
                // the string form the controller's replies use.
                requestObj.put("data", dataObj.toString());
                requestObj.put("data_type", 6);
                DiagnoseCommandSender.getInstance().sendUiMode(uiInfo.getUi_mode(), requestObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the layout's children with one equal-width tab per label, and hides the layout when
     * the list is empty. The width divides the space to the right of the left list, minus the gaps
     * between tabs. Example: a 1280 px screen, a 320 px list, count 3 and horiMargin plus
     * vertMargin of 24 px give (960 - 48) / 3 = 304 px per tab.
     */
    public final void buildTabs(LinearLayout layout, ArrayList<FlowLabelItem> list, int index, boolean selectByVertIndex) {
        int padding = (int) mContext.getResources().getDimension(com.chad.library.R.dimen.dp_10);
        int vertMargin = mContentView.getResources().getDimensionPixelOffset(com.chad.library.R.dimen.dp_4);
        int horiMargin = mContentView.getResources().getDimensionPixelOffset(R.dimen._dp_20);
        int count = list.size();
        // Removing every child first lets the method run again on each refresh without piling up
        // tabs.
        while (layout.getChildCount() > 0) {
            layout.removeViewAt(0);
        }
        layout.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        if (list.size() != 0) {
            //根据数量计算tab宽度
            int width = (controller.getScreenWidth() - leftListView.getWidth() - (horiMargin + vertMargin) * (count - 1)) / list.size();
            for (int i = 0; i < count; i++) {
                TextView tab = new TextView(mContext);
                tab.setText(list.get(i).getVert_txt());
                FlowLabelItem labelBean = list.get(i);
                // With selectByVertIndex, a tab is active when its vert_index equals index;
                // otherwise it is active when its status is 3.
                tab.setActivated(selectByVertIndex ? labelBean.getVert_index() == index : labelBean.getStatus() == 3);
                int bgId = R.drawable.selector_diagnose_flow_tab_mid;
                // The first and last tabs get end-cap backgrounds. A single tab gets the left one,
                // because i == 0 is checked first.
                if (i == 0) {
                    bgId = R.drawable.selector_diagnose_flow_tab_left;
                } else if (i == count - 1) {
                    bgId = R.drawable.selector_diagnose_flow_tab_right;
                }
                tab.setBackgroundResource(bgId);
                tab.setTextAppearance(mContext, R.style.diagSystemStateTab);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tab.setPadding(padding, 0, padding, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                // The second tab's left margin is horiMargin reduced by dp_6, later tabs use the
                // full horiMargin, and the first tab has none.
                if (i == 1) {
                    params.leftMargin = horiMargin - mContentView.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                } else if (i != 0) {
                    params.leftMargin = horiMargin;
                } else {
                    params.leftMargin = 0;
                }
                tab.setGravity(Gravity.CENTER);
                tab.setLayoutParams(params);
                layout.addView(tab, i);
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only for a FragmentActivity, this links the sender, the ADAS controller and the activity
        // to each other. It then sends the controller the measurement unit (data_type 10) and the
        // data path (data_type 11). Each send is in its own try, so a failure in one does not
        // block the other.
        if (activity instanceof FragmentActivity) {
            DiagnoseCommandSender sender = DiagnoseCommandSender.getInstance();
            ComponentActivity componentActivity = (ComponentActivity) activity;
            sender.activity = componentActivity;
            AdasController adasController = AdasController.Companion.getInstance(componentActivity);
            sender.adasController = adasController;
            if (adasController != null) {
                adasController.activity = componentActivity;
                adasController.listener = sender;
                try {
                    JSONObject requestObj = new JSONObject();
                    requestObj.put("data_type", 10);
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("measure", AppUtils.getMeasureUnit(sender.activity));
                    requestObj.put("data", dataObj.toString());
                    sender.sendToAdas(requestObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject requestObj = new JSONObject();
                    requestObj.put("data_type", 11);
                    JSONObject dataObj = new JSONObject();
                    String defaultSerialNo = AppUtils.getSerialNo(sender.activity);
                    ComponentActivity currentActivity = sender.activity;
                    // Inside a diagnosis activity the path is keyed by the connected device's
                    // serial number; otherwise the serial number from AppUtils is used.
                    String serialNo = currentActivity instanceof DiagnoseActivity
                            ? ((DiagnoseActivity) currentActivity).getCurrentDevice().getSerialNum()
                            : defaultSerialNo;
                    dataObj.put("path", AdasDataManager.getInstance().getAdasDataPath(sender.activity, serialNo));
                    requestObj.put("data", dataObj.toString());
                    sender.sendToAdas(requestObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Removes the links set in onActivityCreated, then resets the sender and its current key,
        // so a later flow starts without leftover state.
        DiagnoseCommandSender.getInstance().fragment = null;
        if (DiagnoseCommandSender.getInstance().embedParser != null) {
            DiagnoseCommandSender.getInstance().embedParser.listener = null;
        }
        DiagnoseCommandSender.getInstance().reset();
        DiagnoseCommandSender.getInstance().currentKey = "";
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the remote car user flag set, back goes to the base class unchanged.
            if (isRemoteCarUserFlag()) {
                return super.onKeyDown(keyCode, event);
            }
            // In "0x01" mode an embedded view that owns the current key gets the first chance at
            // back; if it handles it, backHandled is flagged and the key is consumed.
            if (AdasDataManager.getInstance().subMode.equalsIgnoreCase("0x01")) {
                DiagnoseCommandSender sender = DiagnoseCommandSender.getInstance();
                EmbedViewParser embedParser = sender.embedParser;
                boolean handled;
                if (embedParser != null) {
                    String currentKey = sender.currentKey;
                    if (embedParser.embedKeys.contains(currentKey)) {
                        handled = sender.embedParser.onBackPressed(sender.currentKey);
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                if (handled) {
                    AdasDataManager.getInstance().backHandled = true;
                    return true;
                }
            }
            // Otherwise back becomes the 0x9A command with the current sub mode, and the key is
            // still consumed.
            AdasDataManager.getInstance().sendCommand("0x9A", AdasDataManager.getInstance().subMode, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onFlowDataChanged() {
        // Data is refreshed before the view because refreshFlowView reads the labelList and uiInfo
        // that refreshFlowData has just filled.
        refreshFlowData();
        refreshFlowView();
    }

    /**
     * Hides all ten slots, then shows slots from 0 upward in bean order, each with its bean's
     * title and enabled flag. The bean's own position is used for clicks, not for choosing the
     * slot.
     */
    public final void refreshBottomButtons() {
        int index = 0;
        for (int i = 0; i < 10; i++) {
            resetBottomRightVisibility(i, false);
        }
        for (BasicButtonBean bean : buttonBeans) {
            resetBottomRightVisibility(index, true);
            resetBottomRightViewText(index, bean.getTitle());
            resetBottomRightEnable(index, bean.isEnable());
            index++;
        }
    }

    public final void setButtonBeans(ArrayList<BasicButtonBean> buttonBeans) {
        this.buttonBeans = buttonBeans;
        refreshBottomButtons();
    }

    /**
     * For each incoming label, every left-list label with the same vert_index takes its status and
     * vert_en. Incoming labels with no match are ignored, and all matching duplicates are updated.
     */
    public final void updateStatus(ArrayList<FlowLabelItem> labelBeans) {
        for (FlowLabelItem labelBean : labelBeans) {
            for (FlowLabelItem labelRecord : flowLabels) {
                if (labelBean.getVert_index() == labelRecord.getVert_index()) {
                    labelRecord.setStatus(labelBean.getStatus());
                    labelRecord.setVert_en(labelBean.getVert_en());
                }
            }
        }
        if (adapter != null) {
            adapter.setData(flowLabels);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tabs and the embedded fragment are rebuilt each time the fragment resumes.
        refreshFlowView();
    }

    @Override
    public final void rightBottomClickEvent(int clickIndex, View v) {
        super.rightBottomClickEvent(clickIndex, v);
        // Fast repeated clicks are dropped, but only after the base class has handled them.
        if (AppUtils.isFastClick()) {
            return;
        }
        if (v != null) {
            int pos = clickIndex;
            // A slot with a bean sends that bean's but_index. A slot past the end of the bean list
            // sends the slot index itself; for example, slot 2 with two beans sends 2.
            if (buttonBeans.size() > clickIndex) {
                pos = buttonBeans.get(clickIndex).getPostion();
            }
            DiagnoseCommandSender.getInstance().sendButton(pos);
        }
    }

    /**
     * Rebuilds the title-bar menu from a JSON object's butt_list. Old entries are taken off the
     * title first. Each item becomes a TitleButtonBean that shares one click listener, and fields
     * whose key is missing are left unset. The new list is added only when it is not empty.
     * Malformed JSON is rethrown as an unchecked exception, after the old menu has already been
     * removed.
     */
    public final void parseButtonMenu(String menuJson) {

        Log.e("msp", menuJson);
        if (this.menuHelper == null) {
            this.menuHelper = new TitleButtonClickListener();
        }

        if (this.titleMenuItems == null) {
            this.titleMenuItems = new ArrayList();
        } else if (!this.titleMenuItems.isEmpty()) {
            removeTitleRightMenu(this.titleMenuItems);
            this.titleMenuItems.clear();
        }
        JSONObject menuObj;
        try {
            menuObj = new JSONObject(menuJson);
            if (menuObj.has("butt_list")) {
                JSONArray buttList = menuObj.getJSONArray("butt_list");
                if (buttList != null && buttList.length() > 0) {
                    for (int i = 0; i < buttList.length(); ++i) {
                        JSONObject item = buttList.getJSONObject(i);
                        TitleButtonBean titleButton = new TitleButtonBean();
                        if (item.has("but_index")) {
                            titleButton.butIndex = item.getInt("but_index");
                        }

                        if (item.has("but_txt")) {
                            titleButton.butTxt = item.getString("but_txt");
                        }

                        if (item.has("but_icon")) {
                            titleButton.resDrawableId = item.getInt("but_icon");
                        }
                        //0:功能不可选 1:功能可选
                        if (item.has("btn_state")) {
                            titleButton.btnState = item.getInt("btn_state");
                        }
                        titleButton.clickListener = this.menuHelper;
                        this.titleMenuItems.add(titleButton);
                    }
                }
            }

            if (this.titleMenuItems != null && this.titleMenuItems.size() > 0) {
                this.addTitleRightMenuHead(this.titleMenuItems);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
