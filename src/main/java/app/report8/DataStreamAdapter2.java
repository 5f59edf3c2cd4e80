package app.report8;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import app.diagnose.ui.DataStreamController;
import app.diagnose.ui.DataStreamFlags;
import app.dialog.SpinnerPopup;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import obd.report.TranslationResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

// 主要用于车况数据流的item适配
public final class DataStreamAdapter2 extends BaseAdapter {
    /**
     * One Boolean per item index, true when that reading is picked for graphing. Its size is set
     * once by the constructor and setItems does not resize it, so isCheckedAt treats indices past
     * its end as unchecked, while isChecked throws for them.
     */
    public final ArrayList checkedStates = new ArrayList();
    /**
     * Item index of the highlighted reading, or -1 for none. In two-column mode it holds an item
     * index, not a row index: a value of 4 highlights the left half of row 2.
     */
    public int selectedPos = -1;
    /**
     * Backing list indexed by item index and kept by reference from setItems. getCount treats null
     * as empty, but getView indexes it directly, so it must hold every item that the current row
     * count implies.
     */
    public List<BasicDataStreamBean> items = new ArrayList();
    /**
     * Receives row selections, graph-open requests and expand state. Group rows, bindSubItems and
     * the multiGraph click path call it without a null check, so it must be set before such rows
     * are bound or clicked.
     */
    public DataStreamController controller;
    /**
     * Compared with DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW in getView to turn on title
     * highlighting, bolding and pin markers. getView calls equals on it, so it must be non-null by
     * then, even though the constructor accepts an empty value.
     */
    public final String uiType;
    /**
     * The value "1", compared ignoring case, shows the standard-value column. Any other value
     * hides it unless useSampleRange is on.
     */
    public String displayMode = "0";
    /**
     * Also serves as the reused result of getCheckedIndexes: each call clears and refills this
     * same list, so a caller holding the returned reference sees it change on the next call.
     */
    public final ArrayList<Integer> checkedIndexes = new ArrayList<>(); // 当前选中的车况数据流，最多4个能画图
    public final Context context;
    /**
     * Loaded once in the constructor from the preference is_allow_grap_no_unit. When true,
     * readings with an empty unit can be checked and get a graph button.
     */
    public boolean allowGraphNoUnit = false; // 无单位是否能画图
    /**
     * While it is true, row checkboxes are shown and a tap on a graph area toggles the item's
     * check instead of opening a graph.
     */
    public boolean checkMode = false;  // 勾选画图数据流的模式
    /**
     * When true, neither getView nor bindSubItems attaches a click listener to the graph-button
     * areas.
     */
    public boolean grapLocked = false;
    /**
     * Sample readings whose least and maximal values supply the range shown in the standard-value
     * column. It is only read when useSampleRange is true.
     */
    public ArrayList<BasicSampleDataStreamBean> sampleList = null;
    /**
     * When true, each reading is matched against sampleList. A matched range replaces the
     * standard-value text, and the value colour then follows whether the reading lies inside that
     * range.
     */
    public boolean useSampleRange = false;
    /**
     * Set in the constructor, and only when a uiType is given. It blocks graph listeners and
     * selects the disabled graph-button backgrounds.
     */
    public boolean grapDisabled = false;
    /**
     * Gets the item index of a tapped graph area when check mode is off and multiGraph is false.
     */
    public RowClickListener rowListener;
    /**
     * Holds the most recently opened unit popup, so that dismissUnitPopup can close it. Each unit
     * tap replaces it with a new instance.
     */
    public SpinnerPopup unitPopup;
    /**
     * Sends graph taps to controller.openGraph instead of rowListener. It is also passed on to
     * onRowSelected and to openGraph for sub-items.
     */
    public boolean multiGraph = false;
    public final LayoutInflater inflater;
    /**
     * Two readings per row; getCount halves the item count, rounding up.
     */
    public boolean twoColumn = false;
    /**
     * Read when a row view is first inflated, to set the abbreviation views' visibility. During
     * binding, the abbreviation text is filled only while this is true.
     */
    public boolean showSysAbbr = false;
    /**
     * Optional map from original title to translated title. A missing or empty translation falls
     * back to the original title in every row and sub-row.
     */
    public TranslationResult translationResult;
    /**
     * Formats sample range bounds with at most two decimals. The constructor turns grouping off
     * and forces '.' as the separator, so 1234.567 prints as "1234.57" in any locale.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.##");
    /**
     * One listener shared by every graph-button area in both halves of every row. The tapped
     * view's tag holds the item index that getView stored, so the listener never needs the row
     * position.
     */
    public final View.OnClickListener grapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (DataStreamAdapter2.this.checkMode) {
                // An already checked item can be unchecked at any time, but an unchecked one is
                // added only while fewer than four are checked. Because of this pre-check,
                // toggleCheck's limit toast is not reached from here.
                if (DataStreamAdapter2.this.isChecked(position) || DataStreamAdapter2.this.countChecked() < 4) {
                    DataStreamAdapter2.toggleCheck(DataStreamAdapter2.this, position);
                }
            } else {
                // Without a rowListener nothing opens, even in multiGraph mode, where the
                // controller would be used instead.
                if (DataStreamAdapter2.this.rowListener != null) {
                    if (DataStreamAdapter2.this.multiGraph) {
                        // Opens the graph through the controller with its first flag true and
                        // sub-index 0; the controller must be non-null on this path.
                        DataStreamAdapter2.this.controller.openGraph(true, position, 0);
                    } else {
                        DataStreamAdapter2.this.rowListener.onRowClick(position);
                    }
                }
            }
            // 当前点击的行
            selectedPos = position;
            // selectedPos is updated even when the tap changed nothing, and no redraw is requested
            // unless toggleCheck ran. The click is then reported to the Sensors Data tracker;
            // every click handler in this adapter ends with such a tracking call.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Time in milliseconds of the last redraw that setItems let through. It is only consulted when
     * AppUtils.isRefreshThrottled returns true.
     */
    public long lastRefreshTime = 0;

    /**
     * The checkMode string is used only for its length, which gives one unchecked state per
     * character: "0000" yields four false entries. The constructor also reads the unit-less graph
     * preference and fixes the decimal format for range text.
     */
    public DataStreamAdapter2(String uiType, String checkMode, Context context, boolean grapLocked) {
        this.uiType = uiType;
        if (!TextUtils.isEmpty(uiType)) {
            // The graph-disabled flag comes from this call only when uiType is non-empty;
            // otherwise it stays false.
            this.grapDisabled = androidx.appcompat.app.v_2.isGraphDisabled();
        }
        this.checkedStates.clear();
        for (int i = 0; i < checkMode.length(); i++) {
            this.checkedStates.add(false);
        }
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.allowGraphNoUnit = PreferenceHelper.getInstance(context).getBoolean("is_allow_grap_no_unit", false);
        this.grapLocked = grapLocked;
        // With grouping off and a fixed '.' separator, range text such as "1500.5 - 2000" does not
        // depend on the device locale.
        this.decimalFormat.setGroupingUsed(false);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setDecimalSeparator('.');
        this.decimalFormat.setDecimalFormatSymbols(symbols);
    }

