/*
 * Builds a tabbed inspection screen for the current work order, filled from
 * InspectionItemRegistry. The pages are one scrollable page per SystemGroup from the registry's
 * data helper, then a vehicle-tools page, then a page of custom items in a grid. Every result
 * TextView carries its CommonCheckItem as its tag, and tapping it opens a CheckItemDialog prepared
 * from that item. The pages must be built in this order: buildDataViews, addVehicleToolsPage,
 * setupCustomTab, applyBackground. setupCustomTab creates the pager adapter from the lists the
 * earlier steps append to, and it shows the counts that buildDataViews tallies. Three header areas
 * set filterMode (all, checked, unchecked), which hides rows, group boxes and the tools page.
 */
package app.workorder4;

import support.LayoutFactory;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.q0_2;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.FlexBoxLayout;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog.LoadingDialog;

import app.util5.AppUtils;

import app.net2.ResultListener;

import app.inspection.CheckItemDialog;
import app.inspection.CheckItemEditDialog;
import app.inspection.CommonCheckItem;
import app.inspection.InspectionItemRegistry;
import app.inspection.ItemGroup;
import app.inspection.MaintenanceItemList;
import app.inspection.ReportItem;
import app.inspection.SystemGroup;
import app.inspection.WorkOrderAction;

import app.workorder.WorkOrderManager;

import app.callback6.ProgressListener;

import app.diagnose.stats.FileUtils;

import time.DateFormatter;

import prefs.PreferenceHelper;

import logging.Logger2;

import device.DeviceUtils;

import display.DensityUtils;

import xf.CheckItemAdapter;
import xf.ViewPagerAdapter;

/**
 * Ecology 接车随车工具功能
 */
