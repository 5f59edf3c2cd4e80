/*
 * Lists fault codes in a RecyclerView under one heading row. Position 0 is the heading, and
 * positions 1..n map to faultCodes entries 0..n-1, so item count and binding both work with that
 * one-row offset. The heading text is built from the repair type once, when its holder is created.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

import obd.report.ReportData;

public final class FaultCodeAdapter2 extends BaseReportAdapter {
	private static final int VIEW_TYPE_TITLE = 0;
	private static final int VIEW_TYPE_ITEM = 1;
	public final Context context;
	public final List<BasicFaultCodeBean> faultCodes;

	public int repairType3;

	public FaultCodeAdapter2(Context context, List<BasicFaultCodeBean> faultCodes, int repairType) {
		this.context = context;
		this.faultCodes = faultCodes;
		this.repairType3 = repairType;
	}

	@Override
	public int getItemViewType(int position) {
		return position != 0 ? VIEW_TYPE_ITEM : VIEW_TYPE_TITLE;
	}

	@Override
	public int getItemCount() {
		// No heading appears when there are no codes: null or empty gives 0 items, while 3 codes
		// give 4.
		return (null == faultCodes || faultCodes.isEmpty()) ? 0 : faultCodes.size() + 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		// Only code rows need binding here, because the heading is filled in its holder's
		// constructor.
		switch (getItemViewType(position)) {
		case VIEW_TYPE_ITEM:
			BasicFaultCodeBean item = faultCodes.get(position - 1);
			FaultCodeHolder codeHolder = (FaultCodeHolder) holder;
			// With the ISO flag the code text comes from the ISO title, otherwise from the plain
			// title trimmed of spaces. The description falls back to the plain text when the ISO
			// text is empty.
			codeHolder.codeView.setText(item.isShowISO() ? item.getTitleISO() : item.getTitle().trim());
			String descText = item.getContext();
			if (item.isShowISO() && (false == TextUtils.isEmpty(item.getContextISO()))) {
				descText = item.getContextISO();
			}
			codeHolder.descView.setText(descText);
			codeHolder.statusView.setText(item.getStatus());
			break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
		case VIEW_TYPE_ITEM:
			return new FaultCodeHolder(LayoutInflater.from(context).inflate(R.layout.item_report_eobd_im_node, parent, false));
		case VIEW_TYPE_TITLE:
			return new FaultCodeTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_report_eobd_im_title, parent, false));
		}
		return null;
	}

	public final class FaultCodeHolder extends RecyclerView.ViewHolder {
		public TextView codeView;
		public TextView descView;
		public TextView statusView;

		public FaultCodeHolder(View itemView) {
			super(itemView);
			codeView = itemView.findViewById(R.id.tv_code);
			descView = itemView.findViewById(R.id.tv_des);
			statusView = itemView.findViewById(R.id.tv_status);
		}
	}

	public final class FaultCodeTitleHolder extends RecyclerView.ViewHolder {
		public TextView titleView;

		public FaultCodeTitleHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.tv_title);

			if (GDApplication.newUsReport) {
				// Under the new US report layout the heading gets a rounded gray background.
				titleView.setBackgroundResource(R.drawable.report_round_bg_gray);
			}
			
			// repairType3 is read only here, so changing it later leaves an already built heading
			// unchanged.
			titleView.setText(context.getString(R.string.im_readiness_result) 
					+ ReportData.getRepairTypeString(context, repairType3));
		}
	}
}
