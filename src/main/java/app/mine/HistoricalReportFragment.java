/*
 * Builds a page of five report rows plus a create-report button, and fills in a row when a chosen
 * PDF comes back as an activity result. onCreateFragmentView inflates each row, wraps it in a
 * ReportTypeItem and keeps the items in reportItems in row order, so a row index from a result
 * intent addresses the right item. onAttach keeps the host activity when it implements
 * ActivityHost, and onActivityCreated then registers resultListener with it; without such a host,
 * no results reach this page. A returned PDF's title JSON supplies the VIN, make and model shown
 * in the row, and row 0 also fills the vehicle header.
 */
package app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.report5.MergeReportFragment;
import app.report6.PdfUtils;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import app.util5.PathUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * reportDirectory is built once from PathUtils.getRootDir with a pdf_test subfolder and a trailing
 * separator.
 */
public class HistoricalReportFragment extends BaseFragment {
    ///////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    ///////////////////////////////////////////////////////////////////////////
    public final static String reportDirectory = PathUtils.getRootDir() + File.separator
            + "pdf_test" + File.separator;
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final ArrayList<ReportTypeItem> reportItems = new ArrayList<ReportTypeItem>();
    /**
     * container is the view_container layout that receives the five rows and the button row; it is
     * emptied before each build.
     */
    public LinearLayout container;
    public LayoutInflater inflater;
    public TextView vinText;
    public TextView makeText;
    public TextView modelText;
    /**
     * parentListener stays null when the activity does not implement ActivityHost, and result
     * registration is then skipped.
     */
    public ActivityHost parentListener = null;
    ///////////////////////////////////////////////////////////////////////////
    // 3.6、列表项
    ///////////////////////////////////////////////////////////////////////////
    public final class ReportTypeItem {
        /** The page the item belongs to. */
        public final HistoricalReportFragment owner = HistoricalReportFragment.this;
        /**
         * index is the row number from 0 to 4. It selects the directory and label in the
         * constructor, and index 0 also marks the row that updates the vehicle header.
         */
        public final int index;
        public String reportType;
        public String typeLabel;
        public TextView typeView;
        public TextView nameView;
        public TextView infoView;
        public TextView addButton;
        public ImageView deleteButton;
        /**
         * The constructor calls getActivity(), so items can only be built while the fragment is
         * attached. An index outside 0 to 4 leaves reportType and typeLabel null.
         */
        public ReportTypeItem(int index) {
            this.index = index;
            switch (index) {
                case 0: {
                    reportType = PathUtils.getHealthDir();
                    typeLabel = getActivity().getResources().getString(R.string.health_report);
                    break;
                }
                case 1: {
                    reportType = PathUtils.getReportTypeName(7);
                    typeLabel = getActivity().getResources().getString(R.string.adas_report);
                    break;
                }
                case 2: {
                    reportType = MergeReportFragment.reportDir;
                    typeLabel = getActivity().getResources().getString(R.string.battery_name3);
                    break;
                }
                // Rows 3 and 4 share reportDirectory and differ only in their label.
                case 3: {
                    reportType = reportDirectory;
                    typeLabel = getActivity().getResources().getString(R.string.btn_report);
                    break;
                }
                case 4: {
                    reportType = reportDirectory;
                    typeLabel = getActivity().getResources().getString(com.launch.core.R.string.other);
                    break;
                }
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // 重写函数
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        String title = activity.getString(R.string.add);
        // A host that is not an ActivityHost makes the cast throw. The error is logged and
        // parentListener stays null instead of the attach failing.
        try {
            parentListener = (ActivityHost) activity;
        } catch (Exception e) {
            Logger2.error("XEE", abbi.io.abbisdk.a0_2.concat("BaseDiagnoseFragment infaceFragmentParent Error:", e));
        }
    }

    /**
     * Rebuilds the whole list each time the view is created. The inflater parameter is used only
     * for the root layout, while rows use the activity's inflater.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 1、加载UI
        mContentView = inflater.inflate(R.layout.layout_long_report_fragment, null);
        this.container = mContentView.findViewById(R.id.view_container);
        vinText = mContentView.findViewById(R.id.tv_vehicle_vin);
        makeText = mContentView.findViewById(R.id.tv_vehicle_make);
        modelText = mContentView.findViewById(R.id.tv_vehicle_model);
        // 2、初始化参数
        this.container.removeAllViews();
        // Clearing views and items together keeps reportItems.get(i) matched to the i-th row after
        // the view is recreated.
        reportItems.clear();
        this.inflater = getActivity().getLayoutInflater();
        // 3、加载列表
        for (int i = 0; i < 5; i++) {
            // 3.4、加载UI
            View itemView = this.inflater.inflate(R.layout.layout_long_report_type_item, null);
            this.container.addView(itemView);
            // 3.5、初始化参数
            ReportTypeItem item = new ReportTypeItem(i);
            item.typeView = itemView.findViewById(R.id.tv_report_type);
            item.nameView = itemView.findViewById(R.id.tv_report_name);
            item.infoView = itemView.findViewById(R.id.tv_report_info);
            item.deleteButton = itemView.findViewById(R.id.image_btn_delete);
            item.addButton = itemView.findViewById(R.id.tv_btn_add);
            // 3.6、初始化内容
            item.typeView.setText(item.typeLabel);
            // Each row's delete and add listeners receive that row's own item.
            item.deleteButton.setOnClickListener(new ClearFieldsClickListener(item));
            item.addButton.setOnClickListener(new PdfReportClickListener(item));
            // Items are appended in loop order, so reportItems holds exactly five entries indexed
            // 0 to 4.
            reportItems.add(item);
        }
        // 4、生成报告按钮
        RelativeLayout checkContainer = new RelativeLayout(getActivity());
        // The button row fills the width and pushes its button to the right. setMargins takes
        // pixels: 20 at the top and 20 at the right.
        checkContainer.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 20, 0);
        checkContainer.setLayoutParams(params);
        // 4.3、加载按钮
        Button pdfCheckButton = (Button) this.inflater.inflate(R.layout.button_view_item, null);
        pdfCheckButton.setText(R.string.create_report);
        pdfCheckButton.setOnClickListener(new CreateReportClickListener());
        checkContainer.addView(pdfCheckButton);
        // The button row is added after the loop, so it sits below all five rows.
        this.container.addView(checkContainer);
        // 5、返回结果
        return mContentView;
    }

    /**
     * onActivityCreated runs after onAttach, so parentListener is already set, or null, when it is
     * checked here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (parentListener != null) {
            parentListener.setActivityResultHandler(resultListener);
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // 5、Activity按键监听模块
    // 6、Fragment返回结果监听模块
    ///////////////////////////////////////////////////////////////////////////
    public final ActivityResultHandler resultListener = new ActivityResultHandler() {
        // Returning false leaves every key event to the host.
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            return false;
        }

        @Override
        public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
            Logger2.debug("jdoe", abbi.io.abbisdk.h0_2.concat("onFragmentResult requestCode:", requestCode));
            // Only request code 4372 is handled; any other code just produces the debug log.
            switch (requestCode) {
                case 4372: {
                    // A cancelled or failed pick changes nothing on the page.
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    String pdfName = data.getStringExtra("selectPDFFileName");
                    String finalPDFPath = data.getStringExtra("selectPDFFileNamePath");
                    // A missing reportType extra defaults to 0, the first row. A value outside 0
                    // to 4 makes reportItems.get throw.
                    int reportType = data.getIntExtra("reportType", 0);
                    String jsonData = PdfUtils.readPdfTitle(finalPDFPath);
                    ReportTypeItem item = reportItems.get(reportType);
                    // The name is shown before parsing, so a parse error still leaves the new file
                    // name in the row.
                    item.nameView.setText(pdfName);
                    try {
                        // Example: the title {"Vin":"V1","Make":"M"} shows the VIN label plus V1,
                        // then the make label plus M. The absent Model adds nothing, because
                        // optString returns an empty string for missing keys.
                        JSONObject result = new JSONObject(jsonData);
                        String vinNo = result.optString("Vin");
                        String make = result.optString("Make");
                        String model = result.optString("Model");
                        String vinTxt = mContext.getString(R.string.Historical_records_vin_txt) + vinNo;
                        if (!TextUtils.isEmpty(make)) {
                            vinTxt += mContext.getString(R.string.Historical_records_make_txt) + make;
                        }
                        if (!TextUtils.isEmpty(model)) {
                            vinTxt += mContext.getString(R.string.Historical_records_model_txt) + model;
                        }
                        item.infoView.setText(vinTxt);
                        // The delete button appears only after a successful parse.
                        item.deleteButton.setVisibility(View.VISIBLE);
                        // Only the first row copies VIN, make and model into the header text
                        // views, and it does so even when they are empty.
                        if (item.index == 0) {
                            vinText.setText(vinNo);
                            makeText.setText(make);
                            modelText.setText(model);
                        }
                    } catch (JSONException e) {
                        // On a JSON error the row keeps the new name but gets no info text and no
                        // delete button.
                        Logger2.error("jdoe", "PDF refresh ERR:" + e);
                        e.printStackTrace();
                    }
                }
            }
        }

        // A fixed id of 0 is reported to the host.
        @Override
        public long getHandlerId() {
            return 0;
        }
    };

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void rightBottomClickEvent(int id, View v) {
        super.rightBottomClickEvent(id, v);
    }
}
