/*
 * Supplies a single RecyclerView item showing the fixed line layout layout_bms_report_line; the
 * view is only inflated, and binding sets nothing.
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

/**
 * 报告线条布局的适配器。
 */
public final class ReportLineAdapter2 extends BaseReportAdapter {
	public final Context context;

	public ReportLineAdapter2(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		// Exactly one line is shown wherever this adapter is placed in the report.
		return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A null holder or a holder of another type is ignored rather than cast.
		if (null == holder) {
			return;
		}

		if (!(holder instanceof ReportLineHolder)) {
			return;
		}

		ReportLineHolder lineHolder = (ReportLineHolder) holder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ReportLineHolder(LayoutInflater.from(context).inflate(R.layout.layout_bms_report_line, parent, false));
	}

	public final class ReportLineHolder extends RecyclerView.ViewHolder {

		public ReportLineHolder(View itemView) {
			super(itemView);
			LinearLayout lineLayout = itemView.findViewById(R.id.ll_report_line);
			ImageView ivLeft = itemView.findViewById(R.id.iv_left);
			ImageView ivRight = itemView.findViewById(R.id.iv_right);
		}
	}
}
