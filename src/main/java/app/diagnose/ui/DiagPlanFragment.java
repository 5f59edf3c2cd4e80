/*
 * Shows the diagnostic plan: a list of vehicle systems, each expanded to the fault codes found in
 * it, with buttons that open help for a code or start a repair guide. The system list arrives as
 * the "DiagPlan" argument in onActivityCreated. refreshPlanList then builds a fresh
 * PlanListAdapter over that list and expands every group. A configuration change reruns
 * refreshPlanList, so rows switch between one and two codes as the orientation changes. Help
 * buttons call openHelp, which either opens an HTML page in a web activity or asks
 * DiagnoseActivity for online help after making it non-interactive; onDestroy makes it interactive
 * again.
 */
package app.diagnose.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.api.RemoteUploader;
import app.docs.TextFitter;
import app.diagnose.stats.FileUtils;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import http.RequestException;
import prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import repair.RepairUtil;
import app.util5.AppUtils;
import utils.ProductConfig;

import java.util.ArrayList;

public class DiagPlanFragment extends DiagnoseBaseFragment {
    public static final int DEFAULT_POSITION;

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Comes from the "DiagPlan" argument. refreshPlanList reads its size through the adapter,
     * which treats a null list as empty.
     */
    public ArrayList<BasicSystemStatusBean> systemStatusList;

