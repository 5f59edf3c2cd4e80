/*
 * Shows correction records as list rows: the original and corrected text, the language name, the
 * creation and audit times, and a colored audit-status badge. Row views are reused through a
 * ViewHolder kept in the view's tag, and tenant styling is applied only when a view is first
 * inflated. Record timestamps are treated as seconds and multiplied by 1000 before being
 * formatted. Binding resets every field it uses on each call, so a recycled view shows no data
 * left over from an earlier record.
 */
package correction;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.v_2;
import androidx.core.content.ContextCompat;

import app.util2.LocaleUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import correctionmodel.CorrectionRecord;

import app.date.DateFormatter;

import java.util.ArrayList;
import java.util.Locale;

public final class ErrorCorrectionAdapter extends BaseAdapter {
    public Context context;
    /**
     * A null list counts as empty in getCount.
     */
    public ArrayList<CorrectionRecord> items;
    public LayoutInflater inflater;

    public ErrorCorrectionAdapter(Context context, ArrayList<CorrectionRecord> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookups happen once per row view; recycled views reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.error_correction_item, null);

            viewHolder.rootLayout = convertView.findViewById(R.id.ll_error_correction);
            viewHolder.originalTitleView = convertView.findViewById(R.id.tv_correction_original_title);
            viewHolder.arrowView = convertView.findViewById(R.id.iv_arrow);
            viewHolder.afterTitleView = convertView.findViewById(R.id.tv_correction_after_title);
            viewHolder.langView = convertView.findViewById(R.id.tv_correction_lang);
            viewHolder.createTimeView = convertView.findViewById(R.id.tv_correction_create_time);
            viewHolder.auditTimeView = convertView.findViewById(R.id.tv_correction_audit_time);
            viewHolder.auditStatusView = convertView.findViewById(R.id.tv_correction_audit_status);
            viewHolder.integralView = convertView.findViewById(R.id.tv_add_integral);


            // Under the tenant flag, the row gets the alternate background and a different arrow
            // icon, and the language and both time lines use the transparent_white_50 color.
            if(GDApplication.isTenantSwitchTwo) {
                viewHolder.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.content_item_normal_background_eur_2024));
                viewHolder.arrowView.setImageResource(R.drawable.icon_arrow_right_gray_euro);
                q0_2.setTextColorRes(context,R.color.transparent_white_50,viewHolder.langView);
                q0_2.setTextColorRes(context,R.color.transparent_white_50,viewHolder.createTimeView);
                q0_2.setTextColorRes(context,R.color.transparent_white_50,viewHolder.auditTimeView);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CorrectionRecord item = items.get(position);
        // A null record skips binding, so the reused view keeps its previous content.
        if (item != null) {
            viewHolder.originalTitleView.setText(item.getOriginal_text());
            viewHolder.afterTitleView.setText(item.getAfter_correction_text());

            // The record's lang value is used as a language code, and getDisplayName renders it in
            // the default locale; for example, "fr" shows "French" when the default locale is
            // English.
            Locale locale = new Locale(item.getLang());
            String languageDisplayName = locale.getDisplayName();
            // The text is the language label resource, a space, then the language name.
            viewHolder.langView.setText((context.getResources().getText(R.string.language)) + " " + languageDisplayName);

            // Multiplying by 1000L turns seconds into milliseconds as a long, so an int seconds
            // value cannot overflow; for example, 5 becomes 5000 ms.
            String createTime = DateFormatter.format(item.getCreate_time() * 1000L);
            Locale locale1 = LocaleUtils.getCurrentLocale(context);
            // The "created" label is capitalized with the app's current locale from LocaleUtils,
            // not the JVM default.
            String createString = v_2.capitalize(context.getString(R.string.repair_created), locale1);
            viewHolder.createTimeView.setText(createString + " " + createTime);

            // A zero or negative audit time clears the view's text.
            if (item.getAudit_time() > 0L) {
                // Same conversion from seconds as the creation time above.
                String auditTime = DateFormatter.format(item.getAudit_time() * 1000L);
                viewHolder.auditTimeView.setText((context.getResources().getText(R.string.audit_time)) + " " + auditTime);
            } else {
                // Clearing is needed because a recycled row may still show an earlier record's
                // audit time.
                viewHolder.auditTimeView.setText("");
            }

            // Every switch branch assigns all three values, so the badge update below always has
            // them.
            String statusValue;
            int textColor;
            int bgResId;
            // Statuses 0, 1 and 2 each set a text, color and badge. Any other value displays like
            // 0. The points view is shown by default and only status 2 hides it.
            viewHolder.integralView.setVisibility(View.VISIBLE);
            switch (item.getAudit_status()) {
                case 0: // 审核中
                    statusValue = context.getString(R.string.not_checked);
                    textColor = context.getResources().getColor(R.color.not_check_text);
                    bgResId = R.drawable.bg_correction_nocheck;
                    break;
                case 1: // 不通过
                    statusValue = context.getString(R.string.haomo_report_test_no_pass);
                    // Only the failed status changes its text color under the tenant flag; the
                    // other statuses ignore the flag.
                    textColor = GDApplication.isTenantSwitchTwo ?
                            context.getResources().getColor(R.color.text_color_sub_title_lanvoria)
                            : context.getResources().getColor(R.color.color_333333);
                    bgResId = R.drawable.bg_correction_nopass;
                    break;
                case 2: // 通过
                    statusValue = context.getString(R.string.passed_status);
                    textColor = context.getResources().getColor(R.color.passed_text);
                    bgResId = R.drawable.bg_correction_passed;
                    // Since the points view is made visible before the switch, a recycled row that
                    // once showed a passed record shows the view again for any other status.
                    viewHolder.integralView.setVisibility(View.GONE);
                    break;
                default:
                    statusValue = context.getString(R.string.not_checked);
                    textColor = context.getResources().getColor(R.color.not_check_text);
                    bgResId = R.drawable.bg_correction_nocheck;
                    break;
            }
            // The text, color and background always change together, so a recycled badge cannot
            // mix two statuses.
            viewHolder.auditStatusView.setText(statusValue);
            viewHolder.auditStatusView.setTextColor(textColor);
            viewHolder.auditStatusView.setBackgroundResource(bgResId);

        }
        return convertView;
    }

    /**
     * Holds the views found once after inflation so binding avoids repeated findViewById calls.
     */
    public final class ViewHolder {
        public LinearLayout rootLayout;//内容
        public TextView originalTitleView;
        public ImageView arrowView;
        public TextView afterTitleView;
        public TextView langView;
        public TextView auditStatusView;
        public TextView createTimeView;
        public TextView auditTimeView;
        public TextView integralView;
    }
}
