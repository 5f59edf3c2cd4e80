/*
 * Shows a tire-sensor screen for up to six tires in one of two modes, chosen by diagType "0"
 * (program bean) or "1" (learn bean). The screen is a tab pager whose current page holds a car
 * diagram of clickable tire labels, plus either a readings table or learning instruction texts.
 * onAttach unpacks the bean and any saved unit indexes, onActivityCreated builds the pages and
 * wires the current one, and taps, swipes, bottom buttons and back become byte frames that
 * sendCommand sends under code "93". selectedTire (1-based), currentTab and the four unit indexes
 * are shared state that refreshTireTable reads on every rebuild. On connector devices each tire
 * selection is also sent as a text command, and configuration changes rebuild the screen through a
 * fresh instance.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSActiveInfo;
import com.renvenix.diagnosemodule.bean.BasicTMPSItemBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSLearningBean;
import com.renvenix.diagnosemodule.bean.BasicTMPSProgrammingBeam;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.MeasureObject;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.common.AppConfig;
import app.common.DiagnoseFlags;
import app.dialog.LoadingDialog;
import app.dialog.TpmsUnitSettingDialog;
import app.dialog.PictureMessageDialog;
import app.diagnose4.MeasureUnitUtils;
import app.report8.ReportPagerAdapter;
import display.DensityUtils;
import prefs.PreferenceHelper;
import logging.Logger2;
import tpms.SyteVexManager;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import connection.ClientSocket;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uses mContext, mContentView, diagStarted and the menu helpers from DiagnoseBaseFragment; the
 * fragment itself is the click listener for the six diagram labels.
 */
public class TpmsFunctionFragment3 extends DiagnoseBaseFragment{

    public RelativeLayout carImageLayout;

    /**
     * Diagram labels map one to one to selectedTire values: lfTire 1, rfTire 2, rbTire 3,
     * rbTireLower 4, lbTire 5, lbTireLower 6. onClick, the table row listener and
     * onActivityCreated all use this same numbering.
     */
    public TextView lfTire, rfTire, lbTire, rbTire, lbTireLower, rbTireLower, unitText;
    /**
     * Wrappers for the four rear ID texts; onActivityCreated sets one visible only when itemList
     * has a non-empty value for that rear position. The front values have no wrapper.
     */
    public LinearLayout rbValueLayout, lbValueLayout, rbValueLayoutLower, lbValueLayoutLower;
    public TextView lfValue, rfValue, rbValue, lbValue, rbValueLower, lbValueLower;

    public TableLayout tireTable;
    /**
     * Unit name lists indexed by currentId/currentOBDId, currentPre and currentTemp. Index 0 (hex
     * ID, kPa, ℃) is shown without conversion, so refreshTireTable converts only for a nonzero
     * index.
     */
    public ArrayList<String> idNames, pressureUnits, temperatureUnits;
    /**
     * Conversion objects keyed by unit name. A unit missing from the map gets no conversion,
     * except the decimal ID unit, which is handled as a hex-to-decimal parse.
     */
    public HashMap<String, MeasureObject>	measureObjects;
    /**
     * Display names keyed by tire position 1 to 6, the same numbering as selectedTire and
     * BasicTMPSItemBean.getPos().
     */
    public SparseArray<String> tireNames;
    public SparseArray<String> tireInfos;
    public MyViewPager					viewPager;
    public PagerSlidingTabStrip	tabStrip				= null;
    /**
     * One inflated page per tabList entry. Only pageViews.get(currentTab) has its views looked up
     * and wired; the other pages keep their bare layouts.
     */
    public final ArrayList<View>	        pageViews	= new ArrayList<View>();
    /**
     * Whether the diagnose library at DIAGNOSE_LIB_PATH is loaded. It picks the bottom menu mode
     * and decides whether back may exit once diagnosis has started.
     */
    public boolean libLoaded = false;
    /**
     * Turns true on a background thread 500 ms after onActivityCreated; until then onKeyDown
     * swallows every key.
     */
    public boolean ready = false;
    /**
     * selectedTire is 1 to 6, with -1 meaning none. Table row r is highlighted when r ==
     * selectedTire - 1, so tire 3 highlights rowIndex 2. defaultPos stays -1 when the bean gives
     * no default tire.
     */
    public int currentTab = 0, defaultPos = -1, selectedTire = -1;
    /**
     * Unit indexes for the two ID columns, pressure and temperature. They are written into the
     * arguments by reloadFragment, so a rebuilt screen keeps the user's choice.
     */
    public int currentId = 0, currentOBDId = 0, currentPre = 0, currentTemp = 0, pendingIndex = 0;
    /**
     * diagType must be set by onAttach before onActivityCreated, because both compare it with
     * equals. title becomes the header unless it is empty.
     */
    public String title, diagType;
    public LinearLayout infoLayout;
    public CheckBox fullCheckBox;
    public SyteVexManager syteVexManager;
    public TpmsUnitSettingDialog progressDialog;
    public String topShowText, bottomShowText;
    public PictureMessageDialog activeDialog;
    public ArrayList<BasicButtonBean> buttonList;
    public ArrayList<BasicTMPSItemBean> itemList;
    public ArrayList<BasicButtonBean> tabList;
    public BasicTMPSProgrammingBeam programBean;
    public BasicTMPSLearningBean learnBean;
    /**
     * The manager's device used for soft commands. It is replaced when a reconnect broadcast
     * arrives; setCommandStatus(false) precedes each tire-selection command and
     * setCommandStatus(true) precedes a bottom-button command.
     */
    public ClientSocket tpmsCommand;
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 32.456 gives "32.46" and 30.0
     * gives "30".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.##");
    public boolean isThemeDark = false;
    /**
     * True below Android M. On those versions the single-entry failure row uses six plain cells
     * instead of one cell spanning four columns.
     */
    public boolean legacyAndroid;