public class VehicleCheckFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Grid on the custom page, created in setupCustomTab, whose adapter lists the registry's
     * otherItems with three columns.
     */
    public GridView customItemGrid;
    public CheckItemAdapter customItemAdapter;
    /**
     * 新增的自定义检测项目
     */
    public LinearLayout addCustomItemButton;
    /**
     * Holds at most one edit dialog: showEditDialog dismisses and drops the previous one before
     * storing a new one.
     */
    public CheckItemEditDialog faultLocationDialog;

    /**
     * Pixel sizes that DensityUtils gives for 5, 10 and 20 dp, set once in the constructor and
     * reused as paddings for rows, titles and header labels.
     */
    public final int paddingSmall;
    public final int paddingMedium;
    public final int paddingLarge;
    /**
     * Header look for the selected and unselected filter in dark theme, read by selectFilter; they
     * are assigned near the end of onCreateFragmentView, before the dark-mode block there uses
     * them.
     */
    public int selectedBackgroundRes;
    public int unselectedBackgroundRes;
    public int selectedTextColor;
    public int unselectedTextColor;
    /**
     * Set in onCreateFragmentView to light-theme colors first, then replaced by dark-theme colors
     * when darkMode is true.
     */
    public int titleColor;
    public int childTitleColor;
    public int backgroundRes;
    /**
     * resultColor paints the "not detected" placeholder; showResult picks normal, suggest or deal
     * color from an item's importance id, and the same three are handed to each CheckItemDialog
     * and to the custom-item adapter.
     */
    public int resultColor;
    public int normalResultColor;
    public int suggestResultColor;
    public int dealResultColor;

    public MyViewPager viewPager;
    public PagerSlidingTabStripLanvoria tabStrip;
    public ViewPagerAdapter pagerAdapter;
    /**
     * Parallel lists: the title at index i belongs to the page at index i, because every builder
     * appends a title and its page together; both are created in onCreateFragmentView and only
     * cleared before an orientation rebuild.
     */
    public ArrayList<View> pageViews;
    public ArrayList<String> pageTitles;
    public LayoutInflater inflater;
    /**
     * Registry's reportItems; null means the tool list is not loaded yet, which makes
     * onActivityCreated start a query and stops onConfigurationChanged from rebuilding.
     */
    public List<ReportItem> vehicleTools;
    /**
     * Every CommonCheckItem placed by buildDataViews, in page order; cleared at the start of each
     * build.
     */
    public final ArrayList<CommonCheckItem> allItems;
    /**
     * One FlexBoxLayout per item group; each child is a row LinearLayout whose child 1 is the
     * result TextView tagged with its item, a shape that updateRowVisibility and refreshData cast
     * to directly.
     */
    public final ArrayList<FlexBoxLayout> flexLayouts;

    public RelativeLayout allCheckItemsArea;
    public TextView allCheckItemsCountText;
    public TextView allCheckItemsCount;
    public TextView checkedItemsCountText;
    public TextView checkedItemsCount;
    public TextView checkItemsCountText;
    public TextView checkItemsCount;
    public View allCheckItemsLine;
    public View checkedItemsLine;
    public View checkItemsLine;
    public String notDetectedText;

    /**
     * 已检测数量
     */
    public int checkedCount = 0;
    /**
     * 未检测数量
     */
    public int uncheckedCount = 0;
    /**
     * 总数
     */
    public int totalItemCount;
    /**
     * 0代表，全部项目；1代表，已检测项目；2代表，未检测项目
     */
    public int filterMode; // 0代表，全部项目；1代表，已检测项目；2代表，未检测项目
    /**
     * true 时，代表数据发生了变化
     */
    public boolean needsRefresh = false;

    /*===================dark mode===================*/
    public final boolean darkMode = GDApplication.darkTheme;
    /**
     * 检测项对话框
     */
    public CheckItemDialog checkItemDialog;
    /**
     * Last seen orientation; onConfigurationChanged rebuilds the pages only when a new
     * configuration differs from it.
     */
    public int orientation = 0;

    public VehicleCheckFragment() {
        paddingSmall = DensityUtils.dpToPx(5.0F);
        paddingMedium = DensityUtils.dpToPx(10.0F);
        paddingLarge = DensityUtils.dpToPx(20.0F);
        allItems = new ArrayList<>();
        flexLayouts = new ArrayList<>();
    }

    /**
     * 刷新设置
     */
    public final ProgressListener refreshListener = new ProgressListener() {
        @Override
        public void onProgress(int position) {
            // WorkOrderManager calls this listener once onActivityCreated registers it; only
            // position 1 triggers refreshData, any other value is ignored.
            if (position == 1) {
                refreshData();
            }
        }
    };

    /**
     * 点击项目修改结果
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The cast holds because buildDataViews attaches this listener only to result
            // TextViews.
            TextView textView = (TextView) view;
            if (checkItemDialog != null) {
                checkItemDialog = null;
            }
            // A new dialog is built for every tap; its callback object is given this fragment and
            // the tapped view.
            CheckItemDialog dialog = new CheckItemDialog(getActivity(), new BaseFragment3(VehicleCheckFragment.this, textView));
            checkItemDialog = dialog;
            dialog.normalColor = normalResultColor;
            dialog.suggestColor = suggestResultColor;
            dialog.dealColor = dealResultColor;
            // When the tag is null, all preparation is skipped, but the dialog is still shown
            // below.
            if ((dialog.item = (CommonCheckItem) textView.getTag()) != null) {
                StringBuilder builder = new StringBuilder();
                // The photo folder is chosen by item id range: below 100 Equipment, below 200
                // EngineCompartment, below 300 ChassisSystem, below 400 Exterior, otherwise
                // customs. For example, id 150 gives "EngineCompartment/<date>/<user_id>/".
                long itemId = dialog.item.getItem_id();
                //按项目编号分类存放图片
                String folder = builder.append(itemId < 100L ? "Equipment"
                        : itemId < 200L ? "EngineCompartment"
                        : itemId < 300L ? "ChassisSystem" : itemId < 400L ? "Exterior" : "customs").append("/")
                        .append(DateFormatter.format("YYYYMMDD")).append("/")
                        .append(PreferenceHelper.getInstance(dialog.context).getString("user_id")).append("/")
                        .toString();
                // The relative name is folder + id + "_" + current millis + ".jpg". It is stored
                // on the dialog and on the item, and the full photoPath below is imageDir followed
                // by it.
                String fileName = dialog.aliFilePath = b0_2.builderOf(folder).append(dialog.item.getItem_id()).append("_")
                        .append(System.currentTimeMillis()).append(".jpg").toString();
                dialog.item.setAliFilePath(fileName);
                String imageDir;
                // The directory imageDir + folder is created when missing, so the folder exists
                // before the dialog uses photoPath.
                File file = new File(m0_2.appendToString(new StringBuilder(), imageDir = CheckItemDialog.imageDir, folder));
                if (!file.exists()) {
                    FileUtils.createDirs(file);
                }
                dialog.photoPath = b0_2.builderOf(imageDir).append(dialog.aliFilePath).toString();
                String normalText = dialog.context.getString(R.string.result_normal);
                // The result and radio lists are cleared before they are refilled from this item's
                // options.
                dialog.resetViews();
                dialog.resultList.clear();
                dialog.radioButtons.clear();
                dialog.subTitleText.setText(dialog.item.getInspection_sub_item());
                dialog.setTitleText(dialog.context.getString(R.string.ecology_record_title, dialog.item.getInspection_item()));
                if (!TextUtils.isEmpty(dialog.item.getInstructions())) {
                    dialog.remarkEdit.setHint(dialog.item.getInstructions());
                }
                if (!TextUtils.isEmpty(dialog.item.getNotice())) {
                    dialog.noticeText.setText(dialog.context.getString(R.string.ecology_notice) + dialog.item.getNotice());
                    dialog.noticeText.setVisibility(View.VISIBLE);
                } else {
                    dialog.noticeText.setText("");
                    dialog.noticeText.setVisibility(View.GONE);
                }
                // Each key of the item's result map becomes one option. A key whose value equals
                // status_normal is stored as the item's standard range; if several keys match, the
                // last one iterated wins.
                for (String option : (dialog.statusIds = dialog.item.getResult_map()).keySet()) {
                    dialog.resultList.add(option);
                    if (dialog.statusIds.get(option).intValue() == R.string.status_normal) {
                        dialog.item.setStandard_range(option);
                    }
                }
                //正常选项放在第一位
                if (dialog.resultList.contains(normalText)) {
                    dialog.resultList.remove(normalText);
                    dialog.resultList.add(0, normalText);
                }
                // Single-choice items get one radio button per option, up to six; with eight
                // options only the first six are shown.
                if (dialog.item.isRadioButton()) {
                    int size = dialog.resultList.size();
                    if (size > 0) {
                        dialog.radioButtons.add(dialog.radioButton1);
                    }
                    if (size > 1) {
                        dialog.radioButtons.add(dialog.radioButton2);
                    }
                    if (size > 2) {
                        dialog.radioButtons.add(dialog.radioButton3);
                    }
                    if (size > 3) {
                        dialog.radioButtons.add(dialog.radioButton4);
                    }
                    if (size > 4) {
                        dialog.radioButtons.add(dialog.radioButton5);
                    }
                    if (size > 5) {
                        dialog.radioButtons.add(dialog.radioButton6);
                    }
                    for (int i = 0; i < dialog.radioButtons.size(); i++) {
                        RadioButton button = dialog.radioButtons.get(i);
                        button.setVisibility(View.VISIBLE);
                        button.setText(dialog.resultList.get(i));
                        // For an item already checked, a button is preselected when its text
                        // appears in the saved result_option.
                        if (dialog.item.isCheck() && dialog.item.getResult_option().contains(button.getText())) {
                            button.setChecked(true);
                        }
                    }
                } else {
                    // Multi-choice items get one check box per option, up to nine.
                    int size = dialog.resultList.size();
                    if (size > 0) {
                        dialog.checkBoxes.add(dialog.checkBox1);
                    }
                    if (size > 1) {
                        dialog.checkBoxes.add(dialog.checkBox2);
                    }
                    if (size > 2) {
                        dialog.checkBoxes.add(dialog.checkBox3);
                    }
                    if (size > 3) {
                        dialog.checkBoxes.add(dialog.checkBox4);
                    }
                    if (size > 4) {
                        dialog.checkBoxes.add(dialog.checkBox5);
                    }
                    if (size > 5) {
                        dialog.checkBoxes.add(dialog.checkBox6);
                    }
                    if (size > 6) {
                        dialog.checkBoxes.add(dialog.checkBox7);
                    }
                    if (size > 7) {
                        dialog.checkBoxes.add(dialog.checkBox8);
                    }
                    if (size > 8) {
                        dialog.checkBoxes.add(dialog.checkBox9);
                    }
                    for (int i = 0; i < dialog.checkBoxes.size(); i++) {
                        CheckBox box = dialog.checkBoxes.get(i);
                        // The dialog listens to each box before its state is restored just below,
                        // so restoring a saved selection also reaches the dialog's listener.
                        box.setOnCheckedChangeListener(dialog);
                        box.setVisibility(View.VISIBLE);
                        box.setText(dialog.resultList.get(i));
                        if (dialog.item.isCheck()) {
                            box.setChecked(dialog.item.getResult_option().contains(box.getText()));
                        }
                    }
                }
                // A checked item gets its repair choice restored by comparing the saved deal
                // method with the dialog's fix and replace texts, plus its saved remark.
                if (dialog.item.isCheck()) {
                    if (dialog.fixText.equals(dialog.item.getDeal_method())) {
                        dialog.radioFix.setChecked(true);
                    } else if (dialog.replaceText.equals(dialog.item.getDeal_method())) {
                        dialog.radioReplace.setChecked(true);
                    }
                    dialog.remarkEdit.setText(dialog.item.getRemark());
                } else if (!dialog.item.isRadioButton()) {
                    dialog.checkBox1.setChecked(true);
                }
            }
            dialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * 编辑框
     */
    public static void showEditDialog(VehicleCheckFragment fragment, boolean isNewItem, int position) {
        // Static helper that replaces any open edit dialog. A new item binds null; otherwise
        // position must be a valid index into the registry's otherItems, the same list the custom
        // grid shows.
        CheckItemEditDialog oldDialog = fragment.faultLocationDialog;
        if (oldDialog != null) {
            oldDialog.dismiss();
            fragment.faultLocationDialog = null;
        }
        CheckItemEditDialog dialog = new CheckItemEditDialog(fragment.getActivity(), new BaseActivityCallback(fragment));
        fragment.faultLocationDialog = dialog;
        if (isNewItem) {
            dialog.bindItem(null);
        } else {
            dialog.bindItem(InspectionItemRegistry.getInstance().otherItems.get(position));
        }
    }

    /**
     * Attached to the tab strip in setupCustomTab.
     */
    public final VehicleCheckPageListener pageChangeListener = new VehicleCheckPageListener();

    /**
     * 构造数据
     */
    public final void buildDataViews() {
        // Appends one page per SystemGroup and resets checkedCount, totalItemCount, allItems and
        // flexLayouts, but does not clear pageViews or pageTitles, so a caller rebuilding must
        // clear them first. It returns early, adding no pages, when the data helper or its data is
        // null.
        ViewGroup.LayoutParams param;
        notDetectedText = getActivity().getString(R.string.ecology_not_detected);
        //重置数据
        flexLayouts.clear();
        allItems.clear();
        checkedCount = 0;
        totalItemCount = 0;
        //构造数据
        MaintenanceItemList dataHelper = InspectionItemRegistry.getInstance().dataHelper;
        // With no data helper the callers still go on to add the tools and custom pages.
        if (dataHelper == null) {
            return;
        }
        List<SystemGroup> systems = dataHelper.getData();
        if (systems == null) {
            return;
        }
        for (SystemGroup group : systems) {
            // The title is appended in the same iteration as the page below, keeping both lists
            // aligned.
            pageTitles.add(group.getSystem_title());
            ArrayList<View> page = pageViews;

            //一个页面(只用了静态数据SystemGroup)
            List<ItemGroup> itemGroups = group.getData();
            //滚动条
            ScrollView scrollView = new ScrollView(getActivity());
            //普通控件-用于装载内容控件
            LinearLayout pageLayout = new LinearLayout(getActivity());
            param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            pageLayout.setLayoutParams(param);
            pageLayout.setOrientation(LinearLayout.VERTICAL);

            //一个组的数据
            for (ItemGroup itemGroup : itemGroups) {
                //一行的数据
                //组容器
                LinearLayout itemLayout = new LinearLayout(getActivity());
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                itemLayout.setPadding(paddingLarge, paddingMedium, paddingLarge, paddingMedium);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                //子容器
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                //子项(一行的组名称)
                TextView parentTitleTextView = new TextView(getActivity());
                parentTitleTextView.setText(itemGroup.getItem_title());
                parentTitleTextView.setTextAppearance(getActivity(), R.style.EcologyParentButton);
                parentTitleTextView.setLayoutParams(param2);
                itemLayout.addView(parentTitleTextView);
                // In dark mode the group title turns white and the box gets no background; in
                // light mode the box gets the gray shape instead.
                if (darkMode) {
                    parentTitleTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    itemLayout.setBackgroundResource(R.drawable.textview_shape_gray_xiaos);
                }
                // All rows of one group go into this layout, which is also stored in flexLayouts
                // for later filtering.
                FlexBoxLayout flexBoxLayout0 = new FlexBoxLayout(getActivity(), null);
                flexBoxLayout0.space = 20;
                flexBoxLayout0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                //一组数据
                List<CommonCheckItem> myDataList = itemGroup.getData();
                int size = myDataList.size();
                for (int i = 0; i < size; i++) {
                    CommonCheckItem item = myDataList.get(i);
                    // Row shape: child 0 is the label "sub item" plus colon, child 1 is the
                    // result; other code reads the result at index 1.
                    LinearLayout tableRow00 = new LinearLayout(getActivity());
                    TextView textView = new TextView(getActivity());
                    textView.setTextAppearance(getActivity(), R.style.EcologyChildButtonTitle);
                    textView.setText(item.getInspection_sub_item() + getString(R.string.ecology_colon));
                    textView.setTextColor(childTitleColor);
                    tableRow00.addView(textView);
                    //子项(检测结果)
                    textView = new TextView(getActivity());
                    textView.setTextAppearance(getActivity(), R.style.EcologyChildButtonResult);
                    // The placeholder stays unless the item is already checked, in which case
                    // showResult overwrites text and color.
                    textView.setText(notDetectedText);
                    textView.setMaxLines(3);
                    textView.setPadding(0, paddingMedium, paddingLarge, paddingMedium);
                    TextPaint paint = textView.getPaint();
                    // setFlags replaces the whole flag set with underline alone, so anti-aliasing
                    // is switched back on on the next line.
                    paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    paint.setAntiAlias(true);
                    tableRow00.addView(textView);
                    // The item rides on the view as its tag, which is how the click listener,
                    // refreshData and updateRowVisibility find it.
                    textView.setTag(item);
                    textView.setTextColor(resultColor);
                    textView.setOnClickListener(itemClickListener);
                    // A group with five items, two of them checked, adds 2 to checkedCount and 5
                    // to totalItemCount.
                    if (item.isCheck()) {
                        showResult(textView, item);
                        checkedCount++;
                    }
                    flexBoxLayout0.addView(tableRow00);

                    totalItemCount++;
                    allItems.add(item);
                }
                flexLayouts.add(flexBoxLayout0);
                itemLayout.addView(flexBoxLayout0);
                pageLayout.addView(itemLayout);
            }
            // Recomputed after each system, so after the last one it equals total minus checked,
            // for example 12 − 7 = 5.
            uncheckedCount = totalItemCount - checkedCount;
            scrollView.addView(pageLayout);
            // The page is appended at the same index as the title added at the start of this
            // iteration.
            page.add(scrollView);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.vehicleTools == null) {
            LoadingDialog.showLoading(mContext);
            new WorkOrderAction(mContext).queryCheckedItems(WorkOrderManager.getInstance().workOrder.getOrder_id(), new ResultListener() {
                @Override
                public void onData(Bundle bundle) {
                    LoadingDialog.dismissCurrent(mContext);
                    // A detached fragment has no activity, and the build methods call getActivity,
                    // so the callback stops here.
                    if (!isAdded()) {
                        return;
                    }
                    buildDataViews();
                    vehicleTools = InspectionItemRegistry.getInstance().reportItems;
                    addVehicleToolsPage(vehicleTools);
                    setupCustomTab();
                    applyBackground();
                }

                @Override
                public void onResult(int statusCode) {
                    LoadingDialog.dismissCurrent(mContext);
                    if (!isAdded()) {
                        return;
                    }
                    buildDataViews();
                    setupCustomTab();
                    applyBackground();
                    Logger2.log("inspect_log", "接车随车工具列表获取失败");
                }
            });
        }

        // The refresh listener is registered on every creation, and the current orientation is
        // recorded for onConfigurationChanged.
        WorkOrderManager.getInstance().dialogListener = refreshListener;
        orientation = mContext.getResources().getConfiguration().orientation;
    }

    @Override
    public void onDestroyView() {
        // Only clears the slot while it still holds this fragment's listener, so a listener set
        // later by another screen is kept.
        if (WorkOrderManager.getInstance().dialogListener == refreshListener) {
            WorkOrderManager.getInstance().dialogListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        // Kept for setupCustomTab, which inflates the custom page with it.
        this.inflater = inflater;
        titleColor = getActivity().getResources().getColor(R.color.black);
        childTitleColor = getActivity().getResources().getColor(R.color.black);
        backgroundRes = R.color.color_1B1B1B;

        resultColor = getActivity().getResources().getColor(R.color.ecology_check_result);
        normalResultColor = getActivity().getResources().getColor(R.color.xiaos_common_check_normal);
        suggestResultColor = getActivity().getResources().getColor(R.color.yellow_normal);
        dealResultColor = getActivity().getResources().getColor(R.color.ecology_check_red_result);
        // Dark theme replaces every color set above.
        if (darkMode) {
            titleColor = getActivity().getResources().getColor(R.color.white);
            childTitleColor = getActivity().getResources().getColor(R.color.color_999999);
            resultColor = getActivity().getResources().getColor(R.color.color_FF202A);
            normalResultColor = getActivity().getResources().getColor(R.color.color_green_14c921);
            suggestResultColor = getActivity().getResources().getColor(R.color.color_blue_2a85e3);
            dealResultColor = getActivity().getResources().getColor(R.color.color_orange_e67a1a);
        }
        View view = inflater.inflate(R.layout.fragment_common_vehicle_check, container, false);
        tabStrip = view.findViewById(R.id.table);
        viewPager = view.findViewById(R.id.viewPager);

        allCheckItemsArea = view.findViewById(R.id.all_check_items_area);
        // The three header areas all route to onClick, which maps their ids to filter modes 0, 1
        // and 2.
        allCheckItemsArea.setOnClickListener(this);
        RelativeLayout checkedItemsArea = view.findViewById(R.id.checked_items_area);
        checkedItemsArea.setOnClickListener(this);
        RelativeLayout checkItemsArea = view.findViewById(R.id.check_items_area);
        checkItemsArea.setOnClickListener(this);

        allCheckItemsCountText = view.findViewById(R.id.all_check_items_count_text);
        allCheckItemsCount = view.findViewById(R.id.all_check_items_count);
        checkedItemsCountText = view.findViewById(R.id.checked_items_count_text);
        checkedItemsCount = view.findViewById(R.id.checked_items_count);
        checkItemsCountText = view.findViewById(R.id.check_items_count_text);
        checkItemsCount = view.findViewById(R.id.check_items_count);

        allCheckItemsLine = view.findViewById(R.id.all_check_items_line);
        checkedItemsLine = view.findViewById(R.id.checked_items_line);
        checkItemsLine = view.findViewById(R.id.check_items_line);

        // Created before any build runs, because the build methods only append to these lists.
        pageViews = new ArrayList<>();
        pageTitles = new ArrayList<>();

        // When the registry already holds report items, every page is built at once; otherwise the
        // query in onActivityCreated builds them later.
        vehicleTools = InspectionItemRegistry.getInstance().reportItems;
        if (vehicleTools != null) {
            buildDataViews();
            addVehicleToolsPage(vehicleTools);
            setupCustomTab();
            applyBackground();
        }
        this.selectedBackgroundRes = R.drawable.textview_shape_white_xiaos;
        this.unselectedBackgroundRes = R.color.transparent;
        this.selectedTextColor = getActivity().getResources().getColor(R.color.white);
        this.unselectedTextColor = getActivity().getResources().getColor(R.color.color_999999);

        // Dark theme starts with the "all" header shown as selected, matching the default
        // filterMode of 0.
        if (darkMode) {
            view.findViewById(R.id.view_tabs_bg).setBackgroundResource(R.color.transparent);
            view.findViewById(R.id.div_01).setVisibility(View.GONE);
            view.findViewById(R.id.div_02).setVisibility(View.GONE);
            view.findViewById(R.id.div_03).setVisibility(View.GONE);
            view.findViewById(R.id.div_04).setVisibility(View.GONE);
            allCheckItemsLine.setVisibility(View.GONE);
            allCheckItemsCountText.setTextColor(selectedTextColor);
            checkedItemsCountText.setTextColor(unselectedTextColor);
            checkItemsCountText.setTextColor(unselectedTextColor);
            allCheckItemsCountText.setPadding(paddingMedium, paddingSmall, paddingMedium, paddingSmall);
            allCheckItemsCountText.setBackgroundResource(selectedBackgroundRes);
            checkedItemsCountText.setPadding(paddingMedium, paddingSmall, paddingMedium, paddingSmall);
            checkItemsCountText.setPadding(paddingMedium, paddingSmall, paddingMedium, paddingSmall);
        }
        return view;
    }

    /**
     * 颜色适配
     */
    public final void applyBackground() {
        // Runs after setupCustomTab so the custom page is in pageViews too; in light theme
        // backgrounds are left as they are.
        if (darkMode) {
            for (View page : pageViews) {
                page.setBackgroundResource(backgroundRes);
            }
            viewPager.setBackgroundResource(backgroundRes);

        }
    }

    /**
     * 随车工具
     */
    public final void addVehicleToolsPage(List<ReportItem> vehicleTools) {
        // Appends the tools page. Each ReportItem becomes one row with its name vertically
        // centered on the left and its value in a colored label on the right, followed by a red
        // tips row; an empty list leaves only the tips row.
        ViewGroup.LayoutParams param;

        pageTitles.add(getString(R.string.ecology_vehicle_tools));
        //滚动条
        ScrollView scrollView = new ScrollView(getActivity());
        //普通控件-用于装载内容控件
        LinearLayout pageLayout = new LinearLayout(getActivity());
        param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pageLayout.setLayoutParams(param);
        pageLayout.setOrientation(LinearLayout.VERTICAL);

        //一组数据
        //一行的数据
        for (int i = 0; i < vehicleTools.size(); i++) {
            //组容器
            RelativeLayout itemLayout = new RelativeLayout(getActivity());
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemLayout.setPadding(paddingLarge, paddingMedium, paddingLarge, paddingMedium);
            if (!darkMode) {
                itemLayout.setBackgroundResource(R.drawable.textview_shape_gray_xiaos);
            }
            RelativeLayout.LayoutParams param2 = LayoutFactory.withRule(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL);
            //子项(一行的组名称)
            TextView parentTitleTextView = new TextView(getActivity());
            parentTitleTextView.setText(vehicleTools.get(i).getName());
            parentTitleTextView.setTextAppearance(getActivity(), R.style.EcologyParentButton);
            if (darkMode) {
                parentTitleTextView.setTextColor(titleColor);
            }
            parentTitleTextView.setLayoutParams(param2);
            itemLayout.addView(parentTitleTextView);
            //右侧结果
            param2 = LayoutFactory.withRule(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT);
            parentTitleTextView = new TextView(getActivity());
            parentTitleTextView.setText(vehicleTools.get(i).getValue());
            parentTitleTextView.setTextAppearance(getActivity(), R.style.EcologyParentButton);
            // The value label's background comes from the theme attribute title_backgroud,
            // resolved through AppUtils.
            parentTitleTextView.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.title_backgroud));
            parentTitleTextView.setTextColor(getResources().getColor(R.color.white));
            parentTitleTextView.setPadding(paddingLarge, paddingMedium, paddingLarge, paddingMedium);
            parentTitleTextView.setLayoutParams(param2);
            itemLayout.addView(parentTitleTextView);

            pageLayout.addView(itemLayout);
        }
        RelativeLayout itemLayout = new RelativeLayout(getActivity());
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        itemLayout.setPadding(paddingLarge, paddingMedium, paddingLarge, paddingMedium);
        if (!darkMode) {
            itemLayout.setBackgroundResource(R.drawable.textview_shape_gray_xiaos);
        }
        //提示文字
        TextView parentTitleTextView = new TextView(getActivity());
        parentTitleTextView.setText(getString(R.string.ecology_vehicle_tools_tips));
        parentTitleTextView.setTextAppearance(getActivity(), R.style.EcologyParentButton);
        parentTitleTextView.setTextColor(getResources().getColor(R.color.red));
        itemLayout.addView(parentTitleTextView);
        pageLayout.addView(itemLayout);
        scrollView.addView(pageLayout);
        // selectFilter finds this page by the "tools" tag and hides it when only unchecked items
        // are shown.
        scrollView.setTag("tools");//随车工具
        pageViews.add(scrollView);
    }

    /**
     * 创建自定义项目
     */
    public final void setupCustomTab() {
        // Appends the custom page last and then creates the pager adapter from the now complete
        // lists, so it must run after buildDataViews and addVehicleToolsPage. Afterwards it binds
        // the pager to the tab strip and writes the three header counts.
        pageTitles.add(getString(R.string.ecology_custom_fault_location));
        View customFaultLocation = inflater.inflate(R.layout.ecology_custom_check_item,
                null);
        pageViews.add(customFaultLocation);

        customItemAdapter = new CheckItemAdapter(getActivity());
        customItemAdapter.normalColor = normalResultColor;
        customItemAdapter.suggestColor = suggestResultColor;
        customItemAdapter.redColor = dealResultColor;

        addCustomItemButton = customFaultLocation.findViewById(R.id.btn_add_custom_check_item);
        if (darkMode) {
            addCustomItemButton.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.history_item_btn_bg));
        }
        addCustomItemButton.setOnClickListener(new BackClickListener(this));
        customItemGrid = customFaultLocation.findViewById(R.id.gridview);
        customItemGrid.setAdapter(customItemAdapter);
        // Three columns, with item taps and the add button handled by listeners that are given
        // this fragment.
        customItemGrid.setNumColumns(3);
        customItemGrid.setOnItemClickListener(new ConfigChangeListener(this));

        // Same list that showEditDialog indexes by position, so grid positions and edit positions
        // match.
        customItemAdapter.items = InspectionItemRegistry.getInstance().otherItems;
        customItemAdapter.notifyDataSetChanged();
        pagerAdapter = new ViewPagerAdapter(pageViews, pageTitles);
        if (GDApplication.darkTheme) {
            tabStrip.setTabPressBackgroundResId(R.color.black);
            tabStrip.setIsdividerPaddingShow(true);
            tabStrip.setDividerColor(getActivity().getResources().getColor(R.color.color_4d4d4d));
            tabStrip.setDividerPadding(2);
            tabStrip.setTextColor(getActivity().getResources().getColor(R.color.color_FF202A));
            tabStrip.setTextNotSelectColor(getActivity().getResources().getColor(R.color.color_999999));
        } else {
            tabStrip.setTextColor(getResources().getColor(R.color.white));
        }
        // Tab strip colors and divider depend on the theme; the underline is turned off in both
        // themes.
        tabStrip.setUnlineShow(false);
        tabStrip.setTabBackground(GDApplication.darkTheme ? R.color.black : R.drawable.xiaos_tab_bg);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);

        // Counts come from buildDataViews: checked, unchecked and total, in that order.
        q0_2.appendAndSetText(b0_2.builderOf("("), checkedCount, ")", checkedItemsCount);
        q0_2.appendAndSetText(b0_2.builderOf("("), uncheckedCount, ")", checkItemsCount);
        q0_2.appendAndSetText(b0_2.builderOf("("), totalItemCount, ")", allCheckItemsCount);
    }

    /**
     * Stores the mode, hides the tools page only for mode 2, restyles the headers and then
     * reapplies row filtering to every group. Pages without a tag keep their visibility.
     */
    public final void selectFilter(int type) {
        filterMode = type;
        for (View view : pageViews) {
            String tag = (String) view.getTag();
            if (!DeviceUtils.isEmpty(tag)) {
                if ("tools".equals(tag)) {
                    view.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
                }
            }
        }
        // Dark theme marks the chosen header by text color and pill background; light theme marks
        // it with its underline view and blue text.
        if (GDApplication.darkTheme) {
            allCheckItemsCountText.setTextColor(type == 0 ? selectedTextColor : unselectedTextColor);
            checkedItemsCountText.setTextColor(type == 1 ? selectedTextColor : unselectedTextColor);
            checkItemsCountText.setTextColor(type == 2 ? selectedTextColor : unselectedTextColor);
            allCheckItemsCountText.setBackgroundResource(type == 0 ? selectedBackgroundRes : unselectedBackgroundRes);
            checkedItemsCountText.setBackgroundResource(type == 1 ? selectedBackgroundRes : unselectedBackgroundRes);
            checkItemsCountText.setBackgroundResource(type == 2 ? selectedBackgroundRes : unselectedBackgroundRes);
        } else {
            allCheckItemsLine.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            checkedItemsLine.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            checkItemsLine.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

            allCheckItemsCountText.setTextColor(type == 0 ? getResources().getColor(R.color.classic_blue) : getResources().getColor(R.color.black));
            allCheckItemsCount.setTextColor(type == 0 ? getResources().getColor(R.color.classic_blue) : getResources().getColor(R.color.black));
            checkedItemsCountText.setTextColor(type == 1 ? getResources().getColor(R.color.classic_blue) : getResources().getColor(R.color.black));
            checkedItemsCount.setTextColor(type == 1 ? getResources().getColor(R.color.classic_blue) : getResources().getColor(R.color.black));
            checkItemsCountText.setTextColor(type == 2 ? getResources().getColor(R.color.classic_blue) : getResources().getColor(R.color.black));
            checkItemsCount.setTextColor(type == 2 ? getResources().getColor(R.color.classic_blue) : getResources().getColor(R.color.black));
        }
        for (FlexBoxLayout view : flexLayouts) {
            updateRowVisibility(view);
        }
    }

    /**
     * 控制行的显示隐藏
     */
    public final void updateRowVisibility(FlexBoxLayout flex) {
        // Rows are shown for every item in mode 0, checked items only in mode 1, unchecked only in
        // mode 2. The group box, the flex layout's parent, is then hidden when no row is left. For
        // example, a group whose three items are all checked is hidden in mode 2 but shown in mode
        // 1; an empty group is hidden in both. Other mode values leave visibility unchanged.
        boolean checked = false;
        boolean allChecked = true;
        for (int i = 0; i < flex.getChildCount(); i++) {
            LinearLayout tableRow = (LinearLayout) flex.getChildAt(i);
            TextView view = (TextView) tableRow.getChildAt(1);
            CommonCheckItem item = (CommonCheckItem) view.getTag();
            if (!item.isCheck()) {
                allChecked = false;
            } else {
                checked = true;
            }
            switch (filterMode) {
                case 0:
                    tableRow.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tableRow.setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
                    break;
                case 2:
                    tableRow.setVisibility(!item.isCheck() ? View.VISIBLE : View.GONE);
                    break;
            }
        }
        switch (filterMode) {
            case 0:
                ((LinearLayout) flex.getParent()).setVisibility(View.VISIBLE);
                break;
            case 1:
                if (checked) {
                    ((LinearLayout) flex.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) flex.getParent()).setVisibility(View.GONE);
                }
                break;
            case 2:
                ((LinearLayout) flex.getParent()).setVisibility(allChecked ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * 刷新
     */
    private void refreshData() {
        Logger2.log("inspect_log", "刷新数据 refreshData");
        for (FlexBoxLayout flex : flexLayouts) {
            for (int i = 0; i < flex.getChildCount(); i++) {
                LinearLayout layout = (LinearLayout) flex.getChildAt(i);
                TextView view = (TextView) layout.getChildAt(1);
                CommonCheckItem item = (CommonCheckItem) view.getTag();
                if (item.isCheck()) {
                    showResult(view, item);
                }
            }
        }
        //刷新的时候显示全部数据
        allCheckItemsArea.performClick();
        q0_2.appendAndSetText(b0_2.builderOf("("), totalItemCount, ")", checkedItemsCount);
        checkItemsCount.setText("(0)");
        q0_2.appendAndSetText(b0_2.builderOf("("), totalItemCount, ")", allCheckItemsCount);
        needsRefresh = true;
    }

    /**
     * 设置项目检测结果
     */
    public final void showResult(TextView textView, CommonCheckItem item) {
        textView.setText(item.getResult_option());
        if (item.getImportance_id() == R.string.status_normal) {
            textView.setTextColor(normalResultColor);
        } else if (item.getImportance_id() == R.string.status_suggest_deal) {
            textView.setTextColor(suggestResultColor);
        } else if (item.getImportance_id() == R.string.status_deal) {
            textView.setTextColor(dealResultColor);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Each header calls selectFilter only when its mode differs from the current one; other
        // ids are only tracked.
        if (v.getId() == R.id.all_check_items_area) {
            if (filterMode != 0) {
                selectFilter(0);
            }
        } else if (v.getId() == R.id.checked_items_area) {
            if (filterMode != 1) {
                selectFilter(1);
            }
        } else if (v.getId() == R.id.check_items_area) {
            if (filterMode != 2) {
                selectFilter(2);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isAdded()) {
            return;
        }
        // Other configuration changes, or a repeat of the same orientation, leave the pages
        // untouched.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            // Skipped while report items are not loaded, because addVehicleToolsPage needs that
            // list.
            if (vehicleTools != null && pageViews != null && pageTitles != null) {
                // The lists are cleared here because the build methods only append. filterMode is
                // kept and applied again to the rebuilt rows.
                pageViews.clear();
                pageTitles.clear();
                buildDataViews();
                addVehicleToolsPage(vehicleTools);
                setupCustomTab();
                applyBackground();
                selectFilter(filterMode);
            }
        }
    }

}
