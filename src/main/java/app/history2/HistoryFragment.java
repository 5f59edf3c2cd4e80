/*
 * Shows a device's diagnosis history in two tabs: one groups records by timestamp in an expandable
 * list, the other lists vehicle brands, and both drive a grid of matching vehicles. initViews
 * builds the pager, the tab strip, the three adapters and their click listeners. The adapters are
 * created only there, so the handlers that use them depend on it having run. loadTimestamps and
 * loadVehicles fill the inherited timestamp and vehicle lists from the local database.
 * handleUiMessage then reacts to numeric codes: 10010 rebuilds the date groups, 10011 dismisses
 * the loading dialog and refreshes the grid, 10013 shows the vehicles for the chosen brand and
 * 10014 rebuilds the brand list. The selected group, child, model, brand and page live in fields
 * that the listeners and handlers share, and getInstance hands out one static instance.
 */
package app.history2;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import device.DeviceUtils;
import app.db.DbHelper;
import app.diagnose.history.HistoryGroupAdapter;
import app.diagnose.history.TitledPagerAdapter;
import app.diagnose.history.VehicleHistoryAdapter;
import app.diagnose.history.VehicleIndexAdapter;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import logging.Logger2;
import app.report7.ReportGroup;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.widget.PagerSlidingTabStripLanvoria;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HistoryFragment extends HistoryActionCallback implements ViewPager.OnPageChangeListener{
    public ViewPager viewPager = null;
    /**
     * The two pager pages in tab order: index 0 is the date list, cast to ExpandableListView, and
     * index 1 is the brand ListView. initViews adds and casts them by these positions.
     */
    public ArrayList<View> pageViews = new ArrayList<>();
    public TitledPagerAdapter pagerAdapter = null;
    public ExpandableListView expandableList;
    public GridView gridView;
    public ListView listView;
    public VehicleIndexAdapter brandAdapter;
    public VehicleHistoryAdapter vehicleAdapter;
    public HistoryGroupAdapter expandableAdapter;

    /**
     * Group index of the date section whose vehicles are loaded; a child tap compares its group
     * with this to choose between reloading and filtering the loaded list by date.
     */
    public int selectedGroup = 0;
    /**
     * Tab last reported by onPageSelected; message 10011 uses it to choose between refreshing the
     * date grid and going through refreshButtons.
     */
    public int currentPage = 0;

    /**
     * Child string picked under a date group; when it is empty, 10011 shows the whole group
     * instead of calling filterByDate.
     */
    public String selectedModel;
    /**
     * Set by loadTimestamps and consumed once by the TPMS filtering in loadVehicles or in message
     * 10014, so the stored count for the selected timestamp is corrected only on the first load
     * after new timestamps.
     */
    public boolean dataLoaded;
    public PagerSlidingTabStripLanvoria tabStrip;

    /**
     * Page indices of the date and brand tabs; they must match the order in which initViews adds
     * the pages to pageViews.
     */
    private final int PPA_DATE_INDEX = 0;
    private final int PPA_BRAND_INDEX = 1;
    private static final int EXPANDABLE_LIST_WIDTH_WEIGHT = 25;
    /**
     * Zero-width, full-height slots weighted 6, 25, 12 and 25, which share a row as 6/68, 25/68,
     * 12/68 and 25/68 of its width.
     */
    public final LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 6);
    public final LinearLayout.LayoutParams secondLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, EXPANDABLE_LIST_WIDTH_WEIGHT);
    public final LinearLayout.LayoutParams thirdLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 12);
    public final LinearLayout.LayoutParams fourthLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, EXPANDABLE_LIST_WIDTH_WEIGHT);

    public HistoryFragment(Context context) {
        super(context);
    }
    /**
     * Selected group and child in the date list, where -1 means none; index 0 lets a second tap on
     * the same group deselect it.
     */
    public final int[] selectedPosition = {-1, -1};
    /**
     * getInstance creates the shared instance on its first call with the context given then and
     * ignores later contexts; peekInstance returns it without creating one, so it may return null.
     */
    public static HistoryFragment instance;
    public static HistoryFragment peekInstance() {
        return instance;
    }

    public static HistoryFragment getInstance(Context context) {
        if (instance == null)
            instance = new HistoryFragment(context);
        return instance;
    }

    /**
     * Tapping the group that is already selected clears the selection. Tapping another group
     * selects it with no child, clears the model and the chosen vehicle, takes the group's title
     * and shows its vehicles. Returning true consumes the click, so the list never expands or
     * collapses the group itself.
     */
    public final ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        @SensorsDataInstrumented
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            if(selectedPosition[0] == groupPosition) {
                selectedPosition[0] = -1;
                selectedPosition[1] = -1;
                expandableAdapter.setSelection(-1, -1);
            }else {
                selectedGroup = groupPosition;
                selectedPosition[0] = groupPosition;
                selectedPosition[1] = -1;
                expandableAdapter.setSelection(groupPosition, -1);
                selectedModel = "";
                clearSelectedVehicle();
                selectedTitle = ((ReportGroup) expandableAdapter.getGroup(selectedGroup)).getTitle();
                showGroupVehicles();
            }
            // Every group tap forgets the chosen child, so the next child tap counts as a new
            // choice even if it is the same string.
            selectedChild = "";
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
            return true;
        }
    };
    public String selectedChild = "";
    /**
     * A child tap that is new becomes the selected model. If the child lies in a group other than
     * the loaded one, that group's vehicles are reloaded. Otherwise the vehicle selection is reset
     * and the loaded list is filtered by the child string, with no reload.
     */
    public final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        @SensorsDataInstrumented
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // When isFastClick reports a fast click, the selection is left alone and only the
            // tracking call at the end runs.
            if(!DeviceUtils.isFastClick(300L, 20481)){
            String model = (String) expandableAdapter.getChild(groupPosition, childPosition);
            if(!selectedChild.equals(model)) {
                selectedChild = model;
            }else {
                // Tracking is repeated on this early return because the shared tracking call at
                // the end is skipped.
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return false;
            }
            expandableAdapter.setSelection(groupPosition, childPosition);
            selectedTitle = ((ReportGroup) expandableAdapter.getGroup(groupPosition)).getTitle();
            selectedModel = (String) expandableAdapter.getChild(groupPosition, childPosition);
            if (selectedGroup != groupPosition) {
                clearSelectedVehicle();
                selectedGroup = groupPosition;
                showGroupVehicles();
            } else {
                resetVehicleSelection();
                vehicleAdapter.filterByDate(selectedModel);
            }
            }
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
            // Returning false reports the child click as not consumed.
            return false;
        }
    };

    /**
     * Filled by message 10014: brands holds each distinct brand once, and brandVehicles holds the
     * first vehicle seen for each brand, added in the same pass.
     */
    public final ArrayList<String> brands = new ArrayList<>();
    public final ArrayList<VehicleInfo> brandVehicles = new ArrayList<>();


    /**
     * Besides the views, this relies on rootView, activity and context from the base class already
     * being set, since all of them are dereferenced here.
     */
    @Override
    public void initViews(){
        tabStrip = rootView.findViewById(R.id.card_tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.selectTab(0);
        tabStrip.setIndicatorColor(AppUtils.getAttrColor(context, R.attr.lanvoria_text_color));
        tabStrip.setIndicatorHeight(5);
        tabStrip.tabTextSize = NetworkUtils.getDimensionPixelSize(context, R.dimen.sp_18);
        tabStrip.tabPadding = NetworkUtils.getDimensionPixelSize(context, R.dimen.tab_item_padding);
        // Tab styling follows the device flags: throttle or padx get style 1 with a tab
        // background, padxPro gets style 2 with a 1-pixel dark indicator, and all others only get
        // the text color.
        if(GDApplication.throttle || GDApplication.padx){
            tabStrip.setStyle(1);
            tabStrip.setTextColor(context.getResources().getColor(R.color.white));
            tabStrip.setTextNotSelectColor(AppUtils.getAttrColor(context, R.attr.diagnoseMainTextColor));
            tabStrip.setTabBackground(AppUtils.getAttrResId(context, R.attr.tab_item_bg_color));
        }else if(GDApplication.padxPro){
            tabStrip.setStyle(2);
            tabStrip.setTextColor(context.getResources().getColor(R.color.white));
            tabStrip.setTextNotSelectColor(AppUtils.getAttrColor(context, R.attr.diagnoseMainTextColor));
            tabStrip.setIndicatorColor(context.getResources().getColor(R.color.color_242424));
            tabStrip.setIndicatorHeight(1);
        }else{
            tabStrip.setTextColor(AppUtils.getAttrColor(context, R.attr.lanvoria_text_color));
        }
        if(context!=null){
            tabStrip.setTextSize(NetworkUtils.getDimensionPixelSize(context, R.dimen.sp_18));
            tabStrip.setTabPaddingLeftRight(NetworkUtils.getDimensionPixelSize(context, R.dimen.tab_item_padding));
        }

        LayoutInflater mLi = activity.getLayoutInflater();
        pageViews = new ArrayList<>();
        pageViews.add(mLi.inflate(R.layout.item_history_date_list, null));
        pageViews.add(mLi.inflate(R.layout.item_history_make_list, null));
        // The titles follow the page order: date first, then make.
        pagerAdapter = new TitledPagerAdapter(pageViews,
                activity.getString(R.string.onekeyfeedback_car_date),
                activity.getString(R.string.car_make));
        viewPager = rootView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.selectTab(PPA_DATE_INDEX);

        // The date adapter starts over the timestamps list held at this moment; message 10010
        // later passes the current list to updateTitles.
        expandableAdapter = new HistoryGroupAdapter(context, timestamps);
        expandableList = (ExpandableListView) pageViews.get(PPA_DATE_INDEX);
        expandableAdapter.expandableListView = expandableList;

        // A null indicator removes the expand arrow from the groups.
        expandableList.setGroupIndicator(null);
        expandableList.setAdapter(expandableAdapter);
        expandableList.setOnChildClickListener(childClickListener);
        expandableList.setOnGroupClickListener(groupClickListener);

        brandAdapter = new VehicleIndexAdapter(context);
        listView = (ListView) pageViews.get(PPA_BRAND_INDEX);
        if(GDApplication.throttle || GDApplication.padx) {
            expandableList.setBackgroundColor(AppUtils.getAttrColor(context, R.attr.ai_left_bg_color));
            expandableList.setDivider(context.getResources().getDrawable(AppUtils.getAttrResId(context, R.attr.setting_item_divider)));
            expandableList.setDividerHeight(2);
            listView.setBackgroundColor(AppUtils.getAttrColor(context, R.attr.ai_left_bg_color));
            listView.setDivider(context.getResources().getDrawable(AppUtils.getAttrResId(context, R.attr.setting_item_divider)));
            listView.setDividerHeight(2);
        } else {
            String favorites = GDApplication.favoritesValue;
        }
        listView.setAdapter(brandAdapter);
        // Brand taps go to ListItemClickListener, which writes the brand choice back into this
        // fragment; grid taps only report to analytics.
        listView.setOnItemClickListener(new ListItemClickListener(this));

        vehicleAdapter = new VehicleHistoryAdapter(context);
        // The vehicle adapter calls back into this fragment through its listener field.
        vehicleAdapter.listener = this;
        gridView = rootView.findViewById(R.id.history_gridview);
        gridView.setAdapter(vehicleAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener());
        // The grid's full and filtered lists start as the very same vehicles list object, so
        // removals from vehicles show in the grid after notifyDataSetChanged.
        vehicleAdapter.filteredVehicles = vehicleAdapter.vehicles = vehicles;
        vehicleAdapter.notifyDataSetChanged();
        if(GDApplication.padxPro){
            rootView.findViewById(R.id.history_title).setBackgroundColor(context.getResources().getColor(R.color.padx_main_center_bg));
            ((ImageView)rootView.findViewById(R.id.image_no_record)).setImageResource(R.drawable.no_record_tip);
            rootView.findViewById(R.id.view_index_bg).setBackgroundColor(context.getResources().getColor(R.color.color_242424));
            q0_2.setTextColorRes(context, R.color.white, (TextView)rootView.findViewById(R.id.tv_device_num));
            q0_2.setTextColorRes(context, R.color.white, (TextView)rootView.findViewById(R.id.tv_history_serial_number_title));
        }
        // The light-theme check runs after the padxPro styling, so on a light theme its title
        // background and text colors win.
        if (AppUtils.isLightTheme(context)) {
            rootView.findViewById(R.id.history_title).setBackgroundColor(AppUtils.getAttrColor(context, R.attr.diagnoseSubTitleBackground));
            q0_2.setTextColorRes(context, com.launch.core.R.color.successful_installation, (TextView)rootView.findViewById(R.id.tv_device_num));
            q0_2.setTextColorRes(context, R.color.black, (TextView)rootView.findViewById(R.id.tv_history_serial_number_title));
            q0_2.setTextColorRes(context, R.color.black, (TextView)rootView.findViewById(R.id.tv_spinner_serialNo));
            ((TextView)rootView.findViewById(R.id.tv_spinner_serialNo)).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Empties the grid, then posts 10013 when a brand is chosen and the brand list has items, and
     * 10014 otherwise. For example, a chosen brand with an empty brand list still posts 10014.
     */
    public void refreshButtons() {
        vehicleAdapter.vehicles = vehicleAdapter.filteredVehicles = null;
        vehicleAdapter.notifyDataSetChanged();

        final boolean hasBrand = !TextUtils.isEmpty(selectedBrand);
        sendUiMessage(hasBrand && brandAdapter.getCount() > 0 ? 10013 : 10014, false);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Records the page and resets it: the date page drops the group highlight, clears the titles
     * and the grid, and posts 10010 to rebuild them; the brand page goes through refreshButtons.
     */
    @Override
    public void onPageSelected(int pageIndex) {
        if (viewPager != null) {
            // Focus moves to the view at the selected index when there is one.
            View item = viewPager.getChildAt(pageIndex);
            if (item != null)
                item.requestFocus();
        }
        currentPage = pageIndex;
        if (pageIndex == PPA_DATE_INDEX) {
            final int[] position = new int[] {-1, -1};
            selectedPosition[0] = position[0];
            expandableAdapter.setSelection(position[0], position[1]);
            expandableAdapter.updateTitles(null);
            vehicleAdapter.vehicles = vehicleAdapter.filteredVehicles = null;
            vehicleAdapter.notifyDataSetChanged();

            sendUiMessage(10010, false);
        } else {
            refreshButtons();
        }
    }

    /**
     * Inflates the layout in which initViews later finds the tab strip, the pager, the grid and
     * the title views.
     */
    @Override
    public View createView(){
        return activity.getLayoutInflater().inflate(R.layout.fragment_history_main_formatco,null);
    }
    /**
     * Empties the titles, the grid lists and the brands, then posts 10010. timestamps is left as
     * it is, so 10010 rebuilds the date titles from it.
     */
    @Override
    public void clearData(){
        expandableAdapter.updateTitles(null);
        vehicleAdapter.vehicles = vehicleAdapter.filteredVehicles = null;
        brands.clear();
        brandAdapter.setItems(brands);
        vehicleAdapter.notifyDataSetChanged();
        sendUiMessage(10010, false);
    }

    /**
     * Forgets the model, title and brand and clears both list highlights without reloading;
     * selectedPosition and selectedChild keep their values.
     */
    @Override
    public void clearSelection(){
        selectedModel = "";
        selectedTitle = "";
        selectedBrand = "";
        expandableAdapter.selectedGroup = -1;
        expandableAdapter.selectedChild = -1;
        brandAdapter.selectedPosition = -1;
        brandAdapter.notifyDataSetChanged();
        expandableList.clearChoices();
    }

    /**
     * Unlike clearSelection, this keeps the brand and ends with clearData. The lists are therefore
     * emptied, and with no title left, 10010 falls back to group 0.
     */
    @Override
    public void resetSelection(){
        selectedTitle = "";
        selectedModel = "";
        expandableAdapter.selectedGroup = -1;
        expandableAdapter.selectedChild = -1;
        expandableList.clearChoices();
        clearData();
    }

    /**
     * Reads the distinct record timestamps for this serial number, newest first, into a new list
     * that replaces timestamps, then sets dataLoaded. Invalid records are purged before the query,
     * rows match when Language equals the helper's language or 0, and empty timestamps are
     * skipped.
     */
    @Override
    public void loadTimestamps(){
        DbHelper dbHelper = DbHelper.getInstance(context);
        String serial = this.serialNo;
        ArrayList<String> list = new ArrayList<>();
        SQLiteOpenHelper helper = dbHelper.helper;
        if (helper != null) {
            Cursor cursor = null;
            try {
                dbHelper.database = helper.getWritableDatabase();
                dbHelper.removeInvalidRecord(dbHelper.database);
                Logger2.debug("HistoryDao", "removeInvalidRecord: END!");
                try {
                    // COUNT(1) AS Number is computed per timestamp, but only the TimeStamp column
                    // is copied into the list.
                    cursor = dbHelper.database.rawQuery("select TimeStamp, COUNT(1) AS Number from Vehicle where SN = ? and (Language = ? or Language = 0) group by TimeStamp order by TimeStamp DESC",
                            new String[]{serial, String.valueOf(dbHelper.language)});
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                // A failed query leaves the list empty
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Columns are found by name, so the column order of the query does not
                        // matter; a failure reading a value stops only that row's column scan.
                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                            if (cursor.getColumnName(i).contentEquals("TimeStamp")) {
                                try {
                                    if (!TextUtils.isEmpty(cursor.getString(i))) {
                                        list.add(cursor.getString(i));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Logger2.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // The database goes to closeDatabase in finally, whether or not the query
                // succeeded.
                dbHelper.closeDatabase(dbHelper.database);
            }
        }
        // Assigned even when empty, so a null helper or a failed query replaces the earlier
        // timestamps with an empty or partial list.
        timestamps = list;
        dataLoaded = true;
    }

    /**
     * Loads the vehicles stored under selectedTitle for this serial number; when the connector
     * supports TPMS, vehicles whose UID is TPMS or TPMS_HD_DAYUN are removed and counted.
     */
    @Override
    public void loadVehicles(){
        vehicles = (ArrayList<VehicleInfo>) DbHelper.getInstance(context).queryVehicles(selectedTitle, serialNo,
                false,0);
        if (GDApplication.isConnectorTpmsSupported() && this.vehicles != null && this.vehicles.size() > 0) {
            //过滤掉TPMS车型
            Iterator<VehicleInfo> iterator = vehicles.iterator();
            int num = 0;
            while (iterator.hasNext()) {
                VehicleInfo info = iterator.next();
                if(info.getVehicleUID().equals("TPMS") || (info.getVehicleUID().equals("TPMS_HD_DAYUN"))) {
                    iterator.remove();
                    num += 1;
                }
            }

            // Only the first load after loadTimestamps corrects the stored count for the selected
            // timestamp. For example, a count of 4 with 1 removed stores 3, while a count of 2
            // with 2 removed deletes the entry and drops the timestamp.
            if(dataLoaded) {
                dataLoaded = false;
                //存储车型个数-过滤掉的TPMS车型个数
                int vehicleCount = vehicleCounts.get(timestamps.get(selectedIndex)) - num;
                if(vehicleCount == 0) {
                    vehicleCounts.remove(timestamps.get(selectedIndex));
                    timestamps.remove(selectedIndex);
                } else{
                    vehicleCounts.put(timestamps.get(selectedIndex),vehicleCount);
                }
            }
        }

    }

    /**
     * Moves focus through the grid, the brand list and the date list, so the date list ends up
     * focused. Once diagnosis is initialised, the brand choice is dropped; then the brand list is
     * refilled and loadInitialData and updateTitle run.
     */
    @Override
    public void refreshView(){
        gridView.requestFocus();
        listView.requestFocus();
        expandableList.requestFocus();
        if (DiagnoseController.getInstance().diagInited){
            selectedBrand = "";
            brandAdapter.setSelectedPosition(-1);
        }
        brandAdapter.setItems(brands);
        bottomBar.setEnableMultitasking(true);
        loadInitialData();
        updateTitle();
        AppUtils.onPageRefreshed(context);
    }
    @Override
    public void handleUiMessage(int what){
        String lastBrand = "";
        String t;
        Iterator<VehicleInfo> iterator;
        switch (what){
            // 10010 rebuilds the date groups from timestamps. With none, it disables the delete
            // and select buttons, shows the empty view, empties the grid and brands and dismisses
            // the loading dialog. Otherwise it picks group 0 when no title is chosen and shows
            // that group's vehicles. Exceptions are printed and swallowed.
            case 10010:{
                try {
                    selectedChild = "";
                    expandableAdapter.updateTitles(timestamps);
                    if (timestamps.size() == 0) {
                        bottomBar.resetBottomRightEnableByText(bottomRightButton, context.getString(R.string.btn_del), false);
                        bottomBar.resetBottomRightEnableByText(bottomRightButton, context.getString(R.string.common_select), false);
                        emptyView.setVisibility(View.VISIBLE);

                        // vehicles is cleared in place, so any list object shared with it, such as
                        // the grid adapter's, empties as well.
                        if (vehicles.size() != 0) {
                            vehicles.clear();
                            vehicleAdapter.vehicles = vehicleAdapter.filteredVehicles = vehicles;
                            vehicleAdapter.notifyDataSetChanged();
                            brands.clear();
                            brandAdapter.notifyDataSetChanged();
                        }

                        LoadingDialog.dismissCurrent(context);
                        return;
                    }

                    emptyView.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(selectedTitle)) {
                        selectedGroup = 0;
                        selectedTitle = ((ReportGroup) expandableAdapter.getGroup(0)).getTitle();
                    }

                    showGroupVehicles();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // On the date page, the grid gets the loaded vehicles, filtered to the selected model
            // if one is set; an empty unfiltered result calls resetSelection, which empties the
            // lists and posts 10010. On the brand page, refreshButtons chooses between 10013 and
            // 10014.
            case 10011:{
                LoadingDialog.dismissCurrent(context);
                if(currentPage == PPA_DATE_INDEX){
                    vehicleAdapter.vehicles = vehicleAdapter.filteredVehicles = vehicles;
                    if(!TextUtils.isEmpty(selectedModel)){
                        vehicleAdapter.filterByDate(selectedModel);
                    }else {
                        vehicleAdapter.notifyDataSetChanged();
                        if (vehicles.size() == 0) {
                            resetSelection();
                        }
                    }
                } else {
                    refreshButtons();
                }
            }
            break;
            // 10012 only redraws the date list.
            case 10012:{
                expandableAdapter.notifyDataSetChanged();
                break;
            }
            // 10013 shows the loaded vehicles, minus TPMS ones when supported; unlike 10014, it
            // never touches the timestamp counts.
            case 10013:{
                if (GDApplication.isConnectorTpmsSupported() && this.vehicles != null && this.vehicles.size() > 0) {
                    iterator = vehicles.iterator();
                    while (iterator.hasNext()) {
                        VehicleInfo info = iterator.next();
                        if(info.getVehicleUID().equals("TPMS") || (info.getVehicleUID().equals("TPMS_HD_DAYUN"))) {
                            iterator.remove();
                        }
                    }
                }
                vehicleAdapter.vehicles = vehicleAdapter.filteredVehicles = vehicles;
                vehicleAdapter.notifyDataSetChanged();
                if (vehicles.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    // No vehicles left for the chosen brand: drop the brand filter and reload
                    if (!TextUtils.isEmpty(selectedBrand)) {
                        selectedBrand = "";
                        brandAdapter.setSelectedPosition(-1);
                        // With the brand now empty, refreshButtons posts 10014, so the brand list
                        // is rebuilt instead of 10013 running again.
                        refreshButtons();
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
            break;
            // 10014 rebuilds the brand list from vehicles. Each non-empty UID becomes a brand
            // once, BENZ is shown as MERCEDES, TPMS UIDs are skipped, and brands are sorted. For
            // example, the UIDs BENZ, AUDI, BENZ, TPMS give AUDI, MERCEDES.
            case 10014:{
                brands.clear();
                brandVehicles.clear();
                for (VehicleInfo vi: vehicles){
                    t = vi.getVehicleUID();
                    // BENZ is listed under the name MERCEDES
                    if ("BENZ".equalsIgnoreCase(t)) t = "MERCEDES";
                    // The lastBrand check only skips direct repeats; brands.contains catches
                    // repeats that are not adjacent.
                    if(!TextUtils.isEmpty(t) && !t.equals(lastBrand) && !brands.contains(t) && !"TPMS".equals(t) && !"TPMS_HD_DAYUN".equals(t)){
                        brands.add(t);
                        brandVehicles.add(vi);
                        lastBrand = t;
                    }
                }
                // The same one-time count correction as in loadVehicles, applied by whichever of
                // the two runs first after loadTimestamps.
                if (GDApplication.isConnectorTpmsSupported() && this.vehicles != null && this.vehicles.size() > 0) {
                    //过滤掉TPMS车型
                    iterator = vehicles.iterator();
                    int num = 0;
                    while (iterator.hasNext()) {
                        VehicleInfo info = iterator.next();
                        if(info.getVehicleUID().equals("TPMS") || (info.getVehicleUID().equals("TPMS_HD_DAYUN"))) {
                            iterator.remove();
                            num +=1;
                        }
                    }

                    if(dataLoaded) {
                        dataLoaded = false;
                        //存储车型个数-过滤掉的TPMS车型个数
                        int vehicleCount = vehicleCounts.get(timestamps.get(selectedIndex)) - num;
                        if(vehicleCount == 0) {
                            vehicleCounts.remove(timestamps.get(selectedIndex));
                            timestamps.remove(selectedIndex);
                        } else{
                            vehicleCounts.put(timestamps.get(selectedIndex),vehicleCount);
                        }
                    }
                }
                Collections.sort(brands);
                brandAdapter.setItems(brands);
                brandAdapter.vehicles = brandVehicles;
                vehicleAdapter.vehicles = vehicleAdapter.filteredVehicles = vehicles;
                vehicleAdapter.notifyDataSetChanged();
                if (vehicles.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
            break;
            default:
                break;
        }
    }
    /**
     * This and exitEditMode both only clear the grid adapter's selection, and both do nothing
     * while the adapter is null.
     */
    @Override
    public void resetEditMode() {
        if (vehicleAdapter != null) {
            vehicleAdapter.clearSelection();
        }
    }
    @Override
    public void exitEditMode() {
        if (vehicleAdapter != null) {
            vehicleAdapter.clearSelection();
        }
    }
    /**
     * True only when no filtered vehicle has select state 0, and the answer is stored in
     * allSelected. An empty list gives true; a null adapter or list gives false and leaves
     * allSelected unchanged.
     */
    @Override
    public boolean isAllSelected() {
        if (vehicleAdapter != null && vehicleAdapter.filteredVehicles != null) {
            for (int i = 0; i < vehicleAdapter.filteredVehicles.size(); i++) {
                if (vehicleAdapter.filteredVehicles.get(i).getSelectState() == 0){
                    allSelected = false;
                    return allSelected;
                }
            }
            allSelected = true;
            return allSelected;
        }
       return false;
    }
    /**
     * Sets select state 1 on every filtered vehicle and redraws; a null or empty list is left
     * alone.
     */
    @Override
    public void selectAll() {
        if (vehicleAdapter != null) {
            List<VehicleInfo> list = vehicleAdapter.filteredVehicles;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < vehicleAdapter.filteredVehicles.size(); i++) {
                    vehicleAdapter.filteredVehicles.get(i).setSelectState(1);
                }
                vehicleAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Walks the full vehicles list, not only the filtered one, deleting by id each vehicle with
     * select state 1, and stops early once cancelled is set.
     */
    @Override
    public void deleteSelected() {
        for (int i = 0; i < vehicles.size(); i++) {
            if(cancelled)
                break;
            if (vehicles.get(i).getSelectState() == 1) {
                deleteVehicle(vehicles.get(i).getVehicleId());
            }
        }
    }
}
