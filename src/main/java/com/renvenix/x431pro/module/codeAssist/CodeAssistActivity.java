/*
 * Shows code-assist details for one fault code as a column of rows. onCreate reads the code,
 * vehicle details and a CodeAssistData object from the launching Intent's extras. It sorts the
 * confirmed fixes by fix level and splits them into three priority groups, then picks colours and
 * backgrounds from the theme and builds the title from the current diagnose report or, if there is
 * none, from the extras. Finally it appends rows to viewContainer: definitions, high-priority
 * fixes, potential causes, medium and then low priority. createHeaderRow and createTextRow read
 * the colour, background and padding fields, so those must be set before any row is built.
 */
package com.renvenix.x431pro.module.codeAssist;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codeassist.CodeAssistData;
import app.codeassist.ConfirmedFixItem;
import app.dialog.LoadingDialog;
import app.util5.AppUtils;
import app.diagnose4.DiagnoseController;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

import prefs.PreferenceHelper;

import util.runtime.CarInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CodeAssistActivity extends BaseActivity {
    /**
     * The fixes taken from codeAssistData. They are sorted in place by FixLevelComparator before
     * being grouped.
     */
    public List<ConfirmedFixItem> confirmedFixList;
    /**
     * Raw lists that hold ConfirmedFixItem objects. They stay null when there is no fix data,
     * which is why each display loop checks for null first.
     */
    public ArrayList highPriorityItems;
    public ArrayList mediumPriorityItems;
    public ArrayList lowPriorityItems;
    public LinearLayout viewContainer;
    public String faultCode;
    public List<String> potentialCauseDescriptions;
    public List<String> codeDefinitionDescriptions;
    public CodeAssistData codeAssistData;
    /**
     * Pixel padding applied to all four sides of every row's TextView.
     */
    public int padding;
    public int textColor;
    public int headerTextColor;
    public int buttonBackground;
    public int itemBackground;
    /**
     * One LayoutParams instance is shared by every row: full width, with height wrapping the
     * content.
     */
    public final LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public String extraText;
    /**
     * year, model, brand and engineSizeInfo are read only when the extras contain "year". They are
     * used for the title only when no diagnose report is current.
     */
    public String year;
    public String model;
    public String brand;
    public String engineSizeInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_code_assist);
        padding = (int) getResources().getDimension(com.chad.library.R.dimen.dp_10);
        padding = (int) (getResources().getDimension(com.chad.library.R.dimen.dp_10));
        viewContainer = findViewById(R.id.view_container);
        if (GDApplication.isOemEdition) {
            hideNewSession();
        }
        setTitleRightItemsVisible(false);
        //处理intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            extraText = bundle.getString("");
            String serialNumber = bundle.getString("serialNumber");
            faultCode = bundle.getString("code");
            String code_definition = bundle.getString("code_definition");
            codeAssistData = (CodeAssistData) bundle.getSerializable("code_assist_data");
            // Without codeAssistData every list stays null, and the screen shows only the
            // definition header and a row with the bare fault code.
            if (codeAssistData != null) {
                confirmedFixList = codeAssistData.getConfirmedFixWithPCDBPartVSList();
                potentialCauseDescriptions = codeAssistData.getPotentialCauseV1DescriptionList();
                codeDefinitionDescriptions = codeAssistData.getCodeDefinitionV1DescriptionList();
                if (confirmedFixList != null) {
                    // Sorting before grouping keeps each group in ascending fix level. For
                    // example, levels 4, 1, 3, 2 end up as high [1, 2] and medium [3, 4].
                    Collections.sort(confirmedFixList, new FixLevelComparator());
                    highPriorityItems = new ArrayList();
                    mediumPriorityItems = new ArrayList();
                    lowPriorityItems = new ArrayList();
                    for (ConfirmedFixItem item : confirmedFixList) {
                        // Levels are matched as strings: "1" and "2" go to high, "3" and "4" to
                        // medium, and any other value, such as "5" or a non-numeric one, goes to
                        // low.
                        if ("1".equals(item.getFixLevel()) || "2".equals(item.getFixLevel())) {
                            //最可能
                            highPriorityItems.add(item);
                        } else if ("3".equals(item.getFixLevel()) || "4".equals(item.getFixLevel())) {
                            //可选择
                            mediumPriorityItems.add(item);
                        } else {
                            lowPriorityItems.add(item);
                        }
                    }
                }
            }

            if (bundle.containsKey("year")) {
                // Whenever "year" is present, all four values are read, and a missing or empty one
                // becomes the empty string.
                year = TextUtils.isEmpty(bundle.getString("year")) ? "" : bundle.getString("year");
                model = TextUtils.isEmpty(bundle.getString("model")) ? "" : bundle.getString("model");
                brand = TextUtils.isEmpty(bundle.getString("brand")) ? "" : bundle.getString("brand");
                engineSizeInfo = TextUtils.isEmpty(bundle.getString("engineSizeInfo")) ? "" : bundle.getString("engineSizeInfo");
            }

        }

        // There are three theme paths: attribute-based colours; otherwise a stored theme_type of
        // 105 gives white text; otherwise black text with fixed drawables. When theme_type is
        // absent it defaults to 4, which takes the black branch.
        if (GDApplication.useAttrTheme()) {
            headerTextColor = GDApplication.isShadeFontTheme ? AppUtils.getAttrColor(baseActivity, R.attr.lanvoria_theme_shade_font_color) : AppUtils.getAttrColor(baseActivity, R.attr.diagnoseMainTextColor);
            textColor = AppUtils.getAttrColor(baseActivity, R.attr.diagnoseMainTextColor);
            buttonBackground = AppUtils.getAttrResource(baseActivity, R.attr.commonButtonBackground);
            itemBackground = AppUtils.getAttrResource(baseActivity, R.attr.diagnoseItemBackground);
        } else {
            int type = PreferenceHelper.getInstance(baseActivity).getInt("theme_type", 4);
            if (type == 105) {
                headerTextColor = getResources().getColor(R.color.white);
                textColor = getResources().getColor(R.color.white);
                buttonBackground = AppUtils.getAttrResource(baseActivity, R.attr.replay_button_bg);
                itemBackground = AppUtils.getAttrResource(baseActivity, R.attr.diagnoseItemBackground);
            } else {
                headerTextColor = getResources().getColor(R.color.black);
                textColor = getResources().getColor(R.color.black);
                buttonBackground = R.drawable.rectangle_bk_0;
                itemBackground = R.drawable.rectangle_bk_1;
            }
        }
        padding = (int) getResources().getDimension(R.dimen.dp_15);
        padding = (int) (getResources().getDimension(R.dimen.dp_15));

        // 拼装title
        String carInfo = "";
        // Example: year "2015", series "S1", model "M2", extraText "X", displacement "2.0L",
        // engine "E1". This gives carInfo "2.0L E1" and the title "2015  S1 M2 X2.0L E1". Note
        // that no space separates extraText from the displacement.
        if (DiagnoseController.getInstance().getCurrentReport() != null) {
            CarInfo current = DiagnoseController.getInstance().getCurrentReport();
            String displacement = current.getDisplacement();
            if (!DeviceUtils.isEmpty(displacement)) {
                carInfo = new StringBuilder(carInfo)
                        .append(current.getDisplacement()).append(" ")
                        .toString();
            }
            if (!DeviceUtils.isEmpty(current.getEngine())) {
                carInfo = new StringBuilder(carInfo)
                        .append(current.getEngine())
                        .toString();
            }
            carInfo = current.getYear() + "  " + current.getCar_series() + " " +
                    current.getModel() + " " + extraText + "" + carInfo;
        } else {
            // The fallback title is built from the extras, joined with single spaces, and has two
            // spaces after the year.
            carInfo = year + "  " + brand + " " + model + " " + extraText + " " + engineSizeInfo;
        }


        setTitleMiddle(carInfo);

        //故障代码
        viewContainer.addView(createHeaderRow(getString(R.string.code_assist_tab1)));
        // Each definition line is prefixed with the fault code. With no definitions the code is
        // shown alone, so the first header always has at least one row under it.
        if (codeDefinitionDescriptions != null && codeDefinitionDescriptions.size() > 0) {
            for (String item : codeDefinitionDescriptions) {
                viewContainer.addView(createTextRow(faultCode + " " + item));
            }
        } else {
            viewContainer.addView(createTextRow(faultCode));
        }
        if (highPriorityItems != null && highPriorityItems.size() > 0) {
            viewContainer.addView(createHeaderRow(getString(R.string.code_assist_title1)));
            for (Object item : highPriorityItems) {
                ConfirmedFixItem fixItem = (ConfirmedFixItem) item;
                // A fix row's text is the action, a space, then the ngram element.
                String desc = fixItem.getAction() + " " + fixItem.getNgramElement();
                viewContainer.addView(createTextRow(desc));
            }
        }
        // The potential causes section sits between the high-priority and medium-priority fixes.
        if (potentialCauseDescriptions != null && potentialCauseDescriptions.size() > 0) {
            viewContainer.addView(createHeaderRow(getString(R.string.code_assist_title4)));
            for (String item : potentialCauseDescriptions) {
                String desc = item;
                viewContainer.addView(createTextRow(desc));
            }
        }

        if (mediumPriorityItems != null && mediumPriorityItems.size() > 0) {
            viewContainer.addView(createHeaderRow(getString(R.string.code_assist_title2)));

            for (Object item : mediumPriorityItems) {
                ConfirmedFixItem fixItem = (ConfirmedFixItem) item;
                String desc = fixItem.getAction() + " " + fixItem.getNgramElement();
                viewContainer.addView(createTextRow(desc));
            }
        }

        if (lowPriorityItems != null && lowPriorityItems.size() > 0) {
            viewContainer.addView(createHeaderRow(getString(R.string.code_assist_title3)));

            for (Object item : lowPriorityItems) {
                ConfirmedFixItem fixItem = (ConfirmedFixItem) item;
                String desc = fixItem.getAction() + " " + fixItem.getNgramElement();
                viewContainer.addView(createTextRow(desc));
            }
        }


        // Dismisses the loading dialog only after all rows have been added.
        LoadingDialog.dismissCurrent(baseActivity);

        if (GDApplication.host) {
            setTitleLeftVisible(false);
        }
    }

    /**
     * Builds a left-aligned row with the item background, holding one TextView in the theme text
     * colour with uniform padding. The size uses COMPLEX_UNIT_PX because getDimensionPixelSize has
     * already converted sp_20 to pixels.
     */
    public final LinearLayout createTextRow(String desc) {
        LinearLayout row = new LinearLayout(baseActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(rowLayoutParams);
        row.setGravity(Gravity.LEFT);
        row.setBackgroundResource(itemBackground);
        TextView valueView = new TextView(baseActivity);
        valueView.setText(desc);
        valueView.setTextColor(textColor);
        valueView.setGravity(Gravity.CENTER);
        valueView.setPadding(padding, padding, padding, padding);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_20));
        row.addView(valueView);
        return row;
    }

    /**
     * Builds a centred row on the button background with bold text in the header colour, using the
     * same padding and text size as createTextRow.
     */
    public final LinearLayout createHeaderRow(String text) {
        LinearLayout row = new LinearLayout(baseActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(rowLayoutParams);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundResource(buttonBackground);

        TextView textView = new TextView(baseActivity);

        textView.setText(text);
        textView.setTextColor(headerTextColor);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_20));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        row.addView(textView);
        return row;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // After the base handling, the click is reported to the Sensors Data analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
