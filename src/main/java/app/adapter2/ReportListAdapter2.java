/*
 * Shows local report files in a multi-select list and tells the owner about selection changes
 * through the handler given at construction. Each record's check flag is its selection state. A
 * checkbox click toggles the flag, redraws and posts a message whose arg1 says whether every
 * report is now checked, while checkAll, uncheckAll and checkAllUnlimited set the flags in bulk.
 * Rows whose report type is 14 and that are not yet marked uploaded show an upload button, which
 * parses the report file and sends it through the uploader. Styling depends on global flags and
 * theme checks applied when a row is first inflated.
 */
package app.adapter2;

import abbi.io.abbisdk.CommandFormatter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import app.net2.ResultListener;
import app.valnorio.ValnorioUploader;
import app.sensing.FullReportInfo;
import app.util.AppHelper;
import app.util5.AppUtils;
import app.util5.ReportUtils;
import app.util5.StringUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import obd.report.ReportData;

public final class ReportListAdapter2 extends BaseAdapter {
    /**
     * After each checkbox click it receives a message with what 0; arg1 is 1 when the checked
     * count equals the list size and 0 otherwise.
     */
    public final Handler handler;
    public final LayoutInflater inflater;
    public ReportHolder holder;
    public List<ReportData> reports;
    /**
     * Holds the display name of the row most recently bound; each getView call overwrites it.
     */
    public String pdfName;
    public final Context context;
    /**
     * When true the checkbox is hidden at the end of getView, overriding the VISIBLE set earlier
     * in the same call.
     */
    public final boolean hideCheckBox;

