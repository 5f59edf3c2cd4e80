/*
 * Adds a single-item vlayout section that shows a separator line layout. On tablets or in the new
 * US report style the line layout is hidden, and for type 14 both side icons are made invisible
 * but keep their space. super.onBindViewHolder is not called here, so the base class scale does
 * not apply.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.util5.AppUtils;

public final class ReportLineAdapter extends BaseReportAdapter {
    public final Context context;

    public int type;

    public  ReportLineAdapter(Context context, int i) {
        this.context = context;
        this.type = i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder != null && (viewHolder instanceof ReportLineViewHolder)) {
            ReportLineViewHolder reportLineViewHolder = (ReportLineViewHolder) viewHolder;
            if (AppUtils.isPad(this.context) || GDApplication.newUsReport) {
                // 8 is View.GONE, so the line layout takes no space.
                reportLineViewHolder.lineLayout.setVisibility(8);
            }
            if (this.type == 14) {
                // 4 is View.INVISIBLE, so the icons are hidden while their space stays.
                reportLineViewHolder.leftIcon.setVisibility(4);
                reportLineViewHolder.rightIcon.setVisibility(4);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The section always holds exactly one item.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ReportLineViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_report_line, viewGroup, false));
    }

    public final class ReportLineViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lineLayout;
        public ImageView leftIcon;

        public ImageView rightIcon;

        public ReportLineViewHolder(View view) {
            super(view);
            this.lineLayout = view.findViewById(R.id.ll_report_line);
            this.leftIcon = view.findViewById(R.id.iv_left);
            this.rightIcon = view.findViewById(R.id.iv_right);
        }
    }
}
