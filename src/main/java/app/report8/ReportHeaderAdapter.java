/*
 * Provides the single header row of a report in a RecyclerView, built from one of two layouts
 * chosen by a global report-style flag. Binding reads app settings and global flags in turn to set
 * the logo image and its visibility, the report-type image, subtitle and logo-area visibility, the
 * title and the repair type. Later steps can override earlier ones: the alternate-logo and type-9
 * report checks come after the general logo and type-image rules.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.util5.AppUtils;
import obd.report.ReportData;

public final class ReportHeaderAdapter extends BaseReportAdapter {
    public final Context context;
    public final ReportData reportInfo;

    public ReportHeaderAdapter(Context context, ReportData reportInfo) {
        this.context = context;
        this.reportInfo = reportInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen each time a holder is created, so a change of the flag only affects
        // holders created afterwards.
        int layoutResId = GDApplication.newUsReport ? R.layout.item_report_title_usa : R.layout.item_report_title;
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ReportHeaderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ReportHeaderHolder headerHolder = (ReportHeaderHolder) holder;
        // In aid mode, the logo image, a 55-pixel left padding and the type image are replaced.
        // Otherwise the logo is shown only for the old-style report in a non-limited version with
        // report type 0 or 2.
        if (AppUtils.isAidSupported(context)) {
            headerHolder.logoView.setImageResource(R.drawable.report_aid);
            headerHolder.logoView.setPadding(55, 0, 0, 0);
            headerHolder.typeView.setImageResource(R.drawable.report_aid_provider);
        } else {
            if (!GDApplication.newUsReport && !AppUtils.isLimitedVersion(context) && (AppUtils.getReportType(context) == 0
                    || AppUtils.getReportType(context) == 2)) {
                headerHolder.logoView.setVisibility(View.VISIBLE);
            } else {
                headerHolder.logoView.setVisibility(View.GONE);
            }
        }


        // This runs after the aid branch, so it can replace the type image set there. The
        // custom-logo flag wins; remote reports get a language-specific image, and local
        // non-Chinese reports get the English image. Local Chinese reports keep the layout's own
        // image.
        if (GDApplication.customReportLogo) {
            headerHolder.typeView.setImageResource(R.drawable.asnew_report_logo);
        } else if (reportInfo.isRemoteReport() || reportInfo.isWebRemote()) {
            if (AppUtils.isChineseLanguage()) {
                headerHolder.typeView.setImageResource(R.drawable.report_launch_rrd);
            } else {
                headerHolder.typeView.setImageResource(R.drawable.report_launch_rrd_en);
            }
        } else if (!AppUtils.isChineseLanguage() && !reportInfo.isRemoteReport() && !reportInfo.isWebRemote()) {
            headerHolder.typeView.setImageResource(R.drawable.report_launch_x431_en);
        }
        // The subtitle row is hidden for report types 1, 3, 4, 5 and 9, and when the
        // limited-version, custom-build or hide-logo setting is on.
        if (AppUtils.getReportType(context) == 1
                || AppUtils.getReportType(context) == 4
                || AppUtils.getReportType(context) == 5
                || AppUtils.getReportType(context) == 9
                || AppUtils.isLimitedVersion(context)
                || AppUtils.getReportType(context) == 3
                || GDApplication.customProjectBuild
                || AppUtils.isHideLogo(context)) {
            headerHolder.subtitleLayout.setVisibility(View.GONE);

        }

        // redLogoView is only looked up when the red-logo setting was on at holder creation, so
        // this relies on that setting staying the same between creation and binding.
        if (AppUtils.isRedLogoEnabled(context) && !AppUtils.isAltLogoReport(context)) {
            headerHolder.redLogoView.setVisibility(View.VISIBLE);
        }

        // Placed after the earlier logo rules so the alternate logo is shown even when those rules
        // hid the logo view.
        if (AppUtils.isAltLogoReport(context)) {
            headerHolder.logoView.setVisibility(View.VISIBLE);
            headerHolder.logoView.setImageResource(R.drawable.audatexnew_report_logo);
        }

        headerHolder.titleView.setText(reportInfo.getTitle());
        TextView repairTypeView = headerHolder.repairTypeView;
        String repairType = reportInfo.getStrRepairType();
        // A null or empty repair type hides its view instead of showing blank text.
        if (TextUtils.isEmpty(repairType)) {
            repairTypeView.setVisibility(View.GONE);
        } else {
            repairTypeView.setText(repairType);
        }

        if (AppUtils.isHideSubtitle(context)) {
            headerHolder.logoLayout.setVisibility(View.GONE);
        }


        // Type 9 reports replace the first subtitle text and hide the type image and repair type,
        // overriding what was set above.
        if (reportInfo.getType() == 9) {
            headerHolder.sub1View.setText(R.string.adili_report_sub_title);
            headerHolder.typeView.setVisibility(View.GONE);
            headerHolder.repairTypeView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // There is always exactly one header row.
        return 1;
    }

    public final class ReportHeaderHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView titleView;
        public TextView repairTypeView;
        public ImageView redLogoView;
        public ImageView typeView;
        public TextView sub1View;
        public View logoLayout;
        public LinearLayout subtitleLayout;

        public ReportHeaderHolder(@NonNull View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.iv_x431_logo);
            repairTypeView = itemView.findViewById(R.id.tv_report_repair_type);
            if (AppUtils.isRedLogoEnabled(context)) {
                redLogoView = itemView.findViewById(R.id.red_report_logo);
            }
            titleView = itemView.findViewById(R.id.tv_report_title);
            typeView = itemView.findViewById(R.id.image_report_type);
            subtitleLayout = itemView.findViewById(R.id.report_subtitle);
            logoLayout = itemView.findViewById(R.id.layout_logo);
            sub1View = itemView.findViewById(R.id.tv_sub1);
            TextView sub2View = itemView.findViewById(R.id.tv_sub2);
        }
    }
}