    /**
     * Builds the frame from four parts in a fixed order: next mode, tire (two bytes), a constant
     * 0xFF 0xFF field, then operation (two bytes). It shows the loading dialog first and never
     * dismisses it. -1 in any parameter becomes 0xFF fill, so sendCommand(-1, -1, -1), used by
     * back, sends seven 0xFF bytes: one for mode, two for tire, two constant, two for operation.
     */
    public final void sendCommand(int nextMode, int tire, int opr) {
        LoadingDialog.showLoading(mContext);
        byte[] nextIds;
        // Only the mode field may be a single byte; its length otherwise depends on intToHexBytes.
        if (nextMode != -1) {
            nextIds = ByteHexHelper.intToHexBytes(nextMode);
        } else {
            nextIds = new byte[] { (byte) 0xFF };
        }

        byte[] tires;
        // Tire and operation always take two bytes, whether filled from the value or with 0xFF
        // 0xFF.
        if (tire != -1) {
            tires = ByteHexHelper.intToTwoHexBytes(tire);
        } else {
            tires = new byte[] { (byte) 0xFF, (byte) 0xFF };
        }
        byte[] oprs;
        if (opr != -1) {
            oprs = ByteHexHelper.intToTwoHexBytes(opr);
        } else {
            oprs = new byte[] { (byte) 0xFF, (byte) 0xFF };
        }

        // This middle field is always 0xFF 0xFF, whatever the arguments.
        byte[] byteId = new byte[]{(byte)0xFF, (byte)0xFF};
        byte[] commandData = ByteHexHelper.appendByteArray(nextIds, tires);
        commandData = ByteHexHelper.appendByteArray(commandData, byteId);

        commandData = ByteHexHelper.appendByteArray(commandData, oprs);
        Logger2.log("tpmsdbg", "发送指令-----------:" + ByteHexHelper.bytesToHexString(commandData));
        CommandSender.send("93", commandData);
    }

    /**
     * Clears and rebuilds the table from itemList and the shared state: a six-column header with
     * unit labels from the current indexes, then one row per item. A row's layout depends on how
     * many BasicTMPSActiveInfo entries it holds. Zero entries gives the name and five blanks, one
     * entry gives a failure row, and more gives converted readings. Every tire or row click calls
     * it again to move the highlight. It does nothing while tireTable is null, which stays true on
     * learn screens.
     */
    public final void refreshTireTable() {
        if (tireTable != null) {
            tireTable.removeAllViews();

            // One LayoutParams instance is shared by every header cell and by the body cells of
            // normal and empty rows.
            TableRow.LayoutParams tableLayoutParams = new TableRow.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            TableRow headerRow = new TableRow(mContext);

            // Three styles: ourAuto uses a flat grey header without dividers, the default style
            // uses divider drawables and a rounded top corner, and euro2024 uses a translucent
            // color. The table background is cleared in the ourAuto and euro2024 styles.
            if (GDApplication.ourAutoStyle) {
                headerRow.setBackgroundColor(0xFF5B5B5B);
                headerRow.setShowDividers(TableRow.SHOW_DIVIDER_NONE);
                tireTable.setBackground(null);
            } else if (!GDApplication.euro2024Style) {
                headerRow.setDividerDrawable(ContextCompat.getDrawable(mContext,
                        R.drawable.table_h_divider));
                headerRow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_topleft_radius));
                headerRow.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
            } else {
                headerRow.setBackgroundColor(getResources().getColor(R.color.transparent_20));
                tireTable.setBackground(null);
            }
            headerRow.setGravity(Gravity.CENTER);
            // Column 0 stays blank above the tire names. Columns 1 and 2 add the selected ID unit
            // name on a second line, and columns 3 and 4 show only the unit name.
            for (int colIndex = 0; colIndex < 6; colIndex++) {
                TextView cell = createCell(true);
                cell.setTag(colIndex);
                switch (colIndex) {
                    case 0:
                        break;
                    case 1:
                        cell.setText(
                                mContext.getResources().getString(R.string.tpms_active_id) +
                                        "\n(" + idNames.get(currentId) + ")");
                        break;
                    case 2:
                        cell.setText(
                                mContext.getResources().getString(R.string.tpms_obd_read) +
                                        "\n(" + idNames.get(currentOBDId) + ")");
                        break;
                    case 3:
                        cell.setText(temperatureUnits.get(currentTemp));
                        break;
                    case 4:
                        cell.setText(pressureUnits.get(currentPre));
                        break;
                    case 5:
                        cell.setText(mContext.getResources().getString(R.string.tpms_Battery_status));
                        break;
                }
                headerRow.addView(cell, tableLayoutParams);
            }
            tireTable.addView(headerRow);

