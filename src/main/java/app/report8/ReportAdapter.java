/*
 * Renders a diagnostic report's workshop and test details as a single card in a RecyclerView.
 * onCreateViewHolder picks one of four layouts from device and report flags. ReportViewHolder
 * looks up the rows and hides some at creation, and onBindViewHolder fills each row from the
 * ReportData through ItemBinder.bindRow. Later checks in the bind then hide rows again, so the
 * order matters: a row hidden by a later check stays hidden even if an earlier branch filled it.
 */
package app.report8;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.certificate.VehicleCertificate;
import app.inspection.ItemBinder;
import obd.report.ReportData;
import app.util5.AppUtils;
import app.date.DateFormatter;
import prefs.PreferenceHelper;
import com.bumptech.glide.Glide;
import abbi.io.abbisdk.b0_2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;

public final class ReportAdapter extends BaseReportAdapter {
    public final Context context;
    /**
     * The single report this card shows; ReportViewHolder also reads it when a holder is created.
     */
    public final ReportData report;

    public ReportAdapter(Context context, ReportData report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public int getItemCount() {
        // The card is always one item, so onBindViewHolder only ever sees position 0.
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The base class bind runs first, and this method then fills the rows.
        super.onBindViewHolder(holder, position);
        ReportViewHolder viewHolder = (ReportViewHolder) holder;
        // Report types 0, 1, 4, 5 and 9 get the institutions heading and every other type gets the
        // test-info heading; type 2, for example, shows report_test_info.
        if (AppUtils.getReportType(context) != 0 && AppUtils.getReportType(context) != 1 && AppUtils.getReportType(context) != 4 && AppUtils.getReportType(context) != 5 && AppUtils.getReportType(context) != 9) {
            viewHolder.testInfoTitleView.setText(R.string.report_test_info);
        } else {
            viewHolder.testInfoTitleView.setText(R.string.report_test_institutions);
        }
        ItemBinder.bindRow(viewHolder.telephoneView,
                context.getString(R.string.diagnose_report_tel), report.getStrPhone(), false, false);
        ItemBinder.bindRow(viewHolder.emailView,
                context.getString(R.string.diagnose_report_email), report.getStrEmail(), false, false);
        // The serial label keeps its full text only when none of the four region and product
        // checks passes. Otherwise a fixed literal is stripped with replace, which leaves the
        // label unchanged if the literal is absent.
        String serialNo = !AppUtils.isChinaVersion(context) && !AppUtils.isTopdonProduct(context) && !GDApplication.asTech && !AppUtils.isUsVersion(context) ? context.getString(R.string.report_test_sn) : context.getString(R.string.report_test_sn).replace("X431", "");
        ItemBinder.bindRow(viewHolder.serialNoView, serialNo, report.getStrSerialNo(), false, false);
        // Only the new US report reformats the stored time through DateFormatter; other reports
        // show the raw string.
        if (GDApplication.newUsReport) {
            ItemBinder.bindRow(viewHolder.dateView, context.getString(R.string.report_diagnose_time),
                    DateFormatter.formatDate(report.getStrTime()), false, false);
        } else {
            ItemBinder.bindRow(viewHolder.dateView, context.getString(R.string.report_diagnose_time),
                    report.getStrTime(), false, false);
        }
        ItemBinder.bindRow(viewHolder.testerView,
                context.getString(R.string.diagnose_report_tester), report.getStrTester(), true, false);
        ItemBinder.bindRow(viewHolder.orderView, context.getString(R.string.order_no2), report.getOrderNo(), true, false);
        // The Lanvoria branch below makes the fax row visible again and rebinds it, so Lanvoria reports
        // show fax even when it is hidden here.
        if (AppUtils.isFaxHidden()) {
            viewHolder.faxView.setVisibility(View.GONE);
        } else {
            ItemBinder.bindRow(viewHolder.faxView,
                    context.getString(R.string.diagnose_report_telmail), report.getStrFax(), true, false);
        }

        // The certificate text comes from a stored preference, not from the report. The view is
        // shown only when both the stored value and the built text are non-empty, and otherwise
        // keeps the layout's visibility. certificateView is looked up only under this same check.
        if (AppUtils.isJpCertificate()) {
            String licensePalteStr = PreferenceHelper.getInstance(context).getString("licensePlateNumberDiagnew");
            if (!TextUtils.isEmpty(licensePalteStr)) {
                VehicleCertificate certificate = new VehicleCertificate();
                certificate.fillDataFromFile(licensePalteStr);
                String certificaterStr = certificate.toStringWithoutlicensePlate(context);
                if (!TextUtils.isEmpty(certificaterStr)) {
                    viewHolder.certificateView.setVisibility(View.VISIBLE);
                    viewHolder.certificateView.setText(Html.fromHtml(certificaterStr));
                }
            }
        }

        // Lanvoria rows use setTextOrHide, which shows the bare value with no label. The joined
        // address and city lines always contain spaces, so they are never empty and never hidden.
        if (AppUtils.isLanvoriaReport(context)) {
            setTextOrHide(viewHolder.shopNameView, report.getStrShopName());
            viewHolder.faxView.setVisibility(View.VISIBLE);
            ItemBinder.bindRow(viewHolder.faxView,
                    context.getString(R.string.diagnose_report_telmail), report.getStrFax(), false, false);
            // The format check takes the single address and zip fields, while the other branch
            // joins the two address lines, and the city, province, country and zip parts, with
            // spaces.
            if (AppUtils.isLanvoriaFormat()) {
                setTextOrHide(viewHolder.addressView, report.getStrAddr());
                setTextOrHide(viewHolder.zipCodeView, report.getStrZipCode());
            } else {
                setTextOrHide(viewHolder.addressView, report.getStrAddressLine1() + " " + report.getStrAddressLine2());
                setTextOrHide(viewHolder.zipCodeView, report.getStrCity() + " " + report.getStrProvince() + " " + report.getStrCountry() + " " + report.getStrZipCode());
            }
        } else {
            ItemBinder.bindRow(viewHolder.addressView,
                    context.getString(R.string.diagnose_report_address), report.getStrAddr(), false, false);
            ItemBinder.bindRow(viewHolder.zipCodeView,
                    context.getString(R.string.diagnose_report_zipcode), report.getStrZipCode(), true, false);
            ItemBinder.bindRow(viewHolder.shopNameView,
                    context.getString(R.string.diagnose_report_repairplant), report.getStrShopName(), false, false);
        }
        // This runs after both branches so email and zip stay hidden even when the Lanvoria branch
        // filled them.
        if (AppUtils.isHideContact(context) || AppUtils.isFaxHidden()) {
            viewHolder.emailView.setVisibility(View.GONE);
            viewHolder.zipCodeView.setVisibility(View.GONE);
        }

        // findViewById returns null when the inflated layout has no view with that id, so the
        // version row is bound only on layouts that include it.
        if (viewHolder.softVersionView != null) {
            ItemBinder.bindRow(viewHolder.softVersionView, context.getString(R.string.Historical_records_car_model_software_version_txt), report.getStrSoftVer(), true, false);
        }
        ItemBinder.bindRow(viewHolder.customerView,
                context.getString(com.launch.core.R.string.diagnose_report_customer), report.getStrCustomer(), true, false);

        // An empty or null fee hides the row; otherwise the stored value gets a USD suffix, so
        // "25" shows as "25 USD".
        if (TextUtils.isEmpty(report.getStrServiceFee())) {
            viewHolder.serviceFeeView.setVisibility(View.GONE);
        } else {
            ItemBinder.bindRow(viewHolder.serviceFeeView,
                    context.getString(R.string.diagnose_report_service_fee), report.getStrServiceFee() + " USD", true, false);
        }
        // The total row needs both a merged report and a positive total; a total of 0 hides it.
        if (report.isMergerReport() && report.getTotalServiceFee() > 0) {
            ItemBinder.bindRow(viewHolder.totalFeeView,
                    context.getString(R.string.diagnose_report_total_fee), report.getTotalServiceFee() + " USD", true, false);
        } else {
            viewHolder.totalFeeView.setVisibility(View.GONE);
        }
        // Type 9 hides four rows that were already bound above, so for that type only the
        // visibility change shows.
        if (report.getType() == 9) {
            viewHolder.notesView.setVisibility(View.GONE);
            viewHolder.testerView.setVisibility(View.GONE);
            viewHolder.dateView.setVisibility(View.GONE);
            viewHolder.serialNoView.setVisibility(View.GONE);
        } else {
            ItemBinder.bindRow(viewHolder.notesView,
                    context.getString(R.string.diagloghistorydetail_remark), report.getStrRemark(), true, false);
        }

        if (GDApplication.newUsReport && TextUtils.isEmpty(report.getReportLogoPath())) {
            viewHolder.factoryPhotoLayout.setVisibility(View.GONE);
        } else {
            Glide.with(viewHolder.factoryPhotoView).load(b0_2.builderOf("file://").append(report.getReportLogoPath()).toString()).into(viewHolder.factoryPhotoView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Priority is maxlite, then Lanvoria, then new US report, then the default layout.
        int viewId = GDApplication.maxlite ? R.layout.view_factory_info_maxlite : AppUtils.isLanvoriaReport(context) ? R.layout.view_factory_info_lanvoria : GDApplication.newUsReport ? R.layout.view_factory_info_new : R.layout.view_factory_info;
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        return new ReportViewHolder(LayoutInflater.from(context).inflate(viewId, parent, false));
    }

    /**
     * Only ever hides: a view set GONE here is not made visible again by this method.
     * TextUtils.isEmpty treats null as empty.
     */
    public void setTextOrHide(TextView textView, String value) {
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(value);
        }
    }

    /**
     * Looks up the rows of whichever layout was inflated; an id missing from that layout leaves
     * its field null.
     */
    public final class ReportViewHolder extends RecyclerView.ViewHolder {
        public TextView shopNameView;
        public TextView addressView;
        public TextView telephoneView;
        public TextView emailView;
        public TextView serialNoView;
        public TextView dateView;
        public TextView zipCodeView;
        public TextView faxView;
        public TextView testerView;
        public TextView orderView;
        public ImageView factoryPhotoView;
        public TextView serviceFeeView;
        public TextView softVersionView;
        public TextView customerView;
        public TextView testInfoTitleView;
        public View factoryPhotoLayout;
        public TextView certificateView;
        public TextView notesView;
        public TextView totalFeeView;

        public ReportViewHolder(View itemView) {
            super(itemView);

            shopNameView = itemView.findViewById(R.id.tv_report_shopname);
            addressView = itemView.findViewById(R.id.tv_report_address);
            telephoneView = itemView.findViewById(R.id.tv_report_telephone);
            emailView = itemView.findViewById(R.id.tv_report_email);
            serialNoView = itemView.findViewById(R.id.tv_report_serialno);
            dateView = itemView.findViewById(R.id.tv_report_date);
            testInfoTitleView = itemView.findViewById(R.id.tv_report_title_testinfo);
            zipCodeView = itemView.findViewById(R.id.tv_report_zipcode);
            faxView = itemView.findViewById(R.id.tv_report_fax);
            testerView = itemView.findViewById(R.id.tv_report_tester);
            orderView = itemView.findViewById(R.id.tv_report_order);
            factoryPhotoView = itemView.findViewById(R.id.iv_factory_photo);
            serviceFeeView = itemView.findViewById(R.id.tv_report_service_fee);
            softVersionView = itemView.findViewById(R.id.tv_soft_version);
            customerView = itemView.findViewById(R.id.tv_report_customer);
            // Hides the customer row at creation whenever the fax flag is set; the null check
            // covers layouts without that row.
            if (AppUtils.isFaxHidden() && customerView != null) {
                customerView.setVisibility(View.GONE);
            }
            testInfoTitleView = itemView.findViewById(R.id.tv_report_title_testinfo);
            factoryPhotoLayout = itemView.findViewById(R.id.ll_factory_photo);
            if (AppUtils.isJpCertificate()) {
                certificateView = itemView.findViewById(R.id.tv_report_jpcertificate);
            }
            notesView = itemView.findViewById(R.id.tv_report_notes);
            // When either brand check passes, the default logo image is replaced with a bundled
            // drawable; the bind may still load the report logo into the same view.
            if (AppUtils.isTopdonBrand(context) || AppUtils.isTopdonProduct(context)) {
                factoryPhotoView.setImageDrawable(context.getResources().getDrawable(R.drawable.u2_normal_topdon));
            }
            // When a logo is required and the stored path is empty or names no existing file, the
            // image view is hidden. The check reads the outer adapter's report when the holder is
            // created.
            if (AppUtils.isLogoRequired(context) && (TextUtils.isEmpty(report.getReportLogoPath()) || !new File(report.getReportLogoPath()).exists())) {
                factoryPhotoView.setVisibility(View.GONE);
            }
            totalFeeView = itemView.findViewById(R.id.tv_report_total_fee);
        }
    }
}