    public ReportListAdapter2(Context context, List<ReportData> reports, Handler handler, boolean hideCheckBox) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reports = reports;
        this.handler = handler;
        this.hideCheckBox = hideCheckBox;
    }

    public final class ReportHolder {
        public TextView titleView;
        public TextView tipsView;
        public CheckBox checkBox;
        public TextView repairTypeView;
        public TextView customerView;
        public TextView modelView;
        public TextView testerView;
        public ImageView signatureImage;
        public ImageView uploadImage;
        public LinearLayout carModelLayout;
        public View infoLayout;
        public RelativeLayout localItemArea;
    }


    public final int getCount() {
        return reports != null ? reports.size() : 0;
    }


    public final Object getItem(int position) {
        return reports.get(position);
    }


    public final long getItemId(int position) {
        return position;
    }


    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            holder = new ReportHolder();
            view = inflater.inflate(R.layout.new_report_list_item, null);

            holder.titleView = view.findViewById(R.id.tv_report_name);
            holder.checkBox = view.findViewById(R.id.cb_list_select);
            holder.tipsView = view.findViewById(R.id.tv_tips);
            holder.repairTypeView = view.findViewById(R.id.tv_repair_type);
            holder.customerView = view.findViewById(R.id.tv_customer);
            holder.testerView = view.findViewById(R.id.tv_tester);
            holder.modelView = view.findViewById(R.id.tv_model);
            holder.carModelLayout = view.findViewById(R.id.ll_car_model);
            holder.signatureImage = view.findViewById(R.id.img_signature);
            holder.uploadImage = view.findViewById(R.id.iv_upload);
            holder.infoLayout = view.findViewById(R.id.report_info_layout);
            view.setTag(holder);
            // There are three styling branches. Flat style clears backgrounds and uses the normal
            // text color. Other styles without padxPro are changed only when themed items are on.
            // padxPro gets the item background and white text.
            if (GDApplication.flatStyle) {
                holder.localItemArea = view.findViewById(R.id.local_report_item_area);
                holder.localItemArea.setBackgroundResource(0);
                holder.tipsView.setBackgroundResource(0);
                holder.tipsView.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
                holder.titleView.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
            } else if (!GDApplication.padxPro) {
                if (AppUtils.useThemedItems(context)) {
                    holder.localItemArea = view.findViewById(R.id.local_report_item_area);
                    holder.localItemArea.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.diagnoseItemBackground));
                    StateListDrawable stateListDrawable = (StateListDrawable) context.getResources().getDrawable(AppUtils.getAttrResId(context, R.attr.setting_normal_item_background));
                    // The tips background is whichever drawable sits at index 2 of the item
                    // background's state list.
                    stateListDrawable.selectDrawable(2);
                    holder.tipsView.setBackground(stateListDrawable.getCurrent());
                }
            } else {
                holder.localItemArea = view.findViewById(R.id.local_report_item_area);
                holder.localItemArea.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.diagnoseItemBackground));
                CommandFormatter.setTextColorRes(context, R.color.white, holder.titleView);
                holder.tipsView.setBackgroundResource(0);
                holder.tipsView.setTextColor(context.getResources().getColor(R.color.white));
            }
            // With themed items, the customer label is replaced by the customer-info string
            // followed by a colon.
            if (AppUtils.useThemedItems(context)) {
                ((TextView) view.findViewById(R.id.tv_customer_name))
                        .setText(context.getResources().getString(R.string.customer_info_red) + ":");
            }
        } else {
            holder = (ReportHolder) view.getTag();
        }
        // In image report mode the info block is hidden. Nothing here sets it back to visible, so
        // a recycled row stays hidden.
        if (AppUtils.isImageReportMode(context)) {
            holder.infoLayout.setVisibility(View.GONE);
        }
        if (reports != null) {
            final ReportData report = reports.get(position);
            pdfName = report.getPdfFileName();

            // Only .x431 and .pdf names are shortened, plus .png names in image report mode. The
            // shown name is the text between the last slash and the last dot, so
            // "/data/reports/ABC_1.pdf" becomes "ABC_1". Any other name is shown in full.
            if (pdfName.endsWith(".x431") || pdfName.endsWith(".pdf") || (AppUtils.isImageReportMode(context) && pdfName.endsWith(".png")))
                pdfName = pdfName.substring(reports.get(position).getPdfFileName().lastIndexOf("/") + 1, reports.get(position).getPdfFileName().lastIndexOf("."));
            holder.titleView.setText(pdfName);

            holder.repairTypeView.setText(ReportUtils.getRepairPhaseName((report.getRepairType())));
            // Empty customer, tester and model strings are shown as blank text, so values from a
            // recycled row are cleared.
            holder.customerView.setText(StringUtils.isEmpty(report.getStrCustomer())
                    ? "" : report.getStrCustomer());
            holder.testerView.setText(StringUtils.isEmpty(report.getStrTester())
                    ? "" : report.getStrTester());
            holder.modelView.setText(StringUtils.isEmpty(report.getStrCarMode())
                    ? "" : report.getStrCarMode());
            if (AppUtils.isCarModelHidden(context)) {
                holder.carModelLayout.setVisibility(View.GONE);
            }
            // Visibility is set both ways, so a recycled row never keeps another record's
            // signature icon.
            if (report.isSignature()) {
                holder.signatureImage.setVisibility(View.VISIBLE);
            } else {
                holder.signatureImage.setVisibility(View.GONE);
            }

            // The button shows only when the type equals 14 and the uploaded flag is false; every
            // other row hides it.
            if (report.getType() == 14 && !report.isObfcmUpload()) {
                holder.uploadImage.setVisibility(View.VISIBLE);
                holder.uploadImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        AppHelper appHelper = null;
                        FullReportInfo geoData = appHelper.parseKeywordsBean(report.getPdfFileName());
                        // The parsed info must carry an obfcm bean, which is copied onto the
                        // report before the upload starts.
                        if (geoData != null && geoData.getObfcmBean() != null) {
                            report.setObfcmBean(geoData.getObfcmBean());
                            ResultListener listener = new ResultListener() {

                                @Override
                                public void onResult(int statusCode) {
                                }

                                @Override
                                public void onData(Bundle data) {
                                    // Only the data callback marks the record uploaded, saves its
                                    // metadata and redraws, which hides the button on the next
                                    // bind; onResult does nothing.
                                    report.setObfcmUpload(true);
                                    appHelper.saveReportMeta(report);
                                    notifyDataSetChanged();
                                }
                            };
                            ValnorioUploader uploader = new ValnorioUploader();
                            uploader.uploadReport(report, context, null, listener);
                        } else {
                            // When the file yields no usable data, a toast shows, and the record
                            // is still marked uploaded and saved, so the button disappears and is
                            // not offered again.
                            ToastUtils.show(context, R.string.invalid_data);
                            report.setObfcmUpload(true);
                            appHelper.saveReportMeta(report);
                            notifyDataSetChanged();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else {
                holder.uploadImage.setVisibility(View.GONE);
            }
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        // The box reflects the record's flag; it is false when the list is null or empty.
        holder.checkBox.setChecked(isItemChecked(position));
        holder.checkBox.setEnabled(false);
        holder.checkBox.setEnabled(true);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click toggles the record's flag, redraws, and then compares the checked
                // count with the list size. For example, 3 of 3 checked gives arg1 1, and 2 of 3
                // gives arg1 0.
                reports.get(position).setCheck(!reports.get(position).isCheck());
                notifyDataSetChanged();
                Message msg = new Message();
                msg.what = 0;
                if (reports.size() == countChecked()) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                handler.sendMessage(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The row is marked activated when its record is checked, and its view id is set to its
        // position.
        view.setActivated(isItemChecked(position));
        view.setId(position);
        // Only the first row shows the tip, formatted with the total report count; with 5 reports
        // the tip receives 5.
        if (position == 0) {
            holder.tipsView.setVisibility(View.VISIBLE);
            holder.tipsView.setText(context.getString(R.string.report_tip_title, reports.size()));
        } else {
            holder.tipsView.setVisibility(View.GONE);
        }
        if (hideCheckBox)
            holder.checkBox.setVisibility(View.GONE);
        return view;
    }

    /**
     * Walks the whole list on each call; it runs after every checkbox click.
     */
    public final int countChecked() {
        int count = 0;
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).isCheck()) {
                count++;
            }
        }
        return count;
    }

    /**
     * An empty or null list gives false rather than being indexed.
     */
    public final boolean isItemChecked(int position) {
        boolean isChecked = false;
        if (reports != null && reports.size() > 0) {
            isChecked = reports.get(position).isCheck();
        }
        return isChecked;
    }

    public final void uncheckAll() {
        if (reports != null && reports.size() > 0) {
            for (int i = 0; i < reports.size(); i++) {
                reports.get(i).setCheck(false);
            }
            // The view is redrawn only when the list had entries to clear.
            notifyDataSetChanged();
        }
    }

    public final void checkAll() {
        if (reports != null && reports.size() > 0) {
            for (int i = 0; i < reports.size(); i++) {
                reports.get(i).setCheck(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Works like checkAll, except that the loop also stops after 9999 records.
     */
    public final void checkAllUnlimited() {
        if (reports != null && reports.size() > 0) {
            for (int i = 0; i < 9999 && i < reports.size(); i++) {
                reports.get(i).setCheck(true);
            }
            notifyDataSetChanged();
        }
    }
}
