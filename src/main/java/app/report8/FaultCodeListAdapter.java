/*
 * Renders one row per fault code for a diagnosis screen and decides, on every bind, which action
 * buttons each row shows and enables. getView picks a row layout from global app flags, caches its
 * views in a ViewHolder, then tests feature flags, the bean's own data and the listener fragment's
 * diagnose mode, dtcList bitmasks and uiType. Most buttons only report the view and row position
 * to the fragment's onItemButtonClick. The ISO and condition popups change the bean directly and
 * call notifyDataSetChanged, and a broadcast registered in the constructor also rebinds every row.
 * Fields such as translations, selectedPosition, searchEnabled and vehicleId are set from outside
 * and read on the next bind, and dismissPopups closes whatever popups the rows opened.
 */
package app.report8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.codeassist.DtcAssistHelper;
import app.diagnose.ui.DiagnoseBaseFragment;
import app.diagnose.ui.FaultCodeFragment;
import app.dialog.SpinnerPopup;
import app.lanvoria.FeatureGate;
import app.lanvoria.MaxFixLauncher;
import app.dialog.MessageDialog;
import app.motor.MotorActivationHelper;
import app.report2.EcuFileUtils;
import app.techdata.TechDataUtils;
import prefs.PreferenceHelper;
import app.diagnose4.DiagnoseController;
import app.haynes.HaynesMallConfig;
import fittings.FittingsProvider;
import fittings.FittingsSearch;
import obd.report.TranslationResult;
import repair.RepairUtil;
import shop.FittingsHome;
import state.DtcUiState;
import app.docs.TextFitter;
import app.util5.AppUtils;
import device.DeviceUtils;
import display.DensityUtils;
import app.util5.StringUtils;

import com.baidu.mobstat.StatService;
import com.renvenix.diagnosemodule.bean.BasicConditionFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Adapter showing one row per BasicFaultCodeBean. Every action button reports to
 * clickListener.onItemButtonClick(view, position). Click handlers and bind-time checks skip a
 * null listener.
 */