            if (itemList != null && itemList.size() > 0) {
                for (int rowIndex = 0; rowIndex < itemList.size(); rowIndex++) {
                    TableRow row = new TableRow(mContext);
                    row.setGravity(Gravity.CENTER);
                    if (GDApplication.ourAutoStyle) {
                        row.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider));
                        row.setShowDividers(TableRow.SHOW_DIVIDER_NONE);
                        row.setPadding(0, DensityUtils.toPx(10.0F), 0, 0);
                    } else if (GDApplication.euro2024Style) {
                        row.setDividerDrawable(null);
                    } else {
                        row.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider));
                        row.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
                    }
                    // In the default style, a highlighted last row uses a bottom-rounded drawable
                    // instead of a flat color to match the table corner. Unselected rows there get
                    // no background.
                    if (rowIndex == (selectedTire - 1)) {
                        if (GDApplication.ourAutoStyle){
                            row.setBackground(ContextCompat.getDrawable(mContext,
                                    R.drawable.tpms_table_row_selet));
                        } else if (!GDApplication.euro2024Style) {
                            if (rowIndex != (itemList.size() - 1)) {
                                row.setBackgroundColor(ContextCompat.getColor(mContext,
                                        R.color.table_item_select));
                            } else {
                                row.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tpms_table_bottom_select));
                            }
                        } else {
                            row.setBackground(ContextCompat.getDrawable(mContext,
                                    R.drawable.content_item_pressed_background_eur_2024));
                        }
                    } else {
                        if (GDApplication.ourAutoStyle){
                            row.setBackground(ContextCompat.getDrawable(mContext,
                                    R.drawable.tpms_table_row_bk));
                        } else if (GDApplication.euro2024Style) {
                            row.setBackground(ContextCompat.getDrawable(mContext,
                                    R.drawable.content_item_normal_background_eur_2024));
                        }
                    }

                    // The name comes from the item's own getPos(), while the highlight and the
                    // click handler use rowIndex. The two agree only when items are ordered by
                    // position 1 to 6.
                    String tiresValue = tireNames.get(itemList.get(rowIndex).getPos());
                    ArrayList<BasicTMPSActiveInfo> infoList = itemList.get(rowIndex).getArrTMPSActiveInfo();
                    Logger2.log("tpmsdbg", "tiresValue:" + tiresValue + ",infoList:" + infoList + ",infoList size:" + infoList.size());
                    if (infoList.size() > 0) {
                        // A single entry marks a failure row: the name, the entry's title, then
                        // blank space. Outside ourAuto, the failed color replaces any selection
                        // background set above.
                        if (infoList.size() == 1) {
                            // Three cells fill the six header columns on API M and later because
                            // the third spans four (1 + 1 + 4). On older versions span is not set
                            // and six cells are added, four of them blank.
                            int colCounts = 3;
                            if (legacyAndroid) {
                                colCounts = 6;
                            }
                            for (int colIndex = 0; colIndex < colCounts; colIndex++) {
                                TableRow.LayoutParams lp = new TableRow.LayoutParams(
                                        TableRow.LayoutParams.MATCH_PARENT,
                                        TableRow.LayoutParams.WRAP_CONTENT);

                                if (GDApplication.ourAutoStyle) {
                                    row.setBackground(ContextCompat.getDrawable(mContext,
                                            (rowIndex == (selectedTire - 1)) ?
                                                    R.drawable.tpms_table_row_selet : R.drawable.tpms_table_row_bk));
                                } else {
                                    row.setBackgroundColor(ContextCompat.getColor(mContext,
                                            (GDApplication.euro2024Style) ? R.color.table_item_failed_euro2024 : R.color.table_item_failed));
                                }

                                TextView cell = createCell(false);
                                // Failure text is red, or white in euro2024 style.
                                cell.setTextColor(ContextCompat.getColor(mContext, (GDApplication.euro2024Style) ? R.color.white : R.color.red));
                                if (colIndex == 0) {
                                    cell.setText(tiresValue);
                                } else if (colIndex == 1) {
                                    cell.setText(infoList.get(0).getTitle());
                                } else {
                                    if (!legacyAndroid) {
                                        lp.span = 4;
                                    }
                                }
                                row.addView(cell, lp);
                            }
                        } else {
                            // With several entries each index is a fixed column: 0 is the tire
                            // name (that entry's own title is not shown), 1 active ID, 2 OBD ID, 3
                            // temperature, 4 pressure, 5 battery. A list longer than six adds
                            // cells past the header.
                            for (int i = 0; i < infoList.size(); i++) {
                                TextView cell = createCell(false);
                                if (i == 0) {
                                    cell.setText(tiresValue);
                                } else {
                                    BasicTMPSActiveInfo activeInfo = infoList.get(i);

                                    String strInfo = activeInfo.getTitle();
                                    // 处理单位转换
                                    if (measureObjects == null) {
                                        measureObjects = MeasureUnitUtils.loadMeasureObjects();
                                    }
                                    try {
                                        String measure = null;
                                        // A unit is chosen only for a nonzero index. Index 0
                                        // leaves the text exactly as received, so the default hex
                                        // ID, kPa and ℃ are never reformatted.
                                        switch (i) {
                                            case 1:
                                                if (currentId != 0) {
                                                    measure = idNames.get(currentId);
                                                }
                                                break;
                                            case 2:
                                                if (currentOBDId != 0) {
                                                    measure = idNames.get(currentOBDId);
                                                }
                                                break;
                                            case 3:
                                                if (currentTemp != 0) {
                                                    measure = temperatureUnits.get(currentTemp);
                                                }
                                                break;
                                            case 4:
                                                if (currentPre != 0) {
                                                    measure = pressureUnits.get(currentPre);
                                                }
                                                break;
                                            case 5:
                                                // Battery column: "1" becomes the normal-status
                                                // text, "0" the low-battery text, and any other
                                                // value is shown unchanged. measure stays null here,
                                                // so no conversion follows.
                                                switch (strInfo) {
                                                    case "1":
                                                        strInfo = mContext.getResources().getString(R.string.tv_status_normal);
                                                        break;
                                                    case "0":
                                                        strInfo = mContext.getResources().getString(R.string.tpms_battery_low);
                                                        break;
                                                }
                                                break;
                                        }
                                        if (measure != null) {
                                            // Known unit: toValue turns strInfo into a number in
                                            // that unit. Zero prints as "0" and other values go
                                            // through decimalFormat, so a converted 32.456 shows
                                            // "32.46".
                                            if (measureObjects.containsKey(measure)) {
                                                double value = measureObjects.get(measure).toValue(strInfo);
                                                if (!TextUtils.isEmpty("")) {
                                                    MeasureUnitUtils.updateMeasureObject(measure, measureObjects);
                                                }
                                                strInfo = value == 0 ? "0" : decimalFormat.format(value);
                                            } else {
                                                // Decimal ID: the text is read as hexadecimal and
                                                // reprinted in decimal, e.g. "1A2B" becomes "6699".
                                                // A non-hex text throws NumberFormatException, which
                                                // the catch below handles.
                                                if (measure.equals(mContext.getResources().getString(R.string.tpms_id_dec))) {
                                                    strInfo = decimalFormat.format(Long.parseLong(strInfo, 16));
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        Logger2.log("MeasureConversionBean",
                                                new StringBuilder().append("")
                                                        .append(e).toString());
                                    }
                                    cell.setText(strInfo);

                                    // The ID columns get an icon at the right when their text is
                                    // non-empty, with white variants for euro2024.
                                    if (i == 1) {
                                        if (!TextUtils.isEmpty(activeInfo.getTitle())) {
                                            Drawable drawable = ContextCompat.getDrawable(mContext,
                                                    (GDApplication.euro2024Style) ? R.drawable.tpms_active_id_white : R.drawable.tpms_active_id);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            cell.setCompoundDrawables(null, null, drawable, null);
                                        }
                                    } else if (i == 2){
                                        if (!TextUtils.isEmpty(activeInfo.getTitle())) {
                                            Drawable drawable = ContextCompat.getDrawable(mContext,
                                                    (GDApplication.euro2024Style) ? R.drawable.tpms_obd_id_white : R.drawable.tpms_obd_id);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            cell.setCompoundDrawables(null, null, drawable, null);
                                        }
                                    }
                                    // Both ID cells turn red when the active ID and OBD ID are
                                    // both present and differ ignoring case. "1A2B" against "1a2c"
                                    // is red, "1A2B" against "1a2b" is not. The check uses the raw
                                    // titles, so the decimal display conversion does not affect
                                    // it.
                                    if (i == 1 || i == 2) {
                                        if (!TextUtils.isEmpty(infoList.get(1).getTitle()) && !TextUtils.isEmpty(infoList.get(2).getTitle()) && !infoList.get(1).getTitle().equalsIgnoreCase(infoList.get(2).getTitle())) {
                                            cell.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                        }
                                    }
                                }
                                row.addView(cell, tableLayoutParams);
                            }
                        }
                    } else {
                        // No entries yet: the tire name plus five empty cells keep the row aligned
                        // with the six-column header.
                        for (int i = 0; i < 6; i++) {
                            TextView cell = createCell(false);
                            if (i == 0) {
                                cell.setText(tiresValue);
                            }
                            row.addView(cell, tableLayoutParams);
                        }
                    }
                    // Copied into a final for the listener, which turns it back into the 1-based
                    // tire number.
                    final int rowPosition = rowIndex;
                    row.setOnClickListener(new View.OnClickListener() {

                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            // Row order maps to labels as 1 lf, 2 rf, 3 rb, 4 rbTireLower, 5 lb, 6
                            // lbTireLower, matching onClick. A seventh row or later clears every
                            // label and leaves selectedTire unchanged, but the command below is
                            // still sent.
                            int position = rowPosition + 1;
                            lfTire.setSelected(false);
                            lbTire.setSelected(false);
                            rbTire.setSelected(false);
                            rfTire.setSelected(false);
                            rbTireLower.setSelected(false);
                            lbTireLower.setSelected(false);
                            switch (position) {
                                case 1:
                                    selectedTire = position;
                                    lfTire.setSelected(true);
                                    refreshTireTable();
                                    break;
                                case 2:
                                    selectedTire = position;
                                    rfTire.setSelected(true);
                                    refreshTireTable();
                                    break;
                                case 3:
                                    selectedTire = position;
                                    rbTire.setSelected(true);
                                    refreshTireTable();
                                    break;
                                case 4:
                                    selectedTire = position;
                                    rbTireLower.setSelected(true);
                                    refreshTireTable();
                                    break;
                                case 5:
                                    selectedTire = position;
                                    lbTire.setSelected(true);
                                    refreshTireTable();
                                    break;
                                case 6:
                                    selectedTire = position;
                                    lbTireLower.setSelected(true);
                                    refreshTireTable();
                                    break;
                            }

                            // Connector devices also get the selection as text: "00020" +
                            // currentTab + "1" + "0" + selectedTire. Tab 1 and tire 3 give
                            // "000201103".
                            if (GDApplication.isConnectorTpmsSupported()) {
                                if (tpmsCommand != null) {
                                    tpmsCommand.setCommandStatus(false);
                                    // 发送指令
                                    StringBuilder builder = new StringBuilder("00020");
                                    String sbText = builder.append(currentTab).append(1)
                                            .append("0").append(selectedTire).toString();
                                    syteVexManager.sendSoftCommand(tpmsCommand, sbText);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // The table is rebuilt on every click, so each row and its listener live only
                    // until the next refreshTireTable.
                    tireTable.addView(row);
                }
            }
        }
    }

    /**
     * Builds a centered TextView of at most two lines with the common text size. Header cells
     * (isTitle) get the taller dp_64 minimum and grey text in ourAuto. Body cells get dp_60 and
     * white text in ourAuto and euro2024, black otherwise.
     */
    public final TextView createCell(boolean isTitle) {
        TextView tv = new TextView(mContext);
        if (GDApplication.ourAutoStyle) {
            if (isTitle) {
                tv.setTextColor(0xFFCECECE);
            } else {
                tv.setTextColor(0xFFFFFFFF);
            }
        } else if (!GDApplication.euro2024Style) {
            tv.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
        } else {
            tv.setTextColor(0xFFFFFFFF);
        }
        tv.setTextSize(NetworkUtils.getSizeInSp(mContext, R.dimen.common_text_size));

        if (isTitle) {
            tv.setMinHeight((int) mContext.getResources().getDimension(R.dimen.dp_64));
        } else {
            tv.setMinHeight((int) mContext.getResources().getDimension(R.dimen.dp_60));
        }
        tv.setMaxLines(2);
        tv.setGravity(Gravity.CENTER);

        return tv;
    }

    public static final int DEFAULT_TAB = 0;
    public final TpmsCallbackImpl callback = new TpmsCallbackImpl();

    public final class TpmsCallbackImpl implements TpmsCallback {
        public final TpmsFunctionFragment3 this$0 = TpmsFunctionFragment3.this;
    }

    public interface TpmsCallback {


    }

    /**
     * Any configuration change, such as rotation, rebuilds the whole screen through reloadFragment
     * instead of adjusting the current views.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reloadFragment();
    }

    /**
     * Reloads only when oldWindowPercent is 33 or 50, the same two percentages onActivityCreated
     * checks to pick the portrait page layouts.
     */
    @Override
    public final void onMultiWindowChange(int oldWindowPercent, int window) {
        super.onMultiWindowChange(oldWindowPercent, window);
        if (oldWindowPercent == 33 || oldWindowPercent == 50) {
            reloadFragment();
        }
    }

    /**
     * Replaces this fragment in layout_fragment_contanier with a new instance. Its arguments carry
     * diagType, the matching bean under the key onAttach reads, and the four unit indexes.
     * selectedTire and currentTab are not passed, so the new instance starts from the bean's
     * default tab and tire. A showing unit dialog is dismissed first.
     */
    public final void reloadFragment() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Fragment tpmsFragment = new TpmsFunctionFragment3();
        Bundle args = new Bundle();
        // Any diagType other than "0" is saved as "1" together with learnBean.
        if (diagType.equals("0")) {
            args.putString("diagType", "0");
            args.putSerializable("tpmsProgramBean", programBean);
        } else {
            args.putString("diagType", "1");
            args.putSerializable("tpmsLearnBean", learnBean);
        }
        args.putInt("currentId", currentId);
        args.putInt("currentOBDId", currentOBDId);
        args.putInt("currentPre", currentPre);
        args.putInt("currentTemp", currentTemp);
        tpmsFragment.setArguments(args);
        FragmentManager fm = getFragmentManager();
        androidx.fragment.app.FragmentTransaction ft =
                fm.beginTransaction();
        ft.replace(R.id.layout_fragment_contanier, tpmsFragment, null);
        ft.commit();
    }

    /**
     * Unpacks the arguments. diagType picks which serialized bean is read, and its title, buttons,
     * items, tabs, default tab and default tire fill the fields the screen uses; only the learn
     * bean adds the top and bottom texts. A missing bean returns early, leaving the lists null and
     * the unit indexes at 0. Indexes are restored only when present, so a first launch keeps 0 for
     * each.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            diagType = bundle.getString("diagType");
            if (diagType.equals("0")) {
                programBean = (BasicTMPSProgrammingBeam) bundle.getSerializable("tpmsProgramBean");
                if (programBean == null) {
                    return;
                }
                title = programBean.getTitle();
                buttonList = programBean.getTMPSBtn();
                itemList = programBean.getTMPSItem();
                tabList = programBean.getTMPSTab();
                currentTab = programBean.getDefultTab();
                defaultPos = programBean.getDefultPos();
            } else if (diagType.equals("1")) {
                learnBean = (BasicTMPSLearningBean) bundle.getSerializable("tpmsLearnBean");
                if (learnBean == null) {
                    return;
                }
                title = learnBean.getTitle();
                buttonList = learnBean.getTMPSBtn();
                itemList = learnBean.getTMPSItem();
                tabList = learnBean.getTMPSTab();
                currentTab = learnBean.getDefultTab();
                defaultPos = learnBean.getDefultPos();
                topShowText = learnBean.getStrTopShow();
                bottomShowText = learnBean.getStrBottomShow();
            }
            if (bundle.containsKey("currentId")) {
                currentId = bundle.getInt("currentId");
            }
            if (bundle.containsKey("currentOBDId")) {
                currentOBDId = bundle.getInt("currentOBDId");
            }
            if (bundle.containsKey("currentPre")) {
                currentPre = bundle.getInt("currentPre");
            }
            if (bundle.containsKey("currentTemp")) {
                currentTemp = bundle.getInt("currentTemp");
            }


            // Prints all three list sizes, so the bean must return non-null lists for this to run.
            Logger2.log("tpmsdbg", "tpmsbean: defulttab:" + currentTab + ",defultTires:" + defaultPos + ",title:" + title +
                    ",tpmsTab:" + tabList.size() + ",btn:" + buttonList.size() + ",tpmsitem:" + itemList.size());
        }
    }

    /**
     * Swiping to another tab asks the device for that mode with sendCommand(position, -1, -1).
     * currentTab is not changed here, and selecting the tab that is already current sends nothing.
     */
    public final ViewPager.OnPageChangeListener	pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (currentTab == position) {
                return;
            }
            sendCommand(position, -1, -1);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Pager adapter over pageViews whose tab titles are the titles of the given button beans, in
     * order. A null list gives no titles.
     */
    public final class TpmsPagerAdapter extends ReportPagerAdapter {

        public String[] titles;

        public TpmsPagerAdapter(ArrayList<View> viewLists, ArrayList<BasicButtonBean> btn) {
            super(viewLists);
            if (null != btn) {
                titles = new String[btn.size()];
                for (int i = 0; i < btn.size(); i++) {
                    titles[i] = btn.get(i).getTitle();
                }
            } else {
                titles = new String[0];
            }

        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return position> titles.length?"NULL TITLE":titles[position];
        }

    }

    /**
     * On "ReconnectedSytevexSuccess", if the manager singleton holds a device, it becomes
     * tpmsCommand with command status false, so later selections go to the reconnected device.
     * Registered in onActivityCreated only for connector devices, and unregistered in
     * onDestroyView.
     */
    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equalsIgnoreCase("ReconnectedSytevexSuccess")) {
                if (SyteVexManager.getInstance(mContext).device != null) {
                    tpmsCommand = SyteVexManager.getInstance(mContext).device;
                    tpmsCommand.setCommandStatus(false);
                }
            }
        }
    };


    /**
     * Builds the screen once the views exist. It reads the library and version flags, sets up the
     * tab strip and inflates one page per tab. If currentTab is a valid index, it wires that
     * page's tire labels and ID texts, plus the readings table (diagType not "1") or the learning
     * texts (diagType not "0"). Connector devices also get the reconnect receiver. The method ends
     * by starting the 500 ms ready timer and showing the activation tip when its flag is set.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        libLoaded = PathUtils.isLoaded(DiagnoseConstants.DIAGNOSE_LIB_PATH);
        legacyAndroid = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        // Connector devices get the manager and a home button in the title bar, plus a feedback
        // button outside euro2024.
        if (GDApplication.isConnectorTpmsSupported()) {
            syteVexManager = SyteVexManager.getInstance(mContext);
            if (GDApplication.euro2024Style) {
                resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
            } else {
                resetTitleRightMenu(R.drawable.select_right_top_btn_home, com.launch.core.R.drawable.select_right_top_btn_feedback);
            }
        }
        viewPager = mContentView.findViewById(R.id.tpms_viewpager);
        tabStrip = mContentView.findViewById(R.id.tabs_tpmsfunction);
        tabStrip.setTextSize(22);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setTabWidth(true);
        if (GDApplication.euro2024Style) {
            tabStrip.setShouldExpand(false);
            tabStrip.setTabMarginRight((int) GDApplication.appContext.getResources().getDimension(com.chad.library.R.dimen.dp_10));
            tabStrip.setTabBackgroundNormal(R.drawable.textview_shape_translucent15_euro2024);
        } else {
            tabStrip.setShouldExpand(true);
        }

        // 实例化menu列表view
        LayoutInflater mLi = getActivity().getLayoutInflater();
        // The page layout depends on diagType. When the multi-window percentage is 33 or 50, these
        // pages are discarded and portrait variants inflated instead.
        for (int i = 0; i < tabList.size(); i++) {
            if (diagType.equals("0")) {
                pageViews.add(mLi.inflate(R.layout.tpms_function_program_sixtire, null));
            } else {
                pageViews.add(mLi.inflate(R.layout.tpms_function_learn_sixtire, null));
            }
        }

        if (isMultiWindow
                && (getWindowPercent() == 33 || getWindowPercent() == 50)) {
            pageViews.clear();
            for (int i = 0; i < tabList.size(); i++) {
                if (diagType.equals("0")) {
                    pageViews.add(mLi.inflate(R.layout.tpms_function_program_port_sixtire, null));
                } else {
                    pageViews.add(mLi.inflate(R.layout.tpms_function_learn_port_sixtire, null));
                }
            }
        }
        TpmsPagerAdapter pagerAdapter = new TpmsPagerAdapter(pageViews,tabList);

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        if (GDApplication.euro2024Style) {
            tabStrip.setSameWidth(true);
        }
        // Opens on the bean's default tab. If this reports a page selection, position equals
        // currentTab, so the listener sends no command.
        viewPager.setCurrentItem(currentTab);
        if (GDApplication.ourAutoStyle) {
            tabStrip.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            if (tabStrip.getLayoutParams() instanceof ViewGroup.LayoutParams) {
                tabStrip.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        // A default tab outside tabList skips all per-page wiring, leaving the tire views, table
        // and value texts null.
        if (currentTab < tabList.size()) {
            // With the library loaded the bottom menu uses mode 1 and is not set for a single
            // button. Without the library, mode 0 is used for any non-zero count.
            int btnCount = buttonList == null ? 0 : buttonList.size();
            if (btnCount != 0) {
                if (libLoaded) {
                    if (buttonList.size() != 1)
                        resetBottomRightMenu(1, buttonList);
                } else {
                    resetBottomRightMenu(0, buttonList);
                }
            }

            // The bean's default tire becomes the first selection, in the same 1 to 6 numbering.
            if (defaultPos != -1) {
                selectedTire = defaultPos;
            }

            // Views are looked up on the current tab's page only.
            lfTire = pageViews.get(currentTab).findViewById(R.id.tv_tires_lf);
            rfTire = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_rf);
            rbTire = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_rb);
            lbTire = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_lb);
            rbTireLower = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_rb_l);
            lbTireLower = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_lb_l);
            // The fragment itself handles these clicks; onClick tells them apart by view id.
            lfTire.setOnClickListener(this);
            rfTire.setOnClickListener(this);
            rbTire.setOnClickListener(this);
            lbTire.setOnClickListener(this);
            rbTireLower.setOnClickListener(this);
            lbTireLower.setOnClickListener(this);
            if (selectedTire != -1) {
                lfTire.setSelected(false);
                lbTire.setSelected(false);
                rbTire.setSelected(false);
                rfTire.setSelected(false);
                rbTireLower.setSelected(false);
                lbTireLower.setSelected(false);
                switch (selectedTire) {
                    case 1:
                        lfTire.setSelected(true);
                        break;
                    case 2:
                        rfTire.setSelected(true);
                        break;
                    case 3:
                        rbTire.setSelected(true);
                        break;
                    case 4:
                        rbTireLower.setSelected(true);
                        break;
                    case 5:
                        lbTire.setSelected(true);
                        break;
                    case 6:
                        lbTireLower.setSelected(true);
                        break;
                }
            }

            rbValueLayout = pageViews.get(currentTab).findViewById(R.id.ll_tires_rb_value);
            lbValueLayout = (LinearLayout) pageViews.get(currentTab).findViewById(R.id.ll_tires_lb_value);
            rbValueLayoutLower = (LinearLayout) pageViews.get(currentTab).findViewById(R.id.ll_tires_rb_value_l);
            lbValueLayoutLower = (LinearLayout) pageViews.get(currentTab).findViewById(R.id.ll_tires_lb_value_l);

            lfValue = pageViews.get(currentTab).findViewById(R.id.tv_tires_lf_value);
            rfValue = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_rf_value);
            rbValue = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_rb_value);
            lbValue = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_lb_value);
            rbValueLower = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_rb_value_l);
            lbValueLower = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_tires_lb_value_l);

            // A stored theme of 105 counts as dark, and an unset preference reads as 4. Dark
            // theme, special devices and euro2024 switch all tire labels and values to white.
            if (GDApplication.themeSelectable && !GDApplication.fixedTheme) {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mContext);
                int theme = preferenceHelper.getInt("theme_type", 4);
                isThemeDark = theme == 105;
            }
            if (AppUtils.isSpecialDevice() || isThemeDark || GDApplication.euro2024Style) {
                lfTire.setTextColor(0xFFFFFFFF);
                rfTire.setTextColor(0xFFFFFFFF);
                rbTire.setTextColor(0xFFFFFFFF);
                lbTire.setTextColor(0xFFFFFFFF);
                rbTireLower.setTextColor(0xFFFFFFFF);
                lbTireLower.setTextColor(0xFFFFFFFF);

                lfValue.setTextColor(0xFFFFFFFF);
                rfValue.setTextColor(0xFFFFFFFF);
                rbValue.setTextColor(0xFFFFFFFF);
                lbValue.setTextColor(0xFFFFFFFF);
                rbValueLower.setTextColor(0xFFFFFFFF);
                lbValueLower.setTextColor(0xFFFFFFFF);
            }

            infoLayout = pageViews.get(currentTab).findViewById(R.id.ll_show_tires_info);

            // Position names 1 to 6 are filled only once, in the numbering selectedTire uses.
            if(tireNames == null) {
                tireNames = new SparseArray<String>();
                tireNames.put(1, mContext.getResources().getString(R.string.tpms_tires_fl));
                tireNames.put(2, mContext.getResources().getString(R.string.tpms_tires_fr));
                tireNames.put(3, mContext.getResources().getString(R.string.tpms_tires_rr_o));
                tireNames.put(4, mContext.getResources().getString(R.string.tpms_tires_rr_i));
                tireNames.put(5, mContext.getResources().getString(R.string.tpms_tires_rl_o));
                tireNames.put(6, mContext.getResources().getString(R.string.tpms_tires_rl_i));
            }
            if(tireInfos == null) {
                tireInfos = new SparseArray<String>();
            }
            // Index 0 of each list is the unit shown without conversion.
            if (idNames == null) {
                idNames = new ArrayList<String>();
                idNames.add(mContext.getResources().getString(R.string.tpms_id_hex));
                idNames.add(mContext.getResources().getString(R.string.tpms_id_dec));
            }
            if (pressureUnits == null) {
                pressureUnits = new ArrayList<String>();
                pressureUnits.add("kPa");
                pressureUnits.add("Psi");
                pressureUnits.add("Bar");
            }
            if (temperatureUnits == null) {
                temperatureUnits = new ArrayList<String>();
                temperatureUnits.add("℃");
                temperatureUnits.add("℉");
            }

            // Item i is matched to position i + 1 by list order, not by getPos(). Its non-empty
            // value is written with the tire-ID prefix under that position's diagram label, e.g. a
            // value at index 2 goes to rbValue. Rear values also reveal their wrapper.
            if(itemList != null && itemList.size() > 0) {
                for(int i = 0; i < itemList.size(); i++) {
                    String tires = tireNames.get(i + 1);
                    String value = itemList.get(i).getValue();
                    Logger2.log("tpmsdbg", "setTiresId ---- tires:" + tires + " value:" + value);
                    if(!StringUtils.isEmpty(value)) {

                        String tires_id = mContext.getResources().getString(R.string.tpms_tires_id) + value;
                        String strFl = mContext.getResources().getString(R.string.tpms_tires_fl);
                        String strFr = mContext.getResources().getString(R.string.tpms_tires_fr);
                        String strRr_o = mContext.getResources().getString(R.string.tpms_tires_rr_o);
                        String strRr_i = mContext.getResources().getString(R.string.tpms_tires_rr_i);
                        String strRl_o = mContext.getResources().getString(R.string.tpms_tires_rl_o);
                        String strRl_i = mContext.getResources().getString(R.string.tpms_tires_rl_i);

                        if (tires.equals(strFl)) {
                            lfValue.setText(tires_id);
                        } else if (tires.equals(strFr)) {
                            rfValue.setText(tires_id);
                        } else if (tires.equals(strRr_o)) {
                            rbValueLayout.setVisibility(View.VISIBLE);
                            rbValue.setText(tires_id);
                        } else if (tires.equals(strRr_i)) {
                            rbValueLayoutLower.setVisibility(View.VISIBLE);
                            rbValueLower.setText(tires_id);
                        } else if (tires.equals(strRl_o)) {
                            lbValueLayout.setVisibility(View.VISIBLE);
                            lbValue.setText(tires_id);
                        } else if (tires.equals(strRl_i)) {
                            lbValueLayoutLower.setVisibility(View.VISIBLE);
                            lbValueLower.setText(tires_id);
                        }
                    }
                }
            }

            // Every type except "1" gets the readings table and the unit selector. Styles adjust
            // the dividers before the first refreshTireTable, which needs tireTable and
            // measureObjects set just above.
            if (!diagType.equals("1")) {
                infoLayout.setVisibility(View.VISIBLE);
                measureObjects = MeasureUnitUtils.loadMeasureObjects();
                tireTable = pageViews.get(currentTab).findViewById(R.id.table_tpmsinfo);
                unitText = (TextView) pageViews.get(currentTab).findViewById(R.id.tv_spinner_unit);
                if (GDApplication.euro2024Style) {
                    unitText.setBackgroundColor(getResources().getColor(R.color.white_85));
                    unitText.setTextColor(0xFFFFFFFF);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.down_euro2024);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    unitText.setCompoundDrawables(null, null, drawable, null);
                    tireTable.setDividerDrawable(null);
                }
                // Tapping the unit text is handled by ShowDialogClickListener with this fragment.
                unitText.setOnClickListener(new ShowDialogClickListener(TpmsFunctionFragment3.this));
                if (GDApplication.ourAutoStyle) {
                    tireTable.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.table_h_divider_ourauto));
                }
                refreshTireTable();
            }

            // Every type except "0" gets the learning texts. An empty top text hides its view, an
            // empty bottom text hides the whole steps block, and an empty itemList hides the car
            // image and the full-screen box.
            if (!diagType.equals("0")) {
                infoLayout.setVisibility(View.VISIBLE);
                carImageLayout = pageViews.get(currentTab).findViewById(R.id.rl_show_cartires_img);

                TextView tvTopInfo = pageViews.get(currentTab).findViewById(R.id.tv_learning_info);
                TextView tvOperSteps = pageViews.get(currentTab).findViewById(R.id.tv_learning_steps);
                TextView tvBottomInfo = pageViews.get(currentTab).findViewById(R.id.tv_learning_process);

                if (AppUtils.isSpecialDevice() || isThemeDark || GDApplication.euro2024Style) {
                    tvTopInfo.setTextColor(0xFFFFFFFF);
                    tvOperSteps.setTextColor(0xFFFFFFFF);
                    tvBottomInfo.setTextColor(0xFFFFFFFF);
                }

                fullCheckBox = pageViews.get(currentTab).findViewById(R.id.img_full);
                fullCheckBox.setOnCheckedChangeListener(new FullScreenToggleListener2(TpmsFunctionFragment3.this));

                // Lets long step text scroll inside its own view.
                tvOperSteps.setMovementMethod(ScrollingMovementMethod.getInstance());

                View v = (LinearLayout) pageViews.get(currentTab).findViewById(R.id.ll_learning_steps);

                if (!StringUtils.isEmpty(topShowText)) {
                    tvTopInfo.setText(topShowText);
                } else {
                    tvTopInfo.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(bottomShowText)) {
                    tvOperSteps.setText(bottomShowText);
                } else {
                    v.setVisibility(View.GONE);
                }
                if (itemList.size() == 0) {
                    carImageLayout.setVisibility(View.GONE);
                    fullCheckBox.setVisibility(View.GONE);
                }
            }

            // The device present now becomes tpmsCommand. If rightBottomClickEvent set checking on
            // tab 1, the current selection is sent once as "00020" + tab + "1" + "0" + tire and
            // checking is cleared. With no tire selected this gives "00020110-1".
            if (GDApplication.isConnectorTpmsSupported()) {
                tpmsCommand = syteVexManager.device;

                IntentFilter filter = new IntentFilter();
                filter.addAction("ReconnectedSytevexSuccess");
                mContext.registerReceiver(resultReceiver, filter);
                if (syteVexManager.checking && currentTab == 1 && tpmsCommand != null) {
                    tpmsCommand.setCommandStatus(false);
                    // 发送指令
                    StringBuilder builder = new StringBuilder("00020");
                    String sbText = builder.append(currentTab).append(1)
                            .append("0").append(selectedTire).toString();
                    syteVexManager.sendSoftCommand(tpmsCommand, sbText);
                    syteVexManager.checking = false;
                }
            }

            // For country codes other than HK and CN, the IMMEDIATE_IM right-side entry is hidden.
            String countryCode = AppUtils.getCountryCode();
            if (!"HK".equalsIgnoreCase(countryCode) && !"CN".equalsIgnoreCase(countryCode)) {
                resetRightVisible(IMMEDIATE_IM, false);
            }
            // ourAuto, special devices and dark theme turn the TextView children of up to three
            // bottom-right buttons white.
            if (GDApplication.ourAutoStyle || AppUtils.isSpecialDevice() || isThemeDark) {
                for (int i = 0; i < 3; i++) {
                    View bottomRigthView = getBottomRightView(i);
                    if (bottomRigthView != null && bottomRigthView instanceof RelativeLayout) {
                        RelativeLayout v = (RelativeLayout)bottomRigthView;
                        int count = v.getChildCount();
                        for (int j = 0; j < count; j++) {
                            View childView = v.getChildAt(j);
                            if (childView != null && childView instanceof TextView) {
                                TextView tv = (TextView)childView;
                                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                            }
                        }
                    }
                }
            }
        }

        // Delay before back is honored; setting ready is the thread's only effect.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ready = true;
            }
        }.start();

        // The flag is cleared before showing, so the tip appears only once per setting of the
        // flag, and not at all if a previous dialog is still showing.
        if (AppConfig.showTpmsActiveTip) {
            AppConfig.showTpmsActiveTip = false;
            if (activeDialog == null || !activeDialog.isShowing()) {
                activeDialog = new PictureMessageDialog(mContext, R.string.tpms_active_title,
                        R.string.tpms_active_tip, R.drawable.tpms_active_picture, false);
                activeDialog.setFirstButton(R.string.btn_confirm,
                        true, null);
                activeDialog.show();
            }

        }
    }

    /**
     * In euro2024 style the activity's head_title background is made transparent each time the
     * fragment starts.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (GDApplication.euro2024Style) {
            View head_title = getActivity().findViewById(R.id.head_title);
            if (head_title != null) {
                head_title.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Picks the euro2024 or standard container. onActivityCreated looks up the pager and tab strip
     * in it, so both layouts must contain those ids.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int viewId = GDApplication.euro2024Style ? R.layout.fragment_tpms_function_euro2024 : R.layout.fragment_tpms_function;
        return inflater.inflate(viewId, container, false);
    }

    /**
     * Back is always consumed. Before diagnosis has started it exits at once. After that, status 1
     * exits only if DiagnoseFlags.upgradeLibLoaded, and any other status exits only with the library
     * loaded. Otherwise a toast is shown instead.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, is consumed until ready.
        if(!ready){
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before diagnosis starts, back sends the all-0xFF frame of sendCommand(-1, -1, -1).
            if (!diagStarted){
                sendCommand(-1, -1, -1);
                return true;
            }else {
                if (CommandSender.getInstance().getDiagnoseStatue() != 1) {
                    if (libLoaded) {
                        sendCommand(-1, -1, -1);
                        return true;
                    } else {
                        NToast.longToast(mContext, R.string.dialog_exit_function, Gravity.CENTER);
                        return true;
                    }
                }
                if (!DiagnoseFlags.upgradeLibLoaded) {
                    NToast.longToast(mContext, R.string.dialog_exit_function, Gravity.CENTER);
                    return true;
                } else {
                    sendCommand(-1, -1, -1);
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles taps on the six diagram labels. It clears every selection, marks the tapped label,
     * stores its number (lb 5, rb 3, lb_l 6, rb_l 4) and rebuilds the table. Any click reaching
     * here, including ids not listed, also sends the selection text to a connector device; for
     * unlisted ids selectedTire stays unchanged.
     */
    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        lfTire.setSelected(false);
        lbTire.setSelected(false);
        rbTire.setSelected(false);
        rfTire.setSelected(false);
        rbTireLower.setSelected(false);
        lbTireLower.setSelected(false);
        switch (v.getId()) {
            case R.id.tv_tires_lf:
                selectedTire = 1;
                lfTire.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires_rf:
                selectedTire = 2;
                rfTire.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires_lb:
                selectedTire = 5;
                lbTire.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires_rb:
                selectedTire = 3;
                rbTire.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires_lb_l:
                selectedTire = 6;
                lbTireLower.setSelected(true);
                refreshTireTable();
                break;
            case R.id.tv_tires_rb_l:
                selectedTire = 4;
                rbTireLower.setSelected(true);
                refreshTireTable();
                break;
        }

        // Same text as the row listener: "00020" + currentTab + "1" + "0" + selectedTire, e.g. tab
        // 0 and tire 2 give "000200102".
        if (GDApplication.isConnectorTpmsSupported()) {
            if (tpmsCommand != null) {
                tpmsCommand.setCommandStatus(false);
                // 发送指令
                StringBuilder builder = new StringBuilder("00020");
                String sbText = builder.append(currentTab).append(1)
                        .append("0").append(selectedTire).toString();
                syteVexManager.sendSoftCommand(tpmsCommand, sbText);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Bottom-right button handler. The pressed index becomes the operation field and the selected
     * tire the tire field of sendCommand. Connector devices first set command status true, and on
     * tab 1 set checking so the next onActivityCreated resends the tire selection.
     */
    @Override
    public final void rightBottomClickEvent(int clickIndex, View mPicTureDialog) {
        super.rightBottomClickEvent(clickIndex, mPicTureDialog);
        Logger2.log("tpmsdbg", "---------------当前选择轮胎：" + selectedTire + ", clickIndex=" + clickIndex);
        if (GDApplication.isConnectorTpmsSupported()) {
            if (tpmsCommand != null) {
                tpmsCommand.setCommandStatus(true);
            }
            if (currentTab == 1) {
                syteVexManager.checking = true;
            }
        }
        // An out-of-range tire, including -1 for none, becomes 1, while 0 passes unchanged.
        // selectedTire -1 with clickIndex 2 sends tire 1 and operation 2, and the field itself is
        // updated to 1.
        if (selectedTire < 0 || selectedTire > 6) {
            selectedTire = 1;
        }
        sendCommand(-1, selectedTire, clickIndex);
    }

    /**
     * Returns the bean title, or null when it is null or empty.
     */
    @Override
    public final String getHeaderTitle() {

        if (!StringUtils.isEmpty(title)) {
            return title;
        }
        return null;
    }

    /**
     * Unregisters the reconnect receiver. The catch absorbs the IllegalArgumentException that
     * unregisterReceiver throws when registration never happened, as on devices without connector
     * support.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            if (resultReceiver != null) {
                mContext.unregisterReceiver(resultReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