    /**
     * Looked up again on every refreshPlanList call, because that runs both at creation and after
     * configuration changes.
     */
    public ExpandableListView planList;
    /**
     * Holder of the group row most recently bound. getGroupView overwrites it on every call, so it
     * is only meaningful during that call.
     */
    public GroupViews groupViews = null;
    /**
     * Holder of the child row most recently bound. getChildView overwrites it on every call, and
     * the click listeners capture the bound code rather than this holder.
     */
    public PlanItemViews itemViews = null;

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.btn_dect_plan);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diag_plan, container, false);
    }

    /**
     * Resets the header and binds a new adapter. It disables the print and exit buttons, and also
     * the home button unless ProductConfig enables home. A new PlanListAdapter is made on each
     * call, so row counts are recomputed for the current layout mode.
     */
    public final void refreshPlanList() {
        setTitle(R.string.btn_dect_plan);
        resetRightEnable(PRINT_BUTTON, false);
        if (!ProductConfig.isHomeEnabled()) {
            resetRightEnable(HOME_BUTTON, false);
        }
        resetRightEnable(EXIT_BUTTON, false);

        planList = mContentView.findViewById(R.id.diag_plan_list);
        PlanListAdapter adapter = new PlanListAdapter();
        planList.setAdapter(adapter);

        // Expands every system so its codes show without a tap. With a null or empty list
        // getGroupCount is 0 and nothing is expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++)
            planList.expandGroup(i);

        if(RepairUtil.isIRepairSupported(getActivity())) {
            getActivity();
            RepairUtil.joinSystemFaultTitles(systemStatusList);
            int state = RepairUtil.NO_FAULT;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null here. The list is read before refreshPlanList because the
        // adapter needs it for its group count.
        Bundle bundle = getArguments();
        if (bundle.containsKey("DiagPlan"))
            systemStatusList = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("DiagPlan");
        refreshPlanList();
        setBottomMenuVisibility(false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the adapter so getChildrenCount and getChildView pick up the one-column or
        // two-column mode for the new orientation.
        refreshPlanList();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops the top back-stack entry at once and consumes the key, so the base class never
        // sees it. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getFragmentManager().popBackStackImmediate(null, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Restores the interaction that openHelp switches off before it asks DiagnoseActivity for
        // online help.
        if (getActivity() instanceof DiagnoseActivity) {
            ((DiagnoseActivity) getActivity()).setInteractive(true);
        }
    }

    /**
     * View holder for a system row. It is kept as the row's tag so that a recycled row skips
     * findViewById.
     */
    public final class GroupViews {
        public TextView systemLabel;
    }

    /**
     * View holder for a fault-code row. Fields without a suffix belong to the left or only card;
     * fields ending in 2 belong to the right card used in two-column mode.
     */
    public final class PlanItemViews {
        public TextView title;
        public TextView status;
        public TextView value;
        public View stateLayout;

        public TextView btnHelp;
        public TextView btnGuide;
        public TextView helpText;

        public TextView title2;
        public TextView status2;
        public TextView value2;
        public View stateLayout2;

        public TextView btnHelp2;
        public TextView btnGuide2;
        public TextView helpText2;
        public CardView cardView2;
    }

    /**
     * Opens help for one fault code; isHelpIsHtml chooses the route. HTML help needs login_state
     * "1" plus either FileUtils.isReady or no AppUtils limit. In that case RemoteUploader turns
     * getHelp() into a URL shown in NormalWebActivity, and a RequestException is only printed, so
     * nothing opens. Without those conditions DiagnoseActivity is asked to log in with a
     * FaultHelpCallback for this code; mContext must then be a DiagnoseActivity or the cast
     * throws. Other help needs a network and is built from getOnlineArgs().
     */
    public static void openHelp(DiagPlanFragment diagPlanFragment, BasicFaultCodeBean basicFaultCodeBean) {

        if (basicFaultCodeBean.isHelpIsHtml()) {
            if (PreferenceHelper.getInstance(diagPlanFragment.mContext).getString("login_state").equalsIgnoreCase("1") && (FileUtils.isReady(diagPlanFragment.mContext) || !AppUtils.isLimited())) {
                RemoteUploader qCloudAssist = new RemoteUploader(diagPlanFragment.mContext);
                try {
                    String helpUrl = qCloudAssist.getUrl(basicFaultCodeBean.getHelp());
                    NormalWebActivity.startWebPageCompat(diagPlanFragment.getActivity(), helpUrl, diagPlanFragment.mContext.getResources().getString(R.string.onlinehelp_title));
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            } else {
                ((DiagnoseActivity) diagPlanFragment.mContext).requestLogin(new FaultHelpCallback(diagPlanFragment, basicFaultCodeBean));
            }
        } else {
            // Without a network only a toast is shown.
            if (NetworkUtils.isNetworkAvailable(diagPlanFragment.mContext)) {
                String helpId;
                String dtcVersion = "";
                String spid = "";
                String lang = "";
                // Reads quoted values by key, and each value stays empty when its key is absent.
                // Example: with help_id:"A1",dtc_ver:"V2",spid:"S3",lang:EN, the prefix help_id:"
                // is 9 characters long, so helpId starts at index 9 and runs up to the next quote
                // at 11, giving A1. The 9-character dtc_ver:" prefix gives V2, and the 6-character
                // spid:" prefix gives S3.
                String onlineArgs = basicFaultCodeBean.getOnlineArgs();
                if (onlineArgs.contains("help_id:")) {
                    int helpIdStart = onlineArgs.indexOf("help_id:\"") + 9;
                    helpId = onlineArgs.substring(helpIdStart, onlineArgs.indexOf("\"", helpIdStart));
                } else {
                    helpId = "";
                }
                if (onlineArgs.contains("dtc_ver:")) {
                    int dtcVersionStart = onlineArgs.indexOf("dtc_ver:\"") + 9;
                    dtcVersion = onlineArgs.substring(dtcVersionStart, onlineArgs.indexOf("\"", dtcVersionStart));
                }
                if (onlineArgs.contains("spid:\"")) {
                    int spidStart = onlineArgs.indexOf("spid:\"") + 6;
                    spid = onlineArgs.substring(spidStart, onlineArgs.indexOf("\"", spidStart));
                }
                // lang is not quoted. It takes everything after lang: up to the end of the string,
                // so any text that follows it would be included. In the example it is EN.
                if (onlineArgs.contains("lang:")) {
                    lang = onlineArgs.substring(onlineArgs.indexOf("lang:") + 5);
                }
                // Online help is requested only from a DiagnoseActivity. The activity is made
                // non-interactive first, and onDestroy restores it.
                if (diagPlanFragment.getActivity() instanceof DiagnoseActivity) {
                    ((DiagnoseActivity) diagPlanFragment.getActivity()).setInteractive(false);
                    ((DiagnoseActivity) diagPlanFragment.getActivity()).openOnlineHelp("2500", helpId, dtcVersion, spid, lang, false);
                }
            } else {
                ToastUtils.show(diagPlanFragment.mContext, R.string.common_network_unavailable);
            }
        }
    }

    /**
     * Expandable adapter over systemStatusList: one group per system, and one child row per fault
     * code, or per pair of codes in two-column mode. Every method reads the fragment's list at
     * call time instead of a copy.
     */
    public final class PlanListAdapter extends BaseExpandableListAdapter {

        /**
         * Two columns need landscape orientation and getWindowPercent() above 50, while
         * tenantSwitchTwo always forces one column. getChildrenCount and getChildView both call
         * this, so the row count and the code index per row follow the same mode.
         */
        public final boolean isTwoColumnLayout() {
            // 该模式下始终单列显示
            if (GDApplication.tenantSwitchTwo) {
                return false;
            }
            return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && getWindowPercent() > 50;
        }

        @Override
        public final int getGroupCount() {
            if (systemStatusList == null)
                return 0;
            else
                return systemStatusList.size();
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // A null or empty code list gives 0 rows. In two columns the count rounds up: 5 codes
            // give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row holds a single code.
            if (systemStatusList.get(groupPosition).getSystemFaultCodeBean() == null
                    || systemStatusList.get(groupPosition).getSystemFaultCodeBean().size() <= 0)
                return 0;
            else {
                if (isTwoColumnLayout()) {
                    return systemStatusList.get(groupPosition).getSystemFaultCodeBean().size() / 2
                            + systemStatusList.get(groupPosition).getSystemFaultCodeBean().size() % 2;
                } else {
                    return systemStatusList.get(groupPosition).getSystemFaultCodeBean().size();
                }
            }
        }

        @Override
        public final Object getGroup(int groupPosition) {
            return systemStatusList.get(groupPosition);
        }

        @Override
        public final Object getChild(int groupPosition, int childPosition) {
            // childPosition indexes the code list directly, which matches the rows only in
            // single-column mode; getChildView computes its own index.
            return systemStatusList.get(groupPosition).getSystemFaultCodeBean().get(childPosition);
        }

        @Override
        public final long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public final long getChildId(int groupPosition, int childPosition) {
            // Child ids are just the child position, so the same ids repeat in every group.
            return childPosition;
        }

        @Override
        public final boolean hasStableIds() {
            return true;
        }

        @Override
        public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // When the list passes a recycled row, the holder from its tag is reused. The label
            // reads like Engine: 3 followed by the dtcs string, and shows 0 when the system has no
            // code list.
            if (convertView == null) {
                groupViews = new GroupViews();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_diag_plan_system, null);
                groupViews.systemLabel = (TextView) convertView.findViewById(R.id.tv_system);
                convertView.setTag(groupViews);
            } else {
                groupViews = (GroupViews) convertView.getTag();
            }

            BasicSystemStatusBean system = (BasicSystemStatusBean) getGroup(groupPosition);
            groupViews.systemLabel.setText(system.getSystemName()
                    + ": " + (system.getSystemFaultCodeBean() == null ? 0 : system.getSystemFaultCodeBean().size())
                    + " " + getString(R.string.dtcs));

            return convertView;
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                itemViews = new PlanItemViews();
                // tenantSwitchTwo picks a different row layout. findViewById returns null for any
                // id that layout lacks, and cardView2 is null-checked further down.
                convertView = LayoutInflater.from(mContext).inflate(GDApplication.tenantSwitchTwo ?
                        R.layout.item_list_diag_plan_eur_2024 :
                        R.layout.item_list_diag_plan, null);
                itemViews.title = (TextView) convertView.findViewById(androidx.core.R.id.title);
                itemViews.status = (TextView) convertView.findViewById(R.id.statue);
                itemViews.value = (TextView) convertView.findViewById(R.id.value);
                itemViews.stateLayout = convertView.findViewById(R.id.state_layout);
                itemViews.btnHelp = (TextView) convertView.findViewById(R.id.btn_help);
                itemViews.btnGuide = (TextView) convertView.findViewById(R.id.btn_guide);
                itemViews.helpText = (TextView) convertView.findViewById(R.id.diag_plan_help);

                itemViews.title2 = (TextView) convertView.findViewById(R.id.title2);
                itemViews.status2 = (TextView) convertView.findViewById(R.id.statue2);
                itemViews.value2 = (TextView) convertView.findViewById(R.id.value2);
                itemViews.stateLayout2 = convertView.findViewById(R.id.state_layout2);
                itemViews.btnHelp2 = (TextView) convertView.findViewById(R.id.btn_help2);
                itemViews.btnGuide2 = (TextView) convertView.findViewById(R.id.btn_guide2);
                itemViews.helpText2 = (TextView) convertView.findViewById(R.id.diag_plan_help2);
                itemViews.cardView2 = convertView.findViewById(R.id.cardview2);
                convertView.setTag(itemViews);
            } else {
                itemViews = (PlanItemViews) convertView.getTag();
            }

            // 按版本设置文字颜色或按钮背景
            if (!GDApplication.tenantSwitchTwo) {
                if (!GDApplication.ourAuto) {
                    itemViews.value.setTextColor(getResources().getColor(R.color.black));
                    itemViews.helpText.setTextColor(getResources().getColor(R.color.black));
                    itemViews.value2.setTextColor(getResources().getColor(R.color.black));
                    itemViews.helpText2.setTextColor(getResources().getColor(R.color.black));
                } else {
                    itemViews.btnHelp.setBackground(getResources().getDrawable(R.drawable.select_btn_gray));
                    itemViews.btnGuide.setBackground(getResources().getDrawable(R.drawable.select_btn_gray));
                    itemViews.btnHelp2.setBackground(getResources().getDrawable(R.drawable.select_btn_gray));
                    itemViews.btnGuide2.setBackground(getResources().getDrawable(R.drawable.select_btn_gray));
                }
            }

            // 双列时每行显示两条故障码
            int index = isTwoColumnLayout() ? 2 * childPosition : childPosition;

            // A failure while binding the left card is logged and its help and guide buttons are
            // hidden. The right-hand card is still handled below.
            try {

                // Example: in two-column mode row 1 binds code 2 here and code 3 on the right; in
                // single-column mode row 1 binds code 1.
                final BasicFaultCodeBean basicFaultCodeBean = systemStatusList.get(groupPosition).getSystemFaultCodeBean().get(index);
                itemViews.title.setText(basicFaultCodeBean.getTitle());
                itemViews.status.setText(basicFaultCodeBean.getStatus());
                itemViews.value.setText(basicFaultCodeBean.getContext());
                // The literal CONSULT HANDBOOK from the bean is replaced by the localized string.
                if ("CONSULT HANDBOOK".equals(basicFaultCodeBean.getContext())) {
                    itemViews.value.setText(mContext.getString(R.string.diagnose_consult_handbook));
                }
                // HTML help is reached only through the help button, so its text stays blank.
                // Empty plain help shows the help_null_data string instead.
                if (basicFaultCodeBean.isHelpIsHtml()) {
                    itemViews.helpText.setText("");
                } else {
                    if (TextUtils.isEmpty(basicFaultCodeBean.getHelp())) {
                        itemViews.helpText.setText(getString(R.string.help_null_data));
                    } else {
                        itemViews.helpText.setText(basicFaultCodeBean.getHelp());
                    }

                }

                // The TextFitter objects are built only for their effect on the views. For the
                // help text, isHelpIsPath is passed as the third argument.
                new TextFitter(itemViews.title, true, false);
                new TextFitter(itemViews.value, true, false);
                new TextFitter(itemViews.helpText, true, basicFaultCodeBean.isHelpIsPath());

                // Help is offered for HTML help, or for non-empty online args when asTech is off.
                // Example: empty args with HTML help still show the button, while non-empty args
                // with asTech on and no HTML hide it.
                boolean canHelp = (!TextUtils.isEmpty(basicFaultCodeBean.getOnlineArgs()) && !GDApplication.asTech) || basicFaultCodeBean.isHelpIsHtml();
                itemViews.btnHelp.setVisibility(canHelp ? View.VISIBLE : View.GONE);
                if (canHelp) {
                    itemViews.btnHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            DiagPlanFragment.openHelp(DiagPlanFragment.this, basicFaultCodeBean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                // Outside tenantSwitchTwo, the stripe and title colour cycle with the code index:
                // 0 blue, 1 green, 2 red, then 3 blue again. With tenantSwitchTwo, titles are
                // white.
                if (!GDApplication.tenantSwitchTwo) {
                    if ((index % 3) == 0) {
                        itemViews.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_blue);
                        itemViews.title.setTextColor(mContext.getResources().getColor(R.color.center_blue));
                    } else if ((index % 3) == 1) {
                        itemViews.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_green);
                        itemViews.title.setTextColor(mContext.getResources().getColor(R.color.center_green));
                    } else {
                        itemViews.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_red);
                        itemViews.title.setTextColor(mContext.getResources().getColor(R.color.center_red));
                    }
                } else {
                    itemViews.title.setTextColor(mContext.getResources().getColor(R.color.white));
                }

                // The guide button starts a repair flow named by the code title. mContext must be
                // a BaseActivity for the cast in the listener.
                if(RepairUtil.isIRepairSupported(getActivity())) {
                    itemViews.btnGuide.setVisibility(View.VISIBLE);
                    itemViews.btnGuide.setEnabled(true);
                    itemViews.btnGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            RepairUtil.startRepair((BaseActivity) mContext, basicFaultCodeBean.getTitle());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                itemViews.btnHelp.setVisibility(View.GONE);
                itemViews.btnGuide.setVisibility(View.GONE);
            }

            // In two-column mode the right card starts INVISIBLE, which still takes layout space;
            // in single-column mode it is GONE, which takes none.
            if (itemViews.cardView2 != null) itemViews.cardView2.setVisibility(isTwoColumnLayout() ? View.INVISIBLE : View.GONE);

            // Moves on to the code for the right card.
            index++;
            // 双列时右侧显示下一条故障码
            if (!isTwoColumnLayout() || systemStatusList.get(groupPosition).getSystemFaultCodeBean().size() <= index) {
                // Single-column rows stop here, and so does a last two-column row without a
                // partner. With 5 codes, row 2 binds index 4, index becomes 5, and since 5 <= 5
                // the method returns with the right card left invisible.
                return convertView;
            }

            // Binds the next code into the right card the same way as the left one.
            itemViews.cardView2.setVisibility(View.VISIBLE);
            final BasicFaultCodeBean basicFaultCodeBean2 = systemStatusList.get(groupPosition).getSystemFaultCodeBean().get(index);
            itemViews.title2.setText(basicFaultCodeBean2.getTitle());
            itemViews.status2.setText(basicFaultCodeBean2.getStatus());
            itemViews.value2.setText(basicFaultCodeBean2.getContext());
            if (basicFaultCodeBean2.getContext().equals("CONSULT HANDBOOK")) {
                itemViews.value2.setText(mContext.getString(R.string.diagnose_consult_handbook));
            }

            if (basicFaultCodeBean2.isHelpIsHtml()) {
                itemViews.helpText2.setText("");
            } else {
                if (TextUtils.isEmpty(basicFaultCodeBean2.getHelp())) {
                    itemViews.helpText2.setText(getString(R.string.help_null_data));
                } else {
                    itemViews.helpText2.setText(basicFaultCodeBean2.getHelp());
                }

            }

            new TextFitter(itemViews.title2, true, false);
            new TextFitter(itemViews.value2, true, false);
            new TextFitter(itemViews.helpText2, true, basicFaultCodeBean2.isHelpIsPath());

            boolean canHelp2 = (!TextUtils.isEmpty(basicFaultCodeBean2.getOnlineArgs()) && !GDApplication.asTech) || basicFaultCodeBean2.isHelpIsHtml();
            itemViews.btnHelp2.setVisibility(canHelp2 ? View.VISIBLE : View.GONE);
            if (canHelp2) {
                itemViews.btnHelp2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        DiagPlanFragment.openHelp(DiagPlanFragment.this, basicFaultCodeBean2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // Colours follow the incremented index, so a pair at indices 4 and 5 gets green and
            // then red.
            if ((index % 3) == 0) {
                itemViews.stateLayout2.setBackgroundResource(R.drawable.shape_faultcode_item_left_blue);
                itemViews.title2.setTextColor(mContext.getResources().getColor(R.color.center_blue));
            } else if ((index % 3) == 1) {
                itemViews.stateLayout2.setBackgroundResource(R.drawable.shape_faultcode_item_left_green);
                itemViews.title2.setTextColor(mContext.getResources().getColor(R.color.center_green));
            } else {
                itemViews.stateLayout2.setBackgroundResource(R.drawable.shape_faultcode_item_left_red);
                itemViews.title2.setTextColor(mContext.getResources().getColor(R.color.center_red));
            }

            if (RepairUtil.isIRepairSupported(mContext)) {
                itemViews.btnGuide2.setVisibility(View.VISIBLE);
                itemViews.btnGuide2.setEnabled(true);
                itemViews.btnGuide2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        RepairUtil.startRepair((BaseActivity) mContext, basicFaultCodeBean2.getTitle());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            return convertView;
        }

        @Override
        public final boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }
}