    /**
     * Counts the true entries across the whole state list. isCheckedAt makes null or unreadable
     * entries count as unchecked, so this never throws.
     */
    public final int countChecked() {
        int count = 0;
        for (int i = 0; i < this.checkedStates.size(); i++) {
            if (isCheckedAt(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rebuilds the checked indices in ascending order; states [false, true, false, true] give [1,
     * 3].
     */
    public final ArrayList<Integer> getCheckedIndexes() {
        checkedIndexes.clear();
        for (int i = 0; i < this.checkedStates.size(); i++) {
            if (isCheckedAt(i)) {
                checkedIndexes.add(i);
            }
        }
        return checkedIndexes;
    }

    /**
     * Tolerant lookup. It returns false for an empty list, and catches any exception from get or
     * from unboxing, such as an index out of range or a null entry, also returning false.
     */
    public final boolean isCheckedAt(int position) {
        if (this.checkedStates != null && this.checkedStates.size() > 0) {
            try {
                return (Boolean) this.checkedStates.get(position);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Strict lookup with no bounds or null handling. Callers must pass an index below
     * checkedStates.size() whose entry is non-null, or it throws.
     */
    public final boolean isChecked(int position) {
        return (Boolean) this.checkedStates.get(position);
    }

    /**
     * Row-tap handler that ignores any index outside items. In check mode it flips the item's
     * check only if the reading has a unit or unit-less graphing is allowed, and when four are
     * already checked it refuses silently, without the toast that toggleCheck shows. It then
     * selects the item and redraws.
     */
    public final void toggleItem(int position) {
        if (this.items.size() > 0 && this.items.size() > position && !this.items.get(position).equals("")) {
            if (this.checkMode && (!TextUtils.isEmpty(this.items.get(position).getUnit()) || this.allowGraphNoUnit)) {
                if (isChecked(position)) {
                    this.checkedStates.set(position, false);
                } else if (countChecked() < 4) {
                    this.checkedStates.set(position, true);
                }
            }
            if (this.selectedPos != position) {
                this.selectedPos = position;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Leaving check mode resets every check to false; entering it keeps the existing states. No
     * redraw is requested here, so the caller must refresh the list for the checkboxes to change.
     */
    public final void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        if (!checkMode && this.checkedStates != null && this.checkedStates.size() > 0) {
            for (int i = 0; i < this.checkedStates.size(); i++) {
                this.checkedStates.set(i, false);
            }
        }
    }

    /**
     * -1 matches no item index, so the redraw removes all row highlights.
     */
    public final void clearSelection() {
        this.selectedPos = -1;
        notifyDataSetChanged();
    }

    /**
     * Re-reads the conversion type into the static BasicDataStreamBean.currconversionType, which
     * every bean shares, then redraws.
     */
    public final void refreshUnits() {
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(this.context);
        notifyDataSetChanged();
    }

    public final void setTwoColumn(boolean twoColumn) {
        this.twoColumn = twoColumn;
        notifyDataSetChanged();
    }

    /**
     * The list is stored before the throttle test, so a skipped redraw still leaves the newest
     * data for the next one. With throttling on, a call 150 ms after the last allowed redraw
     * returns early. A call in the same millisecond (difference 0), or 200 ms or more later, goes
     * through and updates lastRefreshTime.
     */
    public final void setItems(ArrayList<BasicDataStreamBean> items) {
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(this.context);
        this.items = items;
        if (AppUtils.isRefreshThrottled(this.context)) {
            // 限制刷新频率，200ms内不重复刷新
            long current = System.currentTimeMillis();
            if (current - this.lastRefreshTime > 0 && current - this.lastRefreshTime < 200) {
                return;
            }
            this.lastRefreshTime = current;
        }
        notifyDataSetChanged();
    }

    /**
     * In two-column mode the row count is n / 2 plus n % 2: five items give 2 + 1 = 3 rows, and
     * the last row holds only item 4.
     */
    @Override
    public final int getCount() {
        if (this.items != null) {
            return (this.twoColumn ? (this.items.size() / 2) + (this.items.size() % 2) : this.items.size());
        } else {
            return 0;
        }
    }

    /**
     * Returns the boxed position rather than a bean. Callers needing the reading must index items
     * themselves, remembering that two-column row r covers items 2r and 2r+1.
     */
    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Binds one row and is synchronized on the adapter. On first use it inflates the layout and
     * caches a ViewHolder as the view's tag; recycled views are reused through that tag. Because
     * views are recycled, each bind resets the visibilities, texts, colours and listeners that a
     * previous item may have changed. The steps run in this order: theme and size, left title, the
     * group-row short-circuit, left value and range, checkbox, graph button, right half, and
     * finally selection state.
     */
    @Override
    public final synchronized View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View convertView2;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the list supplies the layout params.
            convertView2 = this.inflater.inflate(R.layout.item_list_datastream, null);
            holder.leftTextLayout = (LinearLayout) convertView2.findViewById(R.id.ll_text_list_left);
            holder.title = (TextView) convertView2.findViewById(androidx.core.R.id.title);
            holder.value = (TextView) convertView2.findViewById(R.id.value);
            // Fake bold is set on the value paint only once, at inflation, and it persists across
            // rebinds.
            holder.value.getPaint().setFakeBoldText(true);
            holder.unit = (TextView) convertView2.findViewById(R.id.unit);
            holder.standValue = (TextView) convertView2.findViewById(R.id.standValue);
            holder.checkBox = (TextView) convertView2.findViewById(R.id.cb_list_select);
            holder.grapBtn = (TextView) convertView2.findViewById(R.id.grap_btn);
            holder.leftGrapLayout = (LinearLayout) convertView2.findViewById(R.id.layout_grap_btn);
            holder.enListTop = (TextView) convertView2.findViewById(R.id.en_list_top);
            holder.grapRelative = (RelativeLayout) convertView2.findViewById(R.id.relative_layout_grap);
            holder.subDataStreamLayout = (LinearLayout) convertView2.findViewById(R.id.layout_sub_datastream);
            holder.divLine = (TextView) convertView2.findViewById(R.id.tv_div_line);
            holder.rightTextLayout = (LinearLayout) convertView2.findViewById(R.id.ll_text_list_right);
            holder.title2 = (TextView) convertView2.findViewById(R.id.title2);
            holder.value2 = (TextView) convertView2.findViewById(R.id.value2);
            holder.value2.getPaint().setFakeBoldText(true);
            holder.unit2 = (TextView) convertView2.findViewById(R.id.unit2);
            holder.standValue2 = (TextView) convertView2.findViewById(R.id.standValue2);
            holder.grapBtn2 = (TextView) convertView2.findViewById(R.id.grap_btn2);
            holder.rightGrapLayout = (LinearLayout) convertView2.findViewById(R.id.layout_grap_btn2);
            holder.enListTop2 = (TextView) convertView2.findViewById(R.id.en_list_top2);
            holder.grapRelative2 = (RelativeLayout) convertView2.findViewById(R.id.relative_layout_grap2);
            holder.sysAbbr = (TextView) convertView2.findViewById(R.id.sysAbbr);
            holder.sysAbbr2 = (TextView) convertView2.findViewById(R.id.sysAbbr2);
            // Abbreviation visibility is decided only here, so changing showSysAbbr later affects
            // only rows inflated after the change.
            holder.sysAbbr.setVisibility(this.showSysAbbr ? View.VISIBLE : View.GONE);
            holder.sysAbbr2.setVisibility(this.showSysAbbr ? View.VISIBLE : View.GONE);

            // Under tenant switch two, both text halves get transparent backgrounds once, at
            // inflation.
            if (GDApplication.isTenantSwitchTwo()) {
                holder.leftTextLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.rightTextLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            convertView2.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            convertView2 = convertView;
        }
        // On Pro5Dfac builds, the row height follows the system font scale: exactly 1 gives 60dp,
        // smaller gives 50dp, and larger gives 80dp. The final else is reached only for NaN, and
        // then the existing params are kept.
        LinearLayout.LayoutParams lp2 = null;
        if (GDApplication.isPro5Dfac()) {
            double fontscale = context.getResources().getConfiguration().fontScale;
            if (fontscale == 1) {
                lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) NetworkUtils.dpToPx(60, context));
            } else if (fontscale < 1) {
                lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) NetworkUtils.dpToPx(50, context));
            } else if (fontscale > 1) {
                lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) NetworkUtils.dpToPx(80, context));
            } else {
                lp2 = null;
            }
            if (lp2 != null) {
                holder.leftTextLayout.setLayoutParams(lp2);
                holder.rightTextLayout.setLayoutParams(lp2);
            }
        }
        // Large text mode sets size 22, in sp (the default unit of TextView.setTextSize), on every
        // text view of both halves.
        if (AppUtils.isLargeTextMode()) {
            holder.title.setTextSize((float) 22);
            holder.title2.setTextSize((float) 22);
            holder.value.setTextSize((float) 22);
            holder.value2.setTextSize((float) 22);
            holder.unit.setTextSize(22);
            holder.unit2.setTextSize(22);
            holder.standValue.setTextSize(22);
            holder.standValue2.setTextSize(22);
            holder.sysAbbr.setTextSize(22);
            holder.sysAbbr2.setTextSize(22);
        }
        // Value backgrounds: tenant switch two uses the selector drawable, while the Lanvoria
        // theme or a custom font use transparent. Otherwise the background is left as inflated.
        if (GDApplication.isTenantSwitchTwo()) {
            holder.value.setBackgroundResource(R.drawable.selector_diagnose_list_itme_bg_ourauto2024);
            holder.value2.setBackgroundResource(R.drawable.selector_diagnose_list_itme_bg_ourauto2024);
        } else if (GDApplication.isLanvoriaThemeEnabled() || AppUtils.isCustomFontEnabled(context)) {
            holder.value.setBackgroundColor(Color.TRANSPARENT);
            holder.value2.setBackgroundColor(Color.TRANSPARENT);
        }
        int leftIndex;
        int rightIndex;
        // Maps the row to item indices: two-column row 3 covers items 6 and 7, while a
        // single-column row's item equals its position and the right index is -1.
        if (this.twoColumn) {
            leftIndex = position * 2;
            rightIndex = leftIndex + 1;
        } else {
            leftIndex = position;
            rightIndex = -1;
        }
        // Effectively final copy of the left index, for capture by the click listeners created
        // below.
        int finalLeftIndex = leftIndex;
        // 加载左右两边数据
        String title = (items.get(leftIndex).getTitle());
        // Looks the title up in the translation map and falls back to the raw title when no map
        // exists or the entry is empty.
        TranslationResult translationResult = this.translationResult;
        if (translationResult != null && translationResult.getMap() != null) {
            String titleTranslate = (String) this.translationResult.getMap().get(title);
            if (!TextUtils.isEmpty(titleTranslate)) {
                holder.title.setText(titleTranslate);
            } else {
                holder.title.setText(title);
            }
        } else {
            holder.title.setText(title);
        }

        // A tap on the left half selects the left item and tells the controller, passing
        // multiGraph along; no redraw is requested here.
        if (this.controller != null) {
            holder.leftTextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPos = finalLeftIndex;
                    controller.onRowSelected(selectedPos, multiGraph);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // For this UI type, the title's style depends on the shared DataStreamFlags sets, keyed by
        // the item's sn: highlightSns sets colour rgb(231, 57, 56), boldSns makes the title bold,
        // and pinnedSns shows the pin marker.
        if (this.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            Integer sn = (items.get(leftIndex).getSn());
            if (DataStreamFlags.highlightSns.contains(sn)) {
                holder.title.setTextColor(Color.rgb(231, 57, 56));
            } else {
                // -1 is the white used for the Lanvoria theme elsewhere in this file.
                holder.title.setTextColor(GDApplication.isLanvoriaThemeEnabled() ? -1 : Color.BLACK);
            }

            if (DataStreamFlags.boldSns.contains(sn)) {
                // Typeface.defaultFromStyle(1) is Typeface.BOLD; when custom fonts are on, the
                // custom bold face replaces it.
                holder.title.setTypeface(AppUtils.isCustomFontEnabled(this.context) ? AppUtils.getCustomTypeface(this.context, Typeface.DEFAULT_BOLD) : Typeface.defaultFromStyle(1));
            } else {
                holder.title.setTypeface(AppUtils.isCustomFontEnabled(this.context) ? AppUtils.getCustomTypeface(this.context, Typeface.DEFAULT) : Typeface.defaultFromStyle(0));
            }

            // A tap on the pin marker removes the sn from pinnedSns by value (the Integer.valueOf
            // makes remove(Object) apply rather than remove by index), then asks the controller to
            // rebuild the list.
            if (DataStreamFlags.pinnedSns.size() > 0 && DataStreamFlags.pinnedSns.contains(items.get(leftIndex).getSn())) {
                holder.enListTop.setVisibility(View.VISIBLE);
                holder.enListTop.setActivated(true);
                // The sn is copied into a final local so the listener removes the value that
                // belonged to this bind.
                int sn2 = items.get(leftIndex).getSn();
                holder.enListTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataStreamFlags.pinnedSns.remove(Integer.valueOf(sn2));
                        if (controller != null) {
                            controller.refreshList();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.enListTop.setVisibility(View.GONE);
            }
        }
        // When showSysAbbr is off, the text is left as it was.
        if (showSysAbbr) {
            holder.sysAbbr.setText(items.get(leftIndex).getSysAbbr());
        }
        // 是否是组汇总数据，如果为true则显示带子数据项的布局
        if (this.items.get(leftIndex) instanceof BasicDataStreamWithSubItemBean) {
            // A group row shows only its title and an expand arrow. INVISIBLE on the value, graph
            // area and unit keeps their width, so the title lines up with normal rows, while the
            // checkbox is removed with GONE because group rows cannot be checked.
            BasicDataStreamWithSubItemBean bean = (BasicDataStreamWithSubItemBean) this.items.get(leftIndex);
            holder.value.setVisibility(View.INVISIBLE);
            holder.grapRelative.setVisibility(View.INVISIBLE);
            // The standard-value slot follows the same rule as normal rows: its space is kept when
            // the range column is shown, and dropped otherwise.
            if (this.displayMode.compareToIgnoreCase("1") == 0 || this.useSampleRange) {
                holder.standValue.setVisibility(View.INVISIBLE);
            } else {
                holder.standValue.setVisibility(View.GONE);
            }
            holder.unit.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            int drawableID;
            // The arrow direction comes from the controller's expand state, so the controller must
            // be non-null for group rows; the Lanvoria theme swaps in the white arrow variants.
            if (controller.isExpanded(bean.getSn())) {
                drawableID = R.drawable.arrow_top;
            } else {
                drawableID = R.drawable.arrow_bottom;
            }
            if (GDApplication.isLanvoriaThemeEnabled()) {
                if (controller.isExpanded(bean.getSn())) {
                    drawableID = R.drawable.arrow_up_white;
                } else {
                    drawableID = R.drawable.arrow_down_white;
                }
            }
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            Drawable drawable = this.context.getResources().getDrawable(drawableID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.title.setCompoundDrawables(null, null, drawable, null);
            // A tap on the title toggles the group's sn in controller.expandedSns, using the
            // Integer object so removal is by value, then redraws. On that redraw bindSubItems
            // fills or empties the nested layout.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataStreamController p2 = DataStreamAdapter2.this.controller;
                    Integer sn = bean.getSn();
                    if (p2.expandedSns.contains(sn)) {
                        p2.expandedSns.remove(sn);
                    } else {
                        p2.expandedSns.add(sn);
                    }
                    DataStreamAdapter2.this.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // This early return skips the rest of the left-column binding and the whole right
            // column for a group row. Selection for a group row is compared with its item index.
            bindSubItems(leftIndex, holder.subDataStreamLayout);
            convertView2.setActivated(this.selectedPos == leftIndex);
            return convertView2;
        } else {
            // Normal rows restore what a recycled group row may have hidden, and collapse the
            // nested sub-item layout.
            holder.value.setVisibility(View.VISIBLE);
            holder.grapRelative.setVisibility(View.VISIBLE);
            holder.standValue.setVisibility(View.VISIBLE);
            holder.unit.setVisibility(View.VISIBLE);
            holder.subDataStreamLayout.setVisibility(View.GONE);
        }
        // A tap on the title selects the item; it also replaces any expand listener a recycled
        // group row left behind.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataStreamAdapter2.this.selectedPos = finalLeftIndex;
                if (DataStreamAdapter2.this.controller != null) {
                    DataStreamAdapter2.this.controller.onRowSelected(selectedPos, multiGraph);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Removes the arrow drawable a recycled group row may have set; this reset runs only for
        // this UI type.
        if (this.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            holder.title.setCompoundDrawables(null, null, null, null);
        }
        // Readings with selectable units get an arrow drawable and a popup listing getUnitList.
        // Choosing an entry sets the unit text at once and records the chosen index in the static
        // BasicDataStreamBean.mapDataStreamID2ChoiceUnit, keyed by the bean's getMap2Type result
        // for the current conversion type.
        if (this.items.get(leftIndex).isCanChangeUnit()) {
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.down_red_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.unit.setCompoundDrawables(null, null, drawable, null);
            TextView finalHolder = holder.unit;
            ArrayList<String> arL = this.items.get(leftIndex).getUnitList();
            holder.unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on each tap, as wide as the unit view, and stored so
                    // that dismissUnitPopup can close it.
                    DataStreamAdapter2.this.unitPopup = new SpinnerPopup(DataStreamAdapter2.this.context);
                    DataStreamAdapter2.this.unitPopup.disableScrollbarFading();
                    DataStreamAdapter2.this.unitPopup.listWidth = finalHolder.getWidth();
                    final ArrayList arrayList = arL;
                    final int i = finalLeftIndex;

                    DataStreamAdapter2.this.unitPopup.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            finalHolder.setText((CharSequence) arrayList.get(position));
                            // The bean is fetched from items by index when the choice is made, so
                            // it uses whatever list items holds at that moment.
                            HashMap<String, Integer> map = ((BasicDataStreamBean) DataStreamAdapter2.this.items.get(i)).getMap2Type(AppUtils.getConversionType(DataStreamAdapter2.this.context));
                            BasicDataStreamBean.mapDataStreamID2ChoiceUnit.put(map, position);
                            SensorsDataAutoTrackHelper.trackListView(parent, v, position);
                        }
                    };
                    DataStreamAdapter2.this.unitPopup.showSimpleList(finalHolder, arL);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Without unit choices, a tap on the unit behaves like a tap on the title and selects
            // the item.
            holder.unit.setCompoundDrawables(null, null, null, null);
            holder.unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPos = finalLeftIndex;
                    if (controller != null) {
                        controller.onRowSelected(selectedPos, multiGraph);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The bounds stay NaN when no sample matches; hasRange guards every comparison that uses
        // them.
        boolean hasRange = false;
        double maxValue2 = Double.NaN;
        double minValue2 = Double.NaN;
        // findSampleFor matches the reading by id, or by title plus source unit when it has no id.
        if (this.useSampleRange) {
            BasicSampleDataStreamBean sampleBean = findSampleFor(this.sampleList, this.items.get(leftIndex));
            if (sampleBean != null) {
                hasRange = true;
                minValue2 = sampleBean.getDbLeastValue();
                maxValue2 = sampleBean.getDbMaximalValue();
            }
        }
        // The range column shows "min - max" from a matched sample, otherwise the bean's standard
        // value. Its activated state is true only for sample ranges.
        if (this.displayMode.compareToIgnoreCase("1") == 0 || this.useSampleRange) {
            holder.standValue.setVisibility(View.VISIBLE);
            holder.standValue.setText(hasRange ? this.decimalFormat.format(minValue2) + " - " + this.decimalFormat.format(maxValue2) : (this.items.get(leftIndex)).getStandardvalue());
            holder.standValue.setActivated(hasRange);
        } else {
            holder.standValue.setVisibility(View.GONE);
        }
        // This is dark grey by default and white (-1) in the Lanvoria theme. The same colour is used
        // for the title, unit and range text.
        int defaultColor = Color.rgb(49, 49, 49);
        // In the Lanvoria theme, -1 replaces the default colour.
        if (GDApplication.isLanvoriaThemeEnabled()) {
            defaultColor = -1;
        }
        double dbCurrValue = this.items.get(leftIndex).getDbValue();
        // The comparison is strict, so a value equal to a bound counts as inside. With min 0 and
        // max 100, 100 is inside while 100.5 is out of range and gets colour rgb(231, 57, 56).
        boolean outRange = hasRange && (maxValue2 < dbCurrValue || minValue2 > dbCurrValue);
        int valueColor;
        if (hasRange) {
            if (!outRange) {
                // The in-range colour is the datastream_show_value resource, unless a plain-colour
                // theme, a plain-colour build or tenant switch two applies; in those cases it
                // falls back to defaultColor.
                valueColor = !AppUtils.isPlainValueColorTheme(context) && !AppUtils.isPlainValueColorBuild() && !GDApplication.isTenantSwitchTwo()
                        ? context.getResources().getColor(R.color.datastream_show_value) : defaultColor;
            } else {
                valueColor = Color.rgb(231, 57, 56);
            }
        } else if (this.items.get(leftIndex).getValuestatus() == null || this.items.get(leftIndex).getValuestatus().compareToIgnoreCase("1") != 0) {
            // With no range, a valuestatus of "1" (ignoring case) marks the reading abnormal; null
            // or any other status gets the normal colour.
            valueColor = !AppUtils.isPlainValueColorTheme(context) && !AppUtils.isPlainValueColorBuild() && !GDApplication.isTenantSwitchTwo()
                    ? context.getResources().getColor(R.color.datastream_show_value) : defaultColor;
        } else {
            valueColor = Color.rgb(231, 57, 56);
        }
        // bindColors overwrites the title colour with defaultColor, which is why the highlight
        // colour is applied again just below.
        bindColors(holder, defaultColor, valueColor, defaultColor);
        holder.value.setText(this.items.get(leftIndex).getValue());
        holder.unit.setText(this.items.get(leftIndex).getUnit());
        // Re-applies the highlight colour that bindColors just overwrote.
        if (this.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            Integer sn = this.items.get(leftIndex).getSn();
            if (DataStreamFlags.highlightSns.contains(sn)) {
                holder.title.setTextColor(Color.rgb(231, 57, 56));
            }
        }

        if (!this.checkMode) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // bNoUnit is true when the reading has a unit or unit-less graphing is allowed.
            // bChecked is true when the item is checked or could still be checked.
            boolean bNoUnit = !TextUtils.isEmpty(this.items.get(leftIndex).getUnit()) || this.allowGraphNoUnit;
            // For example, with four items checked, unchecked items get the disabled background
            // and no listener, while checked ones stay clickable so they can be unchecked.
            boolean bChecked = isChecked(leftIndex) || (bNoUnit && countChecked() < 4);
            if (isChecked(leftIndex)) {
                holder.checkBox.setBackground(GDApplication.isLanvoria() ? this.context.getResources().getDrawable(AppUtils.resolveAttrResource(this.context, R.attr.lanvoria_check_box_checked)) : this.context.getResources().getDrawable(R.drawable.checkbox_red_cheched));
            } else if (bChecked) {
                holder.checkBox.setBackground(GDApplication.isLanvoria() ? this.context.getResources().getDrawable(R.drawable.lanvoria_check_box_normal) : this.context.getResources().getDrawable(R.drawable.checkbox_red_normal));
            } else {
                holder.checkBox.setBackground(GDApplication.isLanvoria() ? this.context.getResources().getDrawable(R.drawable.lanvoria_check_box_disable) : this.context.getResources().getDrawable(R.drawable.checkbox_red_disable));
            }
            // Passing null removes any listener left by a recycled view, so taps on disabled boxes
            // are ignored.
            holder.checkBox.setOnClickListener(bChecked ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataStreamAdapter2.toggleCheck(DataStreamAdapter2.this, finalLeftIndex);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            } : null);
        }
        // Readings without a unit lose the graph button and the area's listener, unless unit-less
        // graphing is allowed.
        if (TextUtils.isEmpty(this.items.get(leftIndex).getUnit()) && !this.allowGraphNoUnit) {
            holder.grapBtn.setVisibility(View.GONE);
            holder.leftGrapLayout.setOnClickListener(null);
        } else {
            holder.grapBtn.setVisibility(View.VISIBLE);
            // The disabled background is used in check mode or when graphing is disabled. The mm5
            // style resolves its drawable from a theme attribute; otherwise the Lanvoria or
            // default drawable is chosen.
            if (this.checkMode || this.grapDisabled) {
                holder.grapBtn.setBackground(GDApplication.isLanvoria() ? this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn_disable_lanvoria) : this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn_disable));
            } else if (NetworkUtils.isMm5Style()) {
                holder.grapBtn.setBackground(this.context.getResources().getDrawable(AppUtils.resolveAttrResource(this.context, R.attr.mm5_data_stream_grap_btn)));
            } else {
                if (GDApplication.isLanvoria()) {
                    holder.grapBtn.setBackground(this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn_lanvoria));
                } else {
                    holder.grapBtn.setBackground(this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn));
                }
            }
            // The tag carries the item index that grapClickListener reads back.
            if (!this.grapLocked && !this.grapDisabled) {
                holder.leftGrapLayout.setTag(leftIndex);
                holder.leftGrapLayout.setOnClickListener(this.grapClickListener);
            }
        }
        // The right half and the divider exist only in two-column mode; the next branch binds
        // them.
        holder.rightTextLayout.setVisibility(this.twoColumn ? View.VISIBLE : View.GONE);
        holder.divLine.setVisibility(this.twoColumn ? View.VISIBLE : View.GONE);
        if (this.twoColumn) {
            holder.rightTextLayout.setVisibility(View.VISIBLE);
            int finalRI = rightIndex;
            // With an odd item count, the last row's right index equals the size: for five items,
            // row 2 has right index 5. The right half becomes INVISIBLE, so the left half keeps
            // its width, and binding ends after the left half's selection state is set.
            if (this.items.size() == rightIndex) {
                holder.leftTextLayout.setActivated(this.selectedPos == finalLeftIndex);
                holder.rightTextLayout.setVisibility(View.INVISIBLE);
                // The stale right-half listener is cleared only when a controller is set.
                if (this.controller != null) {
                    holder.rightTextLayout.setOnClickListener(null);
                }
                return convertView2;
            }
            if (this.showSysAbbr) {
                holder.sysAbbr2.setText(items.get(rightIndex).getSysAbbr());
            }
            // A tap on the right half selects the right item index and tells the controller.
            if (this.controller != null) {
                holder.rightTextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPos = finalRI;
                        controller.onRowSelected(selectedPos, multiGraph);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // The right title uses the same translation fallback as the left.
            String title1 = (items.get(rightIndex).getTitle());
            if (this.translationResult != null && translationResult.getMap() != null) {
                String titleTranslate = (String) this.translationResult.getMap().get(title1);
                if (!TextUtils.isEmpty(titleTranslate)) {
                    holder.title2.setText(titleTranslate);
                } else {
                    holder.title2.setText(title1);
                }
            } else {
                holder.title2.setText(title1);
            }

            // The same DataStreamFlags colour, bold and pin rules apply, keyed by the right item's
            // sn.
            if (this.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                Integer sn = (items.get(rightIndex).getSn());
                if (DataStreamFlags.highlightSns.contains(sn)) {
                    holder.title2.setTextColor(Color.rgb(231, 57, 56));
                } else {
                    holder.title2.setTextColor(GDApplication.isLanvoriaThemeEnabled() ? -1 : Color.BLACK);
                }

                if (DataStreamFlags.boldSns.contains(sn)) {
                    holder.title2.setTypeface(AppUtils.isCustomFontEnabled(this.context) ? AppUtils.getCustomTypeface(this.context, Typeface.DEFAULT_BOLD) : Typeface.defaultFromStyle(1));
                } else {
                    holder.title2.setTypeface(AppUtils.isCustomFontEnabled(this.context) ? AppUtils.getCustomTypeface(this.context, Typeface.DEFAULT) : Typeface.defaultFromStyle(0));
                }

                if (DataStreamFlags.pinnedSns.size() > 0 && DataStreamFlags.pinnedSns.contains(items.get(rightIndex).getSn())) {
                    holder.enListTop2.setVisibility(View.VISIBLE);
                    holder.enListTop2.setActivated(true);
                    int sn2 = items.get(rightIndex).getSn();
                    holder.enListTop2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataStreamFlags.pinnedSns.remove(Integer.valueOf(sn2));
                            if (controller != null) {
                                controller.refreshList();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.enListTop2.setVisibility(View.GONE);
                }
            }
            // The right half is always bound as a plain reading: its value, graph area, range and
            // unit are made visible, and it has no group-row or sub-item handling.
            holder.value2.setVisibility(View.VISIBLE);
            holder.grapRelative2.setVisibility(View.VISIBLE);
            holder.standValue2.setVisibility(View.VISIBLE);
            holder.unit2.setVisibility(View.VISIBLE);

            if (this.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                holder.title2.setCompoundDrawables(null, null, null, null);
            }
            holder.title2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataStreamAdapter2.this.selectedPos = finalRI;
                    if (DataStreamAdapter2.this.controller != null) {
                        DataStreamAdapter2.this.controller.onRowSelected(selectedPos, multiGraph);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Same unit popup as the left half, keyed by the right item index.
            if (this.items.get(rightIndex).isCanChangeUnit()) {
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.down_red_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.unit2.setCompoundDrawables(null, null, drawable, null);
                TextView finalHolder1 = holder.unit2;
                ArrayList<String> arL1 = this.items.get(rightIndex).getUnitList();
                holder.unit2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataStreamAdapter2.this.unitPopup = new SpinnerPopup(DataStreamAdapter2.this.context);
                        DataStreamAdapter2.this.unitPopup.disableScrollbarFading();
                        DataStreamAdapter2.this.unitPopup.listWidth = finalHolder1.getWidth();
                        final ArrayList arrayList = arL1;
                        final int i = finalRI;
                        DataStreamAdapter2.this.unitPopup.itemClickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                finalHolder1.setText((CharSequence) arrayList.get(position));
                                HashMap<String, Integer> map = ((BasicDataStreamBean) DataStreamAdapter2.this.items.get(i)).getMap2Type(AppUtils.getConversionType(DataStreamAdapter2.this.context));
                                BasicDataStreamBean.mapDataStreamID2ChoiceUnit.put(map, position);
                                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
                            }
                        };
                        DataStreamAdapter2.this.unitPopup.showSimpleList(finalHolder1, arL1);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.unit2.setCompoundDrawables(null, null, null, null);

                holder.unit2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataStreamAdapter2.this.selectedPos = finalRI;
                        if (DataStreamAdapter2.this.controller != null) {
                            DataStreamAdapter2.this.controller.onRowSelected(selectedPos, multiGraph);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Range lookup for the right item, with the same NaN defaults and matching as the left
            // half.
            boolean bHasRange2 = false;
            double dbMin = Double.NaN;
            double dbMax = Double.NaN;

            if (this.useSampleRange) {
                BasicSampleDataStreamBean sampleBean3 = findSampleFor(this.sampleList, this.items.get(rightIndex));
                if (sampleBean3 != null) {
                    bHasRange2 = true;
                    dbMin = sampleBean3.getDbLeastValue();
                    dbMax = sampleBean3.getDbMaximalValue();
                }
            }
            if (this.displayMode.compareToIgnoreCase("1") == 0 || this.useSampleRange) {
                holder.standValue2.setVisibility(View.VISIBLE);
                holder.standValue2.setText(bHasRange2 ? this.decimalFormat.format(dbMin) + " - " + this.decimalFormat.format(dbMax) : this.items.get(rightIndex).getStandardvalue());
                holder.standValue2.setActivated(bHasRange2);
            } else {
                holder.standValue2.setVisibility(View.GONE);
            }
            int defaultColor10 = Color.rgb(49, 49, 49);
            if (GDApplication.isLanvoriaThemeEnabled()) {
                defaultColor10 = -1;
            }
            double dbCurrValue10 = this.items.get(rightIndex).getDbValue();
            // Same strict out-of-range test as the left half.
            boolean outRange10 = bHasRange2 && (dbMax < dbCurrValue10 || dbMin > dbCurrValue10);
            int valueColor10;
            if (bHasRange2) {
                if (outRange10) {
                    valueColor10 = Color.rgb(231, 57, 56);
                } else {
                    valueColor10 = !AppUtils.isPlainValueColorTheme(context) && !AppUtils.isPlainValueColorBuild() && !GDApplication.isTenantSwitchTwo()
                            ? context.getResources().getColor(R.color.datastream_show_value) : defaultColor10;
                }
            } else if (this.items.get(rightIndex).getValuestatus() != null && this.items.get(rightIndex).getValuestatus().compareToIgnoreCase("1") == 0) {
                // A valuestatus of "1" gives the same result as on the left, written here as the
                // positive test.
                valueColor10 = Color.rgb(231, 57, 56);
            } else {
                valueColor10 = !AppUtils.isPlainValueColorTheme(context) && !AppUtils.isPlainValueColorBuild() && !GDApplication.isTenantSwitchTwo()
                        ? context.getResources().getColor(R.color.datastream_show_value) : defaultColor10;
            }
            // Sets the right half's colours; the title highlight is re-applied after it, for the
            // same reason as on the left.
            bindRightColors(holder, defaultColor10, valueColor10, defaultColor10);
            holder.value2.setText(this.items.get(rightIndex).getValue());
            holder.unit2.setText(this.items.get(rightIndex).getUnit());
            if (this.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
                Integer sn = this.items.get(rightIndex).getSn();
                if (DataStreamFlags.highlightSns.contains(sn)) {
                    holder.title2.setTextColor(Color.rgb(231, 57, 56));
                }
            }
            // Unlike the left half, the right graph button is shown whether or not the reading has
            // a unit. Its enabled background is used only outside check mode and while graphing is
            // not disabled.
            holder.grapBtn2.setVisibility(View.VISIBLE);
            if (!this.checkMode && !this.grapDisabled) {
                if (NetworkUtils.isMm5Style()) {
                    holder.grapBtn2.setBackground(this.context.getResources().getDrawable(AppUtils.resolveAttrResource(this.context, R.attr.mm5_data_stream_grap_btn)));
                } else {
                    holder.grapBtn2.setBackground(GDApplication.isLanvoria() ? this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn_lanvoria) : this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn));
                }
            } else {
                holder.grapBtn2.setBackground(GDApplication.isLanvoria() ? this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn_disable_lanvoria) : this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn_disable));
            }
            // The tag carries the right item index for grapClickListener.
            if (!this.grapLocked && !this.grapDisabled) {
                holder.rightGrapLayout.setTag(rightIndex);
                holder.rightGrapLayout.setOnClickListener(this.grapClickListener);
            }
            // The right half is highlighted when the selection equals its item index.
            holder.rightTextLayout.setActivated(this.selectedPos == rightIndex);
        }
        // In two-column mode the left half is highlighted when the selection equals 2 × position;
        // in single-column mode the whole row is.
        if (this.twoColumn) {
            holder.leftTextLayout.setActivated(this.selectedPos == position * 2);
        } else {
            convertView2.setActivated(this.selectedPos == position);
        }
        return convertView2;
    }

    /**
     * Rebuilds a group row's nested list from scratch on every call. A collapsed group's layout is
     * hidden and emptied. An expanded group gets one freshly inflated item_list_datastream view
     * per sub-item, appended in order. Sub-rows have no checkbox, title tap or highlight; only the
     * unit popup and the graph button respond to taps.
     */
    public final void bindSubItems(int position, LinearLayout parentLayout) {
        BasicDataStreamWithSubItemBean subDataStreamBean = (BasicDataStreamWithSubItemBean) this.items.get(position);
        if (!this.controller.isExpanded(subDataStreamBean.getSn())) {
            parentLayout.setVisibility(View.GONE);
            parentLayout.removeAllViews();
            return;
        }
        parentLayout.setVisibility(View.VISIBLE);
        parentLayout.removeAllViews();
        int index = 0;
        // index counts sub-items from 0 and is passed to openGraph as the sub-item position.
        for (BasicDataStreamBean bean : subDataStreamBean.getArrSubItemDataStream()) {
            int finalSubIndex = index;
            View convertView = this.inflater.inflate(R.layout.item_list_datastream, null);
            TextView title = (TextView) convertView.findViewById(androidx.core.R.id.title);
            TextView value = (TextView) convertView.findViewById(R.id.value);
            value.getPaint().setFakeBoldText(true);
            TextView unit2 = (TextView) convertView.findViewById(R.id.unit);
            TextView standValue = (TextView) convertView.findViewById(R.id.standValue);
            TextView checkBox = (TextView) convertView.findViewById(R.id.cb_list_select);
            TextView grapBtn = (TextView) convertView.findViewById(R.id.grap_btn);
            LinearLayout leftGraphLayout = (LinearLayout) convertView.findViewById(R.id.layout_grap_btn);
            TextView sysAbbr = (TextView) convertView.findViewById(R.id.sysAbbr);
            // The sub-item title is indented by three times item_text_padding.
            title.setPadding((int) this.context.getResources().getDimension(R.dimen.item_text_padding) * 3, 0, 0, 0);
            String subTitle = (bean.getTitle());
            if (this.translationResult != null && translationResult.getMap() != null) {
                String titleTranslate = (String) this.translationResult.getMap().get(subTitle);
                if (!TextUtils.isEmpty(titleTranslate)) {
                    title.setText(titleTranslate);
                } else {
                    title.setText(subTitle);
                }
            } else {
                title.setText(subTitle);
            }
            // Abbreviations are never shown on sub-rows.
            sysAbbr.setVisibility(View.GONE);
            if (bean.isCanChangeUnit()) {
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.down_red_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                unit2.setCompoundDrawables(null, null, drawable, null);
                ArrayList<String> arL2 = bean.getUnitList();
                unit2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataStreamAdapter2.this.unitPopup = new SpinnerPopup(DataStreamAdapter2.this.context);
                        DataStreamAdapter2.this.unitPopup.disableScrollbarFading();
                        DataStreamAdapter2.this.unitPopup.listWidth = unit2.getWidth();
                        DataStreamAdapter2.this.unitPopup.itemClickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                unit2.setText((CharSequence) arL2.get(position));
                                HashMap<String, Integer> map = bean.getMap2Type(AppUtils.getConversionType(DataStreamAdapter2.this.context));
                                BasicDataStreamBean.mapDataStreamID2ChoiceUnit.put(map, position);
                                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
                            }
                        };
                        // Sub-rows open the popup with showListWithOffset, whereas top-level rows
                        // use showSimpleList.
                        DataStreamAdapter2.this.unitPopup.showListWithOffset(unit2, arL2);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                unit2.setCompoundDrawables(null, null, null, null);
                unit2.setOnClickListener(null);
            }
            // 按父数据流ID和子项ID（无ID时按标题和单位）查找样本范围
            BasicSampleDataStreamBean sampleBean = null;
            // This lookup needs a non-empty parent id. When the sub-item has an id, both the
            // sample's id and its parent id must match, ignoring case. Otherwise the parent id
            // must match ignoring case, and the title and source unit must match exactly. The
            // first match wins.
            if (this.useSampleRange) {
                ArrayList<BasicSampleDataStreamBean> samples = this.sampleList;
                String parentId = subDataStreamBean.getId();
                if (samples != null && samples.size() != 0 && !TextUtils.isEmpty(parentId)) {
                    String subId = bean.getId();
                    for (int j = 0; j < samples.size(); j++) {
                        if (!TextUtils.isEmpty(subId)) {
                            if (!samples.get(j).getId().equalsIgnoreCase(subId) || !samples.get(j).getParentID().equalsIgnoreCase(parentId)) {
                                continue;
                            }
                        } else {
                            if (!samples.get(j).getParentID().equalsIgnoreCase(parentId)) {
                                continue;
                            }
                            if (!samples.get(j).getTitle().equals(bean.getTitle()) || !samples.get(j).getSrcUnit().equals(bean.getSrcUnit())) {
                                continue;
                            }
                        }
                        sampleBean = samples.get(j);
                        break;
                    }
                }
            }
            boolean bHasRange = false;
            double dbMax = Double.NaN;
            double dbMin = Double.NaN;
            if (sampleBean != null) {
                bHasRange = true;
                dbMin = sampleBean.getDbLeastValue();
                dbMax = sampleBean.getDbMaximalValue();
            }

            // Same range-column rule as top-level rows, applied to the sub-item.
            if (this.displayMode.compareToIgnoreCase("1") == 0 || this.useSampleRange) {
                standValue.setVisibility(View.VISIBLE);
                standValue.setText(bHasRange ? this.decimalFormat.format(dbMin) + " - " + this.decimalFormat.format(dbMax) : bean.getStandardvalue());
                standValue.setActivated(bHasRange);
            } else {
                standValue.setVisibility(View.GONE);
            }
            int defaultColor = Color.rgb(49, 49, 49);
            if (GDApplication.lanvoriaTheme) {
                defaultColor = -1;
            }
            double dbValue = bean.getDbValue();
            // Same strict out-of-range test: a value equal to a bound is inside.
            boolean bOutRange = bHasRange && (dbMax < dbValue || dbMin > dbValue);
            int valueColor;
            if (bHasRange) {
                if (!bOutRange) {
                    valueColor = !AppUtils.isPlainValueColorTheme(context) && !AppUtils.isPlainValueColorBuild() && !GDApplication.tenantSwitchTwo
                            ? context.getResources().getColor(R.color.datastream_show_value) : defaultColor;
                } else {
                    valueColor = Color.rgb(231, 57, 56);
                }
            } else if (bean.getValuestatus() == null || bean.getValuestatus().compareToIgnoreCase("1") != 0) {
                valueColor = !AppUtils.isPlainValueColorTheme(context) && !AppUtils.isPlainValueColorBuild() && !GDApplication.tenantSwitchTwo
                        ? context.getResources().getColor(R.color.datastream_show_value) : defaultColor;
            } else {
                valueColor = Color.rgb(231, 57, 56);
            }
            // Colours are set directly rather than through bindColors, and sub-rows get no
            // highlight or bold flags.
            title.setTextColor(defaultColor);
            value.setTextColor(valueColor);
            value.setTypeface(AppUtils.isCustomFontEnabled(this.context) ? AppUtils.getCustomTypeface(this.context, Typeface.DEFAULT) : Typeface.DEFAULT);
            unit2.setTextColor(defaultColor);
            standValue.setTextColor(defaultColor);
            if (GDApplication.tenantSwitchTwo) {
                value.setBackgroundResource(R.drawable.selector_diagnose_list_itme_bg_ourauto2024);
            } else if (GDApplication.lanvoriaTheme) {
                value.setBackgroundColor(Color.TRANSPARENT);
            }
            value.setText(bean.getValue());
            unit2.setText(bean.getUnit());
            // Sub-rows never show a checkbox, and their graph button is always visible, with its
            // background chosen by check mode and graphing state.
            checkBox.setVisibility(View.GONE);
            grapBtn.setVisibility(View.VISIBLE);
            if (!this.checkMode && !this.grapDisabled) {
                if (GDApplication.mm5Style) {
                    grapBtn.setBackground(this.context.getResources().getDrawable(AppUtils.resolveAttrResource(this.context, R.attr.mm5_data_stream_grap_btn)));
                } else if (GDApplication.lanvoriaBuild) {
                    grapBtn.setBackground(this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn_lanvoria));
                } else {
                    grapBtn.setBackground(this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn));
                }
            } else if (GDApplication.lanvoriaBuild) {
                grapBtn.setBackground(this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn_disable_lanvoria));
            } else {
                grapBtn.setBackground(this.context.getResources().getDrawable(R.drawable.data_stream_grap_btn_disable));
            }
            // A tap on the graph area opens the graph through the controller with multiGraph, the
            // parent item index and the sub-index. The selection is set to the parent index
            // without a redraw.
            if (!this.grapLocked && !this.grapDisabled) {
                leftGraphLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataStreamAdapter2.this.controller.openGraph(DataStreamAdapter2.this.multiGraph, position, finalSubIndex);
                        DataStreamAdapter2.this.selectedPos = position;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            parentLayout.addView(convertView);
            // Sub-rows are never shown as activated.
            convertView.setActivated(false);
            index++;
        }
    }

    /**
     * Static helper that takes the adapter explicitly. Unchecking is always allowed. Checking a
     * new item when exactly four are checked shows the graph_over_limit toast and returns false
     * without a redraw. Otherwise it flips the state, redraws and returns true.
     */
    public static boolean toggleCheck(DataStreamAdapter2 adapter, int position) {
        if (adapter.isChecked(position)) {
            adapter.checkedStates.set(position, false);
        } else if (adapter.countChecked() == 4) {
            ToastUtils.show(adapter.context, R.string.graph_over_limit);
            return false;
        } else {
            adapter.checkedStates.set(position, true);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * The range text shares unitColor with the unit. The value typeface is reset to regular, or to
     * the custom regular face, so bold set by an earlier bind does not carry over.
     */
    public final void bindColors(ViewHolder holder, int titleColor, int valueColor, int unitColor) {
        holder.title.setTextColor(titleColor);
        holder.value.setTextColor(valueColor);
        if (AppUtils.isCustomFontEnabled(this.context)) {
            holder.value.setTypeface(AppUtils.getCustomTypeface(this.context, Typeface.DEFAULT));
        } else {
            holder.value.setTypeface(Typeface.DEFAULT);
        }
        holder.unit.setTextColor(unitColor);
        holder.standValue.setTextColor(unitColor);
    }

    /**
     * Mirror of bindColors for the right-half views.
     */
    public final void bindRightColors(ViewHolder holder, int titleColor, int valueColor, int unitColor) {
        holder.title2.setTextColor(titleColor);
        holder.value2.setTextColor(valueColor);
        if (AppUtils.isCustomFontEnabled(this.context)) {
            holder.value2.setTypeface(AppUtils.getCustomTypeface(this.context, Typeface.DEFAULT));
        } else {
            holder.value2.setTypeface(Typeface.DEFAULT);
        }
        holder.unit2.setTextColor(unitColor);
        holder.standValue2.setTextColor(unitColor);
    }

    /**
     * Returns null for a null or empty list. A reading with an id matches the first sample whose
     * id equals it, ignoring case. A reading without one matches the first sample with an exactly
     * equal title and source unit. Parent ids are not checked here, unlike the sub-item lookup.
     */
    public static BasicSampleDataStreamBean findSampleFor(ArrayList<BasicSampleDataStreamBean> sampleList, BasicDataStreamBean dataStreamBean) {
        if (!(sampleList == null || sampleList.size() == 0)) {
            String id = dataStreamBean.getId();
            for (int i = 0; i < sampleList.size(); i++) {
                if (!TextUtils.isEmpty(id)
                        ? sampleList.get(i).getId().equalsIgnoreCase(id)
                        : sampleList.get(i).getTitle().equals(dataStreamBean.getTitle()) && sampleList.get(i).getSrcUnit().equals(dataStreamBean.getSrcUnit())) {
                    return sampleList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Matches only by id, ignoring case, and returns null for an empty id or list.
     */
    public static BasicSampleDataStreamBean findSampleById(ArrayList<BasicSampleDataStreamBean> sampleList, String id) {
        if (!(sampleList == null || sampleList.size() == 0 || TextUtils.isEmpty(id))) {
            for (int i = 0; i < sampleList.size(); i++) {
                if (sampleList.get(i).getId().equalsIgnoreCase(id)) {
                    return sampleList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Closes only the popup stored last; earlier popups that were replaced in the field cannot be
     * reached from here.
     */
    public final void dismissUnitPopup() {
        SpinnerPopup unitPopup = this.unitPopup;
        if (unitPopup != null) {
            unitPopup.dismiss();
        }
    }

    /**
     * Cached as the root view's tag. Unsuffixed fields hold the left half's views and fields
     * ending in 2 the right half's, plus the divider and the nested sub-item layout.
     */
    public final class ViewHolder {
        public TextView standValue2;
        public RelativeLayout grapRelative;
        public TextView enListTop;
        public TextView unit;
        public LinearLayout rightTextLayout;
        public LinearLayout leftTextLayout;
        public TextView checkBox;
        public LinearLayout subDataStreamLayout;
        public TextView grapBtn;
        public LinearLayout leftGrapLayout;
        public TextView title;
        public TextView enListTop2;
        public RelativeLayout grapRelative2;
        public TextView unit2;
        public LinearLayout rightGrapLayout;
        public TextView value;
        public TextView grapBtn2;
        public TextView value2;
        public TextView divLine;
        public TextView sysAbbr, sysAbbr2;
        public TextView title2, standValue;
    }

    /**
     * Receives the item index of a tapped graph area.
     */
    public interface RowClickListener {
        void onRowClick(int i);
    }
}
