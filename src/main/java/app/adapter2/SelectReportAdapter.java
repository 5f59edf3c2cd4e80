/*
 * Shows reports from a list given at construction, with check state the user cannot change here.
 * Each row's checkbox and activated state reflect the record's check flag, but no click listener
 * is set, so the caller changes the flags and refreshes the view. Row styling follows global style
 * flags and a theme check, applied once when a row is inflated, and the tips view is hidden on
 * every row.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util5.AppUtils;
import app.util5.ReportUtils;
import app.util5.StringUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.List;

import obd.report.ReportData;

public final class SelectReportAdapter extends BaseAdapter { //继承列表baseadapter
	public final LayoutInflater inflater;
	public SelectReportHolder holder;
	public List<ReportData> reports; //每个report类可以处理单个的report data，需要list做出一个totalreport
	public String pdfName;
	public final Context context;

	public final class SelectReportHolder {
		public TextView titleView; //title显示文字，命名成titleview，titleview是对外显示的视觉上的空间
		public TextView tipsView;
		public CheckBox checkBox;  //view上需要实现的checkbox
		public TextView  repairTypeView;
		public TextView customerView;
		public TextView  modelView;
		public TextView testerView;
		public LinearLayout carModelLayout;
		public LinearLayout localItemArea;
	}
    public final View getView(int position, View view, ViewGroup parent)
	{
		if (view == null) { //when it is null
			holder = new SelectReportHolder();
			view = inflater.inflate(R.layout.item_select_report, null);

			holder.titleView = view.findViewById(R.id.tv_report_name);
			holder.checkBox = view.findViewById(R.id.cb_list_select);
			holder.tipsView = view.findViewById(R.id.tv_tips);
			holder.repairTypeView = view.findViewById(R.id.tv_repair_type);
			holder.customerView = view.findViewById(R.id.tv_customer);
			holder.testerView = view.findViewById(R.id.tv_tester);
			holder.modelView = view.findViewById(R.id.tv_model);
			holder.carModelLayout = view.findViewById(R.id.ll_car_model);
			view.setTag(holder);

			// Flat style clears the item and tips backgrounds. Other styles without padxPro are
			// changed only when themed items are on. padxPro gets the item background and a
			// cleared tips background.
			if(GDApplication.flatStyle) {
				holder.localItemArea = view.findViewById(R.id.local_report_item_area);
				holder.localItemArea.setBackgroundResource(0);
				holder.tipsView.setBackgroundResource(0);
			}else if(!GDApplication.padxPro) { //用了背景的底图
				if(AppUtils.useThemedItems(context)) {
					holder.localItemArea = view.findViewById(R.id.local_report_item_area);
					holder.localItemArea.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.diagnoseItemBackground));
					StateListDrawable stateListDrawable = (StateListDrawable) context.getResources().getDrawable(AppUtils.getAttrResId(context, R.attr.setting_normal_item_background));
					// The tips background is whichever drawable sits at index 2 of the item
					// background's state list.
					stateListDrawable.selectDrawable(2);
					holder.tipsView.setBackground(stateListDrawable.getCurrent());
				}
			}else{
				holder.localItemArea = view.findViewById(R.id.local_report_item_area);
				holder.localItemArea.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.diagnoseItemBackground));
				holder.tipsView.setBackgroundResource(0);
			}
			// With themed items, the customer label is replaced by the customer-info string
			// followed by a colon.
			if(AppUtils.useThemedItems(context))
				((TextView) view.findViewById(R.id.tv_customer_name))
						.setText(context.getResources().getString(R.string.customer_info_red) + ":");
		} else {
			holder = (SelectReportHolder) view.getTag(); //如果不为空在holder中获取tag，为了方便数据
		}

		//系统这边是list，所以需要call list中的数据才能显示，
		final ReportData report = reports.get(position);
		pdfName = report.getPdfFileName();
		// Only .x431 and .pdf names are shortened to the text between the last slash and the last
		// dot, so "/a/b/report.pdf" becomes "report". Any other name is shown in full.
		if (pdfName.endsWith(".x431") || pdfName.endsWith(".pdf"))
			pdfName = pdfName.substring(reports.get(position).getPdfFileName().lastIndexOf("/") + 1, reports.get(position).getPdfFileName().lastIndexOf("."));
			// This line belongs to no if, so the title is set on every row whether or not the name
			// was shortened.
			holder.titleView.setText(pdfName); //如果一旦发布pdfanme就在关联的titleView上写上pdfname

		holder.repairTypeView.setText(ReportUtils.getRepairPhaseName((report.getRepairType())));
		//ternntary operation判断是否为空
			holder.customerView.setText(StringUtils.isEmpty(report.getStrCustomer())
			? "" : report.getStrCustomer());
		// Empty tester and model strings become blank text, which clears values left by a recycled
		// row.
		holder.testerView.setText(StringUtils.isEmpty(report.getStrTester())
				? "" : report.getStrTester());
		holder.modelView.setText(StringUtils.isEmpty(report.getStrCarMode())
				? "" : report.getStrCarMode());
		if(AppUtils.isCarModelHidden(context)) {
			// Nothing sets the layout back to visible, so a recycled row keeps it hidden.
			holder.carModelLayout.setVisibility(View.GONE);
		}
		holder.checkBox.setVisibility(View.VISIBLE);  //check box 出现
		holder.checkBox.setChecked(isItemChecked(position)); //从函数adapter中进入另一个函数isitemchecked
		// The box and the activated state read the same flag, so they always agree for a bound
		// row.
		view.setActivated(isItemChecked(position)); // set the button status
		view.setId(position); //按照index，给id
		// Tips are hidden on every row, so the tips styling applied during inflation is never
		// visible.
		holder.tipsView.setVisibility(View.GONE);  //tips view 不予显示


		return view;
	}

	/**
	 * An empty or null list gives false instead of being indexed.
	 */
	private  boolean isItemChecked(int position) {
		boolean isChecked = false;
		if (reports != null && reports.size() > 0) {
			isChecked = reports.get(position).isCheck();
		}
		return isChecked;

	}

	public SelectReportAdapter(Context context, List<ReportData> reports)
	{
		this.context = context;
		inflater = LayoutInflater.from(context); //由于是标准布局，将布局转化为项，并且显示在view（调用于上面的inflater.inflate）
		this.reports = reports;
		new ArrayList<>();
	}

	public final int getCount() {
		// A null list yields zero rows, so the view does not ask getView for any position.
		return reports != null ? reports.size() : 0;
	}
	
	public final Object getItem(int position) {
		return reports.get(position);
	}
	
	public final long getItemId(int position) {
		return position;
	}
}