public final class FaultCodeListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Row index drawn as activated at the end of getView. It starts at -1, so no row is activated
     * until a caller sets it; rows are compared on each bind, so changing it needs a
     * notifyDataSetChanged to show.
     */
    public int selectedPosition;
    /**
     * Fragment that receives button clicks. Its isDiagnoseMode, dtcList, uiType, hasFreezeFrame
     * and getWindowPercent also drive layout choice and button visibility. It may be null: every
     * use is guarded, and then the freeze, data stream, repair and ISO buttons stay off.
     */
    public FaultCodeFragment clickListener;
    /**
     * Compared only in isHelpAvailable, where "730", "740" and "760" make help available without
     * checking the bean's help text. It starts as "" so none of them match by default.
     */
    public String vehicleId;
    /**
     * Gates three things in getView: the fittings search when only FittingsSearch is on, whether
     * the about-search button is enabled, and its visibility when about-search is limited.
     */
    public boolean searchEnabled;
    /**
     * Held by reference, so changes made by the caller show on the next bind. getCount treats null
     * as empty, but getView and isHelpAvailable index it directly and expect a valid position.
     */
    public ArrayList<BasicFaultCodeBean> faultCodes;
    /**
     * Maps a condition spinner TextView to the SpinnerPopup opened from it. Each spinner click
     * dismisses and clears every entry before adding its own, so the map holds at most one entry
     * after a click.
     */
    public final HashMap popupMap;
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Most recent ISO popup. Each ISO button click replaces it, so dismissPopups can reach only
     * the last one created.
     */
    public SpinnerPopup isoPopup;
    /**
     * Popup labels for the ISO switch. The order matters: the click handler treats position 1 as
     * "show ISO" and any other position as the default form.
     */
    public ArrayList changeOptions;

    /**
     * Optional lookup keyed by the raw content text of a bean. When it holds a non-empty entry for
     * that text, the entry is shown in place of the content.
     */
    public TranslationResult translations;

    /**
     * The list is kept by reference, not copied, and the context must be able to register
     * receivers. It is also cast to BaseActivity when a repair is started from a row.
     */
    public FaultCodeListAdapter(ArrayList arrayList, Context context) {
        // -1 matches no position, so no row starts out activated.
        this.selectedPosition = -1;
        this.vehicleId = "";
        this.searchEnabled = false;
        this.popupMap = new HashMap();
        this.changeOptions = new ArrayList();
        this.inflater = LayoutInflater.from(context);
        this.faultCodes = arrayList;
        this.context = context;
        // Filled fresh so the list holds exactly two labels, with the ISO label at index 1, which
        // is the index the ISO popup handler checks.
        this.changeOptions.clear();
        this.changeOptions.add(context.getString(R.string.dtc_change_sea));
        this.changeOptions.add(context.getString(R.string.dtc_change_iso));
        // refreshReceiver is a field initializer, so it is already set when the constructor body
        // runs even though it is declared further down. After registration, every broadcast with
        // this action rebinds all visible rows.
        context.registerReceiver(this.refreshReceiver, new IntentFilter("BeimaiDataRefresh"));
        // When repair is reported as supported, the list is handed to RepairUtil.joinFaultTitles
        // once, before any row is bound. Later list changes do not repeat this call.
        if (RepairUtil.isIRepairSupported(context)) {
            RepairUtil.joinFaultTitles(arrayList);
            int i = RepairUtil.NO_FAULT;
        }
    }

    /**
     * A null list counts as zero rows, so the list view never calls getView and never hits the
     * direct get in getView.
     */
    public int getCount() {
        ArrayList<BasicFaultCodeBean> arrayList = this.faultCodes;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Returns the position boxed as an Integer, not the bean. Callers that need the fault code
     * read faultCodes at that index.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    /**
     * Ids equal positions, so an id names a slot in the list, not a particular fault code, once
     * the list changes.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Holds views found once at inflation. Not every layout has every view: databaseButton,
     * techDataButton, lanvoriaDatabaseView, expandButton and repairGuideLayout are null-checked
     * before use.
     */
    public final class ViewHolder {
        public View stateLayout;
        public TextView titleView;
        public TextView valueView;
        public TextView statusView;
        public TextView accessorySearchView;
        public TextView freezeButton;
        public TextView helpButton;
        public TextView aboutSearchButton;
        public TextView dtcHelpButton;
        public TextView databaseButton;
        public TextView codeAssistButton;
        public TextView dsButton;
        public View motorLibraryButton;
        public TextView repairGuideButton;
        public TextView lanvoriaDatabaseView;
        public View repairGuideLayout;
        /**
         * Expected to be a RelativeLayout whose first child is an ImageView, because the ISO
         * branch of getView casts it that way to swap its icon.
         */
        public View isoChangeButton;
        public RelativeLayout expandButton;
        public RelativeLayout checkBoxLayout;
        public CheckBox checkBox;
        /**
         * Its children get equal widths only when it is a FlexboxLayout, and only outside pad mode
         * and the tenant layout.
         */
        public ViewGroup buttonLayout;
        public LinearLayout conditionLayout;
        /**
         * Plain TextView used as a dropdown: clicking it opens a SpinnerPopup anchored to it, and
         * the chosen condition label is written back into it.
         */
        public TextView conditionSpinner;
        public TextView techDataButton;
    }

    /**
     * Reuses the holder of a recycled row, so each branch below that can show a view or attach a
     * listener for one row has a matching branch that hides or disables it for the next. The order
     * of steps matters: later steps override earlier ones, for example the demo-mode hide after
     * freeze and data stream, and the visibility rules for about-search near the end.
     */
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Read without a bounds check, so i must lie in 0..getCount()-1, which the list view
        // guarantees for positions it asks for.
        final BasicFaultCodeBean basicFaultCodeBean = faultCodes.get(i);
        // Stays empty unless row numbering is on, in which case a bracketed 1-based index is
        // placed before the value text.
        String prefix = "";
        // Views are inflated and looked up only for a new row. A recycled row keeps the layout
        // chosen when it was first inflated, even if the global flags have changed since.
        if (view == null) {
            if (GDApplication.tenantSwitchTwo) {
                view = inflater.inflate(R.layout.item_list_faultcode_ourauto_2024, null);
                // When the listener reports a window percent of exactly 33, the portrait variant
                // replaces the first inflation. The first view is then discarded.
                if ((clickListener instanceof BaseFragment) && clickListener.getWindowPercent() == 33) {
                    view = inflater.inflate(R.layout.item_list_faultcode_ourauto_2024_port, null);
                }
            } else if (AppUtils.isMm5()) {
                view = inflater.inflate(R.layout.item_list_faultcode_mm5, null);
            } else if (AppUtils.isLanvoria() || GDApplication.throttle) {
                view = inflater.inflate(R.layout.item_list_faultcode_lanvoria, null);
            } else if (GDApplication.ourAuto) {
                view = inflater.inflate(R.layout.item_list_faultcode_ourauto, null);
            } else {
                view = inflater.inflate(R.layout.item_list_faultcode, null);
            }
            // findViewById returns null for any id the chosen layout lacks. Only databaseButton,
            // techDataButton, lanvoriaDatabaseView, expandButton and repairGuideLayout are
            // null-checked later.
            ViewHolder holder = new ViewHolder();
            holder.codeAssistButton = view.findViewById(R.id.btn_code_assist);
            holder.motorLibraryButton = view.findViewById(R.id.btn_motor_library);
            holder.stateLayout = view.findViewById(R.id.state_layout);
            holder.databaseButton = view.findViewById(R.id.database);
            holder.titleView = view.findViewById(androidx.core.R.id.title);
            holder.valueView = view.findViewById(R.id.value);
            holder.statusView = view.findViewById(R.id.statue);
            holder.accessorySearchView = view.findViewById(R.id.accessary_search);
            holder.checkBox = view.findViewById(R.id.cbox_item);
            holder.checkBoxLayout = view.findViewById(R.id.rl_cbox_item);
            // Label priority: the tenant layout blanks the text, then home fittings, then fittings
            // search. If none applies, the layout's own text is kept.
            if (GDApplication.tenantSwitchTwo) {
                holder.accessorySearchView.setText("");
            } else if (FittingsHome.isEnabled()) {
                holder.accessorySearchView.setText(R.string.homepage_fittings);
            } else if (FittingsSearch.isEnabled()) {
                holder.accessorySearchView.setText(R.string.homepage_smalleco_fittings_search);
            }
            holder.freezeButton = view.findViewById(R.id.btn_freeze);
            holder.dsButton = view.findViewById(R.id.btn_ds);
            holder.helpButton = view.findViewById(R.id.btn_help);
            // Uses the same two checks as the first shortcut in isHelpAvailable, so a relabelled
            // button is also enabled for single-code titles.
            if (EcuFileUtils.isSupportedDevice(context) && AppUtils.useAiDiagButton(context)) {
                holder.helpButton.setText(com.launch.core.R.string.ai_diag);
            }
            holder.aboutSearchButton = view.findViewById(R.id.about_search);
            holder.dtcHelpButton = view.findViewById(R.id.btn_dtc_help);
            holder.repairGuideButton = view.findViewById(R.id.btn_repair_guide);
            TextView fittingSearchView = view.findViewById(R.id.tv_fittingsearch);
            // The lookup result is stored in the holder and passed to applyHdTitle in one
            // expression. It can be null on layouts without this view.
            MaxFixLauncher.applyHdTitle(holder.lanvoriaDatabaseView = (TextView) view.findViewById(R.id.tv_lanvoria_database));
            holder.repairGuideLayout = view.findViewById(R.id.repair_guide);
            holder.isoChangeButton = view.findViewById(R.id.im_chage);
            holder.expandButton = view.findViewById(R.id.im_open);
            holder.buttonLayout = view.findViewById(R.id.button_layout);
            holder.conditionLayout = view.findViewById(R.id.ll_contion);
            holder.conditionSpinner = view.findViewById(R.id.contion_spinner);
            holder.techDataButton = view.findViewById(R.id.tech_data);
            // On the mm5 layout the action buttons are drawn as underlined links.
            if (AppUtils.isMm5()) {
                // underline the action buttons
                holder.accessorySearchView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.freezeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.dsButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.codeAssistButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.lanvoriaDatabaseView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.helpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.dtcHelpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.aboutSearchButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.repairGuideButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // Paint.setFlags replaces the whole flag set, so the underline calls above cleared
                // anti-aliasing. It has to be turned back on after them.
                holder.accessorySearchView.getPaint().setAntiAlias(true);
                holder.freezeButton.getPaint().setAntiAlias(true);
                holder.dsButton.getPaint().setAntiAlias(true);
                holder.codeAssistButton.getPaint().setAntiAlias(true);
                holder.lanvoriaDatabaseView.getPaint().setAntiAlias(true);
                holder.helpButton.getPaint().setAntiAlias(true);
                holder.dtcHelpButton.getPaint().setAntiAlias(true);
                holder.aboutSearchButton.getPaint().setAntiAlias(true);
                holder.repairGuideButton.getPaint().setAntiAlias(true);
            }
            // The tenant layout gives title, value and status one shared text size, read once from
            // the sp_16 dimension.
            if (GDApplication.tenantSwitchTwo) {
                int textSize = DeviceUtils.getDimensionSize(context, R.dimen.sp_16);
                float size = textSize;
                holder.titleView.setTextSize(size);
                holder.valueView.setTextSize(size);
                holder.statusView.setTextSize(size);
            }
            // Stores the holder so later binds of this recycled view skip inflation and every
            // lookup.
            view.setTag(holder);
        }
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Checkboxes appear only in multi-select mode and only when the no-DTC state is not set.
        // Both flags are static and are read on every bind.
        if (FaultCodeFragment.isMultiSelect && !DiagnoseConstants.IS_SET_NO_DTC) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.checkBoxLayout.setVisibility(View.GONE);
        }
        // Set from the bean on each bind, so a recycled row never shows the checked state of the
        // row it last displayed. The click only forwards the view and position.
        viewHolder.checkBox.setChecked(basicFaultCodeBean.isChoiced());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                FaultCodeFragment listener = clickListener;
                if (listener != null) {
                    listener.onItemButtonClick(v, i);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        DtcUiState.refresh();
        Boolean showSearch;
        if (!GDApplication.tenantSwitchTwo) {
            // Outside the tenant layout, search shows when FittingsProvider or FittingsHome is on,
            // or when FittingsSearch is on and the listener is in diagnose mode and searchEnabled
            // is true. Even then it is hidden in the no-DTC state. For example, with only
            // FittingsSearch on and searchEnabled false, the condition picks FALSE.
            showSearch = !FittingsProvider.isEnabled() && !FittingsHome.isEnabled()
                    && (!FittingsSearch.isEnabled() || clickListener == null || !clickListener.isDiagnoseMode || !searchEnabled) ? Boolean.FALSE
                    : Boolean.valueOf(!DiagnoseConstants.IS_SET_NO_DTC);
            // A stored preference can turn the button off. It defaults to true, so a missing key
            // leaves the result above unchanged.
            if (!PreferenceHelper.getInstance(context).getBoolean("is_provides_search", true)) {
                showSearch = Boolean.FALSE;
            }
        } else {
            showSearch = Boolean.FALSE;
        }
        // Unboxed here. Both branches above assign a non-null Boolean, so the unboxing cannot
        // fail.
        if (showSearch) {
            viewHolder.accessorySearchView.setVisibility(View.VISIBLE);
            viewHolder.accessorySearchView.setEnabled(true);
            viewHolder.accessorySearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!GDApplication.tenantSwitchTwo) {
                        // Runs a fittings search on the raw, untrimmed title before forwarding the
                        // click to the fragment.
                        FittingsSearch.search(context, basicFaultCodeBean.getTitle());
                    }
                    FaultCodeFragment listener = clickListener;
                    if (listener != null) {
                        listener.onItemButtonClick(v, i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.accessorySearchView.setEnabled(false);
            viewHolder.accessorySearchView.setVisibility(View.GONE);
        }
        // The database button needs a local database and must not be in the no-DTC state. With the
        // mall enabled outside the tenant layout, its label is replaced; otherwise it keeps the
        // layout text.
        if (HaynesMallConfig.hasLocalDatabase(context)) {
            if (!DiagnoseConstants.IS_SET_NO_DTC) {
                viewHolder.databaseButton.setVisibility(View.VISIBLE);
                if (HaynesMallConfig.isMallEnabled() && !GDApplication.tenantSwitchTwo) {
                    viewHolder.databaseButton.setText(R.string.x431_fix);
                }
                viewHolder.databaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        FaultCodeFragment listener = clickListener;
                        if (listener != null) {
                            listener.onItemButtonClick(v, i);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (viewHolder.databaseButton != null) {
                viewHolder.databaseButton.setVisibility(View.GONE);
            }
        } else if (viewHolder.databaseButton != null) {
            viewHolder.databaseButton.setVisibility(View.GONE);
        }
        // Shown only for the user type TechDataUtils reports and only outside the no-DTC state.
        // Otherwise it is hidden when the layout has it.
        if (TechDataUtils.isItalianSerialUser(context) && !DiagnoseConstants.IS_SET_NO_DTC) {
            viewHolder.techDataButton.setVisibility(View.VISIBLE);
            viewHolder.techDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    FaultCodeFragment listener = clickListener;
                    if (listener != null) {
                        listener.onItemButtonClick(v, i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (viewHolder.techDataButton != null) {
            viewHolder.techDataButton.setVisibility(View.GONE);
        }
        // Only enabling is decided here; whether the button is visible is decided near the end of
        // getView.
        if (searchEnabled && !DiagnoseConstants.IS_SET_NO_DTC) {
            viewHolder.aboutSearchButton.setEnabled(true);
            viewHolder.aboutSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
                    // Analytics event label is the trimmed title and the stored serial number
                    // joined by "-". For example, title " P0300 " with serial "123" gives
                    // "P0300-123".
                    StatService.onEvent(context, "about_search", basicFaultCodeBean.getTitle().trim() + "-" + serialNo);
                    FaultCodeFragment listener = clickListener;
                    if (listener != null) {
                        listener.onItemButtonClick(v, i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.aboutSearchButton.setEnabled(false);
        }

        // freeze frame: supported by the system buttons, the DTC list or the item itself
        FaultCodeFragment freezeFragment = clickListener;
        boolean freezeSupported = false;
        if (freezeFragment != null && freezeFragment.isDiagnoseMode) {
            if (SysListTopViewUtils.getInstance().isOnLineDTCWithJson()) {
                boolean found = false;
                for (int index = 0; index < freezeFragment.dtcList.size(); index++) {
                    int dtcBtnType = freezeFragment.dtcList.get(index).getDtcBtnType();
                    int flag = SysListTopViewUtils.SS_TCODE_FRZ;
                    // (value & flag) == flag is true only when every bit of flag is set in value.
                    if ((dtcBtnType & flag) == flag) {
                        found = true;
                        break;
                    }
                }
                freezeSupported = found || freezeFragment.uiType.equals("710");
            } else if (SysListTopViewUtils.getInstance().isDtcFromType115()) {
                int btnTypeInSystemDTC = SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC();
                int flag = SysListTopViewUtils.SS_TCODE_FRZ;
                freezeSupported = (btnTypeInSystemDTC & flag) == flag;
            } else {
                freezeSupported = freezeFragment.uiType.equals("710");
            }
        }
        // Study diagnosis hides freeze for every row. A row can also qualify through its own
        // freeze data even when the system reports no freeze support.
        if ((freezeSupported || basicFaultCodeBean.hasFreeze()) && !DiagnoseConstants.isStudyDiag) {
            // Only the mm5 layout toggles visibility; the other layouts keep the button visible
            // and just enable or disable it.
            if (AppUtils.isMm5()) {
                viewHolder.freezeButton.setVisibility(View.VISIBLE);
            }
            // Visible but greyed out unless the fragment reports a freeze frame for this exact
            // position.
            viewHolder.freezeButton.setEnabled(clickListener != null && clickListener.hasFreezeFrame(i));
            viewHolder.freezeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
                    StatService.onEvent(context, "Freeze_frame", basicFaultCodeBean.getTitle().trim() + "-" + serialNo);
                    FaultCodeFragment listener = clickListener;
                    if (listener != null) {
                        listener.onItemButtonClick(v, i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (AppUtils.isMm5()) {
            viewHolder.freezeButton.setVisibility(View.GONE);
        } else {
            viewHolder.freezeButton.setEnabled(false);
        }

        // Data stream has no uiType fallback, unlike freeze: outside the online JSON and type-115
        // modes it stays hidden.
        FaultCodeFragment dsFragment = clickListener;
        if (dsFragment != null && dsFragment.isDiagnoseMode) {
            boolean dsSupported = false;
            if (SysListTopViewUtils.getInstance().isOnLineDTCWithJson()) {
                for (int index = 0; index < dsFragment.dtcList.size(); index++) {
                    int dtcBtnType = dsFragment.dtcList.get(index).getDtcBtnType();
                    int flag = SysListTopViewUtils.SS_TCODE_RDS;
                    if ((dtcBtnType & flag) == flag) {
                        dsSupported = true;
                        break;
                    }
                }
            } else if (SysListTopViewUtils.getInstance().isDtcFromType115()) {
                int btnTypeInSystemDTC = SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC();
                int flag = SysListTopViewUtils.SS_TCODE_RDS;
                if ((btnTypeInSystemDTC & flag) == flag) {
                    dsSupported = true;
                }
            }
            // Supported means at least one code allows it, so the button shows on every row.
            // Whether it is enabled is then worked out per row.
            if (dsSupported && !DiagnoseConstants.isStudyDiag) {
                viewHolder.dsButton.setVisibility(View.VISIBLE);
                boolean dsEnabled;
                if (SysListTopViewUtils.getInstance().isOnLineDTCWithJson()) {
                    // Reads dtcList at the adapter position, so dtcList must be index-aligned with
                    // faultCodes and hold at least i + 1 entries.
                    int dtcBtnType = dsFragment.dtcList.get(i).getDtcBtnType();
                    int flag = SysListTopViewUtils.SS_TCODE_RDS;
                    dsEnabled = (dtcBtnType & flag) == flag;
                } else if (!SysListTopViewUtils.getInstance().isDtcFromType115()) {
                    dsEnabled = false;
                } else {
                    int btnTypeInSystemDTC = SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC();
                    int flag = SysListTopViewUtils.SS_TCODE_RDS;
                    dsEnabled = (btnTypeInSystemDTC & flag) == flag;
                }
                viewHolder.dsButton.setEnabled(dsEnabled);
                viewHolder.dsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        FaultCodeFragment listener = clickListener;
                        if (listener != null) {
                            listener.onItemButtonClick(v, i);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewHolder.dsButton.setVisibility(View.GONE);
            }
        } else {
            viewHolder.dsButton.setVisibility(View.GONE);
        }
        // Demo mode hides freeze and data stream whatever the checks above decided.
        if (DiagnoseController.getInstance().isDemoMode()) {
            viewHolder.freezeButton.setVisibility(View.GONE);
            viewHolder.dsButton.setVisibility(View.GONE);
        }
        // The tenant layout never shows repair guide.
        if (!GDApplication.tenantSwitchTwo) {
            FaultCodeFragment repairFragment = clickListener;
            if (repairFragment != null && repairFragment.isDiagnoseMode) {
                boolean repairSupported = false;
                // In the online JSON and type-115 modes, the system-level RPG bit makes repair
                // guide available for every row. Without it, any dtcList entry carrying the bit is
                // enough.
                if (SysListTopViewUtils.getInstance().isDtcFromType115()
                        || SysListTopViewUtils.getInstance().isOnLineDTCWithJson()) {
                    int btnTypeInSystemDTC = SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC();
                    int flag = SysListTopViewUtils.SS_TCODE_RPG;
                    if ((btnTypeInSystemDTC & flag) != flag) {
                        for (int index = 0; index < repairFragment.dtcList.size(); index++) {
                            int dtcBtnType = repairFragment.dtcList.get(index).getDtcBtnType();
                            if ((dtcBtnType & flag) == flag) {
                                repairSupported = true;
                                break;
                            }
                        }
                    } else {
                        repairSupported = true;
                    }
                }
                if (repairSupported && !DiagnoseConstants.isStudyDiag) {
                    viewHolder.repairGuideButton.setVisibility(View.VISIBLE);
                    boolean repairEnabled;
                    // Enabling follows the same rule per row: the system bit enables every row,
                    // otherwise only rows whose own dtcList entry has the bit are enabled.
                    if (SysListTopViewUtils.getInstance().isDtcFromType115()
                            || SysListTopViewUtils.getInstance().isOnLineDTCWithJson()) {
                        int btnTypeInSystemDTC = SysListTopViewUtils.getInstance().getBtnTypeInSystemDTC();
                        int flag = SysListTopViewUtils.SS_TCODE_RPG;
                        if ((btnTypeInSystemDTC & flag) != flag) {
                            int dtcBtnType = repairFragment.dtcList.get(i).getDtcBtnType();
                            repairEnabled = (dtcBtnType & flag) == flag;
                        } else {
                            repairEnabled = true;
                        }
                    } else {
                        repairEnabled = false;
                    }
                    viewHolder.repairGuideButton.setEnabled(repairEnabled);
                    viewHolder.repairGuideButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            FaultCodeFragment listener = clickListener;
                            if (listener != null) {
                                listener.onItemButtonClick(v, i);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    viewHolder.repairGuideButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.repairGuideButton.setVisibility(View.GONE);
            }
        } else {
            viewHolder.repairGuideButton.setVisibility(View.GONE);
        }
        if (DiagnoseController.getInstance().isDemoMode()) {
            viewHolder.freezeButton.setVisibility(View.GONE);
            viewHolder.dsButton.setVisibility(View.GONE);
        }
        // The ISO switch needs a listener in diagnose mode, a bean that allows switching, and a
        // session that is not study diagnosis.
        FaultCodeFragment isoFragment = clickListener;
        if (isoFragment != null && isoFragment.isDiagnoseMode && basicFaultCodeBean.isCanChangeISO() && !DiagnoseConstants.isStudyDiag) {
            if (GDApplication.ourAuto || AppUtils.isMm5()) {
                ((ImageView) ((RelativeLayout) viewHolder.isoChangeButton).getChildAt(0)).setImageResource(R.drawable.dtc_iso_change);
            }
            viewHolder.isoChangeButton.setVisibility(View.VISIBLE);
            final View isoAnchor = viewHolder.isoChangeButton;
            isoAnchor.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A new popup is built on every click and stored in isoPopup, replacing any
                    // earlier reference.
                    isoPopup = new SpinnerPopup(context);
                    isoPopup.init();
                    // The width is fixed at 150 dp, converted to pixels for this screen.
                    isoPopup.popupWidth = (int) DensityUtils.dpToPx(150.0F, context);
                    SpinnerPopup popup = isoPopup;
                    popup.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            // Position 1 (the ISO label) turns ISO display on, and position 0
                            // turns it off. The rebind then shows the ISO title and context for
                            // this bean.
                            basicFaultCodeBean.setShowISO(position == 1);
                            notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                        }
                    };
                    View anchor = isoAnchor;
                    ArrayList options = changeOptions;
                    if (anchor != null && options != null) {
                        popup.listView.setAdapter(new ArrayAdapter(popup.context, R.layout.simple_spinner_item, options));
                        Adapter adapter = popup.listView.getAdapter();
                        if (adapter != null) {
                            // Measures the first option row with unspecified size (0, 0) to get
                            // its natural height. The popup height is worked out from that height.
                            View itemView = adapter.getView(0, null, popup.listView);
                            itemView.measure(0, 0);
                            int measuredHeight = itemView.getMeasuredHeight();
                            if (measuredHeight > 0) {
                                // at most four rows, one pixel between rows
                                if (options.size() < 4 && options.size() > 0) {
                                    int rowsHeight = options.size() * measuredHeight;
                                    popup.popupHeight = options.size() - 1 + rowsHeight;
                                } else if (options.size() >= 4) {
                                    popup.popupHeight = measuredHeight * 4 + 3;
                                }
                            }
                        }
                        // Fixes the list to the computed size before showing, so the list cannot
                        // grow past the height used in the placement test below.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(popup.popupWidth, popup.popupHeight);
                        popup.listView.setLayoutParams(params);
                        int[] location = new int[2];
                        anchor.getLocationOnScreen(location);
                        // Space below is the screen height minus the anchor's top y. In pad mode
                        // the status bar height is also taken off.
                        int spaceBelow = popup.context.getResources().getDisplayMetrics().heightPixels - location[1];
                        int available = GDApplication.isPadMode ? spaceBelow - popup.getStatusBarHeight(popup.context) : spaceBelow;
                        // The popup opens below the anchor only if the anchor height, the popup
                        // height and a 10 px margin fit. Example: screen 1920, anchor top 1700,
                        // anchor 60 px, popup 97 px: 220 ≥ 167, so below. With the anchor top at
                        // 1800: 120 < 167, so above.
                        if (available < anchor.getMeasuredHeight() + popup.popupHeight + 10) {
                            // not enough room below: show above the anchor
                            int left = location[0] - popup.popupWidth;
                            // Placing the top at anchor top minus popup height makes the popup's
                            // bottom edge meet the anchor's top.
                            popup.popupWindow.showAtLocation(anchor, 0, anchor.getWidth() + left, location[1] - popup.popupHeight);
                        } else {
                            int left = location[0] - popup.popupWidth;
                            // Placing the top at anchor top plus anchor height puts the popup
                            // directly under the anchor.
                            popup.popupWindow.showAtLocation(anchor, 0, anchor.getWidth() + left, anchor.getHeight() + location[1]);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.isoChangeButton.setVisibility(View.GONE);
        }
        // Help stays visible but is disabled when isHelpAvailable rejects this row. Only the
        // enabled state is set here.
        if (isHelpAvailable(i)) {
            viewHolder.helpButton.setEnabled(true);
            viewHolder.helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
                    StatService.onEvent(context, "help", basicFaultCodeBean.getTitle().trim() + "-" + serialNo);
                    FaultCodeFragment listener = clickListener;
                    if (listener != null) {
                        listener.onItemButtonClick(v, i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.helpButton.setEnabled(false);
        }
        // Code assist and motor library both decide visibility by the trimmed title, so leading or
        // trailing spaces in the bean do not matter.
        if (DtcAssistHelper.getInstance(context).hasCodeAssist(basicFaultCodeBean.getTitle().trim())) {
            viewHolder.codeAssistButton.setVisibility(View.VISIBLE);
            viewHolder.codeAssistButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    FaultCodeFragment listener = clickListener;
                    if (listener != null) {
                        listener.onItemButtonClick(v, i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.codeAssistButton.setVisibility(View.GONE);
        }
        if (MotorActivationHelper.getInstance(context).shouldShowPrompt(basicFaultCodeBean.getTitle().trim())) {
            viewHolder.motorLibraryButton.setVisibility(View.VISIBLE);
            viewHolder.motorLibraryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    FaultCodeFragment listener = clickListener;
                    if (listener != null) {
                        listener.onItemButtonClick(v, i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.motorLibraryButton.setVisibility(View.GONE);
        }
        // The condition picker appears only for condition beans with at least two conditions; with
        // one condition there is nothing to choose.
        if (basicFaultCodeBean instanceof BasicConditionFaultCodeBean
                && ((BasicConditionFaultCodeBean) basicFaultCodeBean).getArrCondition().size() > 1) {
            BasicConditionFaultCodeBean conditionBean = (BasicConditionFaultCodeBean) basicFaultCodeBean;
            viewHolder.conditionLayout.setVisibility(View.VISIBLE);
            final TextView conditionSpinner = viewHolder.conditionSpinner;
            // Shows the label at the stored current index, so getCurrConditionSn must be a valid
            // index into getArrCondition.
            conditionSpinner.setText((CharSequence) conditionBean.getArrCondition().get(conditionBean.getCurrConditionSn()));
            viewHolder.conditionSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Closes any open condition popup, from this row or another, before opening a
                    // new one. Only one condition popup is open at a time.
                    if (popupMap.size() != 0) {
                        for (TextView key : (Set<TextView>) popupMap.keySet()) {
                            ((SpinnerPopup) popupMap.get(key)).dismiss();
                        }
                    }
                    popupMap.clear();
                    SpinnerPopup popup = new SpinnerPopup(context);
                    popup.init();
                    // Keyed by the spinner so dismissPopups can close this popup later.
                    popupMap.put(conditionSpinner, popup);
                    popup.popupWidth = conditionSpinner.getWidth();
                    popup.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            // The chosen index selects both the label and the matching entry of
                            // getArrDTC, so the two lists must be parallel. CopyDTCValue copies
                            // that entry into the bean, and the rebind then shows its title, value
                            // and status.
                            conditionSpinner.setText((CharSequence) ((BasicConditionFaultCodeBean) basicFaultCodeBean).getArrCondition().get(position));
                            ((BasicConditionFaultCodeBean) basicFaultCodeBean).setCurrConditionSn(position);
                            basicFaultCodeBean.CopyDTCValue(((BasicConditionFaultCodeBean) basicFaultCodeBean).getArrDTC().get(position));
                            notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                        }
                    };
                    popup.show(conditionSpinner, ((BasicConditionFaultCodeBean) basicFaultCodeBean).getArrCondition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.conditionLayout.setVisibility(View.GONE);
        }
        basicFaultCodeBean.getId();
        // Shows the ISO title when ISO display is on, otherwise the trimmed standard title.
        viewHolder.titleView.setText(basicFaultCodeBean.isShowISO() ? basicFaultCodeBean.getTitleISO() : basicFaultCodeBean.getTitle().trim());
        String content = basicFaultCodeBean.getContext();
        // The ISO context replaces the standard text only when it is non-empty; otherwise the
        // standard context is kept.
        if (basicFaultCodeBean.isShowISO() && !TextUtils.isEmpty(basicFaultCodeBean.getContextISO())) {
            content = basicFaultCodeBean.getContextISO();
        }
        // When numbering is on, the prefix is built from "[", i + 1 and "]", so the first row gets
        // "[1]" and the fifth "[5]".
        if (AppUtils.isShowDtcIndex(context)) {
            prefix = abbi.io.abbisdk.b0_2.builderOf("[").append(i + 1).append("]").toString();
        }
        String valueText;
        // Both the literal "CONSULT HANDBOOK" and its localized string are shown as the localized
        // string after the prefix. Any other text is first looked up in translations by its raw
        // content, and a non-empty translation wins.
        if (!content.equals("CONSULT HANDBOOK") && !content.equals(context.getString(R.string.diagnose_consult_handbook))) {
            TranslationResult result = translations;
            StringBuilder builder;
            if (result != null && result.getMap() != null && !TextUtils.isEmpty((CharSequence) translations.getMap().get(content))) {
                builder = abbi.io.abbisdk.b0_2.builderOf(prefix);
                builder.append(translations.getMap().get(content));
            } else {
                builder = abbi.io.abbisdk.b0_2.builderOf(prefix, content);
            }
            valueText = builder.toString();
        } else {
            StringBuilder builder = abbi.io.abbisdk.b0_2.builderOf(prefix);
            valueText = abbi.io.abbisdk.n0_2.appendStringResToString(context, R.string.diagnose_consult_handbook, builder);
        }
        // The value text, including any prefix, is kept in fullText for the expand dialog below.
        viewHolder.valueView.setText(valueText);
        if (!GDApplication.tenantSwitchTwo) {
            final String fullText = valueText;
            // post runs after layout, when getLineCount reflects the real wrapping; before layout
            // it would not. The holder is captured, so a row recycled before this runs gets the
            // result for its current content.
            viewHolder.valueView.post(new Runnable() {
                @Override
                public void run() {
                    // long texts get a button that opens them in a dialog
                    int lineCount = viewHolder.valueView.getLineCount();
                    // More than two lines reveals a button that opens the full text in a dialog.
                    // The text is parsed as HTML there and can be selected.
                    if (lineCount > 2) {
                        if (viewHolder.expandButton != null) {
                            viewHolder.expandButton.setVisibility(View.VISIBLE);
                            viewHolder.expandButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    MessageDialog dialog = new MessageDialog(context);
                                    TextView messageView = dialog.findViewById(R.id.dialog_message);
                                    ((LinearLayout) dialog.findViewById(R.id.view_title)).setVisibility(View.GONE);
                                    messageView.setText(Html.fromHtml(fullText));
                                    messageView.setTextIsSelectable(true);
                                    messageView.setMinWidth(240);
                                    messageView.setMinHeight(180);
                                    messageView.setGravity(Gravity.CENTER);
                                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_large_B));
                                    dialog.show();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    } else if (viewHolder.expandButton != null) {
                        viewHolder.expandButton.setVisibility(View.GONE);
                        viewHolder.expandButton.setOnClickListener(null);
                    }
                    // spread the visible buttons evenly, at most four per row
                    ViewGroup buttons = viewHolder.buttonLayout;
                    // Phone layouts with a Flexbox button row share the row width equally among
                    // the visible buttons.
                    if (!GDApplication.isPadMode && !GDApplication.tenantSwitchTwo && buttons instanceof FlexboxLayout) {
                        int measuredWidth = buttons.getMeasuredWidth();
                        if (measuredWidth > 0) {
                            int columns = 4;
                            int visibleCount = 0;
                            for (int index = 0; index < buttons.getChildCount(); index++) {
                                if (buttons.getChildAt(index).getVisibility() == View.VISIBLE) {
                                    visibleCount++;
                                }
                            }
                            // Uses at most four columns, fewer when fewer buttons are visible.
                            // With none visible the width step is skipped, so there is no division
                            // by zero.
                            if (4 > visibleCount) {
                                columns = visibleCount;
                            }
                            if (columns != 0) {
                                // Every visible child's horizontal margins are taken from the
                                // inner width. Example: width 1000, padding 20 + 20, three buttons
                                // with 10 + 10 margins gives 960 − 60 = 900, so each button is 900
                                // / 3 − 2 = 298.
                                int freeWidth = measuredWidth - buttons.getPaddingLeft() - buttons.getPaddingRight();
                                for (int index = 0; index < buttons.getChildCount(); index++) {
                                    View childAt = buttons.getChildAt(index);
                                    if (childAt.getVisibility() == View.VISIBLE) {
                                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                                        freeWidth = freeWidth - layoutParams.leftMargin - layoutParams.rightMargin;
                                    }
                                }
                                // Taking two pixels off each width leaves room for integer
                                // rounding, so the buttons still fit one row.
                                int itemWidth = freeWidth / columns - 2;
                                for (int index = 0; index < buttons.getChildCount(); index++) {
                                    View childAt = buttons.getChildAt(index);
                                    if (childAt.getVisibility() == View.VISIBLE) {
                                        ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                                        layoutParams.width = itemWidth;
                                        childAt.setLayoutParams(layoutParams);
                                    }
                                }
                                buttons.requestLayout();
                                buttons.invalidate();
                            }
                        }
                    }
                }
            });
        }
        // In remote or replay sessions without an active diagnose listener, these buttons are
        // disabled; their visibility does not change.
        if ((MainActivity.isRemoteDiag || MainActivity.isReplayMode) && (clickListener == null || !clickListener.isDiagnoseMode)) {
            viewHolder.accessorySearchView.setEnabled(false);
            viewHolder.freezeButton.setEnabled(false);
            viewHolder.dsButton.setEnabled(false);
            viewHolder.aboutSearchButton.setEnabled(false);
            if (viewHolder.lanvoriaDatabaseView != null) {
                viewHolder.lanvoriaDatabaseView.setEnabled(false);
            }
            viewHolder.helpButton.setEnabled(false);
            viewHolder.dtcHelpButton.setEnabled(false);
        }
        String status = basicFaultCodeBean.getStatus();
        if (!StringUtils.isEmpty(status)) {
            viewHolder.statusView.setText(status);
        }
        if (GDApplication.throttle) {
            abbi.io.abbisdk.q0_2.setTextColorRes(context, R.color.black, viewHolder.valueView);
        }
        if (AppUtils.isLanvoria()) {
            viewHolder.helpButton.setVisibility(View.GONE);
        } else if (!GDApplication.throttle && !GDApplication.tenantSwitchTwo) {
            // The stripe and title colour cycle with the position, not the data: i % 3 of 0 gives
            // blue, 1 green, 2 red. For example, row 4 gives 1, so green.
            int colorIndex = i % 3;
            if (colorIndex == 0) {
                viewHolder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_blue);
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.center_blue));
            } else if (colorIndex != 1) {
                viewHolder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_red);
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.center_red));
            } else {
                viewHolder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_green);
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.center_green));
            }
        }
        // The red theme overrides the stripe and title colour chosen above, so it has to run after
        // them.
        if (GDApplication.isRedTheme) {
            viewHolder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_red);
            abbi.io.abbisdk.q0_2.setTextColorRes(context, R.color.center_red, viewHolder.titleView);
        }
        // Created only for its effect on the view; the TextFitter is not stored.
        new TextFitter(viewHolder.titleView, false, false);
        // Sets the status again without the empty check above, so an empty status also clears the
        // text left on a recycled row.
        viewHolder.statusView.setText(basicFaultCodeBean.getStatus());
        new TextFitter(viewHolder.statusView, false, false);
        // Set on every bind, so recycled views lose the activated state unless they now show the
        // selected row.
        view.setActivated(selectedPosition == i);
        // About-search visibility is decided in steps, with later steps winning: a feature gate or
        // web search support shows it, limited mode ties it to searchEnabled, and smart cloud
        // search always hides it.
        viewHolder.aboutSearchButton.setVisibility(FeatureGate.isFeatureEnabled() || androidx.appcompat.app.v_2.isWebSearchSupported() ? View.VISIBLE : View.GONE);
        if (AppUtils.isAboutSearchLimited(context)) {
            viewHolder.aboutSearchButton.setVisibility(searchEnabled ? View.VISIBLE : View.GONE);
        }
        androidx.appcompat.app.v_2.isDtcHelpSupported();
        // The DTC help button is hidden on every row.
        viewHolder.dtcHelpButton.setVisibility(View.GONE);
        if (FeatureGate.isFeatureEnabled()) {
            viewHolder.aboutSearchButton.setText(R.string.lanvoria_google_search);
        }
        if (AppUtils.isSmartCloudSearch(context)) {
            viewHolder.aboutSearchButton.setText(context.getString(R.string.smart_cloud_search));
            viewHolder.aboutSearchButton.setVisibility(View.GONE);
        }
        // Visibility follows MaxFix availability. The click logs an analytics event with the
        // trimmed title and serial, then forwards the click to the fragment.
        if (viewHolder.lanvoriaDatabaseView != null) {
            viewHolder.lanvoriaDatabaseView.setVisibility(MaxFixLauncher.isMaxFixAvailable() ? View.VISIBLE : View.GONE);
            viewHolder.lanvoriaDatabaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
                    StatService.onEvent(context, "lanvoria_database", basicFaultCodeBean.getTitle().trim() + "-" + serialNo);
                    FaultCodeFragment listener = clickListener;
                    if (listener != null) {
                        listener.onItemButtonClick(v, i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // This hide comes after the earlier search visibility logic, so it wins over it.
        if (AppUtils.isHideAccessorySearch(context)) {
            viewHolder.accessorySearchView.setVisibility(View.GONE);
        }
        // Looked up on each bind rather than cached in the holder. It is null on layouts without
        // this id.
        View guideButton = view.findViewById(R.id.btn_guide);
        // When repair is not supported, nothing here touches these views. They keep whatever state
        // they had, which for a new row is the layout default.
        if (RepairUtil.isIRepairSupported(context)) {
            if (viewHolder.repairGuideLayout != null) {
                viewHolder.repairGuideLayout.setVisibility(View.VISIBLE);
                viewHolder.repairGuideLayout.setEnabled(true);
            }
            if (guideButton != null) {
                guideButton.setEnabled(true);
            }
            if (viewHolder.repairGuideLayout != null) {
                viewHolder.repairGuideLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // In search mode the fragment receives the about-search button rather than
                        // the clicked layout, so the click is handled as an about-search.
                        // Otherwise a repair starts with the raw title, which needs the context to
                        // be a BaseActivity.
                        if (AppUtils.isRepairGuideAsSearch(context)) {
                            String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
                            StatService.onEvent(context, "about_search", basicFaultCodeBean.getTitle().trim() + "-" + serialNo);
                            FaultCodeFragment listener = clickListener;
                            if (listener != null) {
                                listener.onItemButtonClick(viewHolder.aboutSearchButton, i);
                            }
                        } else {
                            RepairUtil.startRepair((BaseActivity) context, basicFaultCodeBean.getTitle());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Registered in the constructor without a handler, so onReceive runs on the main thread, where
     * notifyDataSetChanged must be called.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            Log.e("lx", "FaultCodeShowListAdapter---BroadcastReceiver");
            FaultCodeListAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * Checks, in order: help disabled or study mode gives false. A supported device using the AI
     * button, with a non-empty title that holds no ASCII or full-width comma, gives true.
     * vehicleId "730", "740" or "760" gives true. Otherwise the result depends on the bean's help
     * text with spaces removed, so help " " gives false.
     */
    public final boolean isHelpAvailable(int pos) {
        if (!AppUtils.isHelpDisabled(this.context) && !DiagnoseConstants.isStudyDiag) {
            if (EcuFileUtils.isSupportedDevice(context) && AppUtils.useAiDiagButton(context) && !TextUtils.isEmpty(faultCodes.get(pos).getTitle())
                    && !faultCodes.get(pos).getTitle().contains(",") && !faultCodes.get(pos).getTitle().contains("\uff0c")) {
                return true;
            }
            if (!this.vehicleId.equals("730") && !this.vehicleId.equals("740") && !this.vehicleId.equals("760")) {
                ArrayList<BasicFaultCodeBean> codes = this.faultCodes;
                // Only this last path checks bounds, returning false for a position past the end.
                // The AI path above indexes the list directly.
                if (codes != null && pos <= codes.size() - 1) {
                    return !TextUtils.isEmpty(faultCodes.get(pos).getHelp().replace(" ", ""));
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Closes the latest ISO popup and every condition popup still in the map. isoPopup and the map
     * entries stay as they are; the next condition click clears the map.
     */
    public final void dismissPopups() {
        if (isoPopup != null) {
            isoPopup.dismiss();
        }
        if (popupMap.size() != 0) {
            for (Object item : popupMap.keySet()) {
                ((SpinnerPopup) popupMap.get(item)).dismiss();
            }
        }
    }
}
