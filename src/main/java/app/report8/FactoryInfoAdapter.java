/*
 * Shows the shop, tester, customer, device and order details of a report as one RecyclerView card.
 * The data sits in a BmsReportInfo that is either copied field by field out of a JSON object or
 * passed in ready-made. onCreateViewHolder inflates the card, and its holder looks up every text
 * view. onBindViewHolder then fills each view with a localized label plus the stored value. The
 * order number and service fee rows show only when GDApplication.newUsReport is set.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.battery.BmsReportInfo;
import app.inspection.ItemBinder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import org.json.JSONObject;

import app.util5.AppUtils;

public final class FactoryInfoAdapter extends BaseReportAdapter {
	public final Context context;
	/**
	 * Each FactoryInfoHolder reads this when it is built, so it must be set before the card's
	 * holder is created. The JSON constructor sets it to false, while the BmsReportInfo
	 * constructor keeps true.
	 */
	public boolean showTestInfo = true;
	public final BmsReportInfo reportInfo;

	public FactoryInfoAdapter(Context context, JSONObject jsonObject) {
		this.context = context;
		reportInfo = new BmsReportInfo();
		showTestInfo = false;
		// optString yields an empty string for a missing key, so absent JSON fields show as blank
		// values rather than failing.
		reportInfo.setStrCustomer(jsonObject.optString("customer"));
		reportInfo.setStrTester(jsonObject.optString("tester"));
		reportInfo.setStrShopName(jsonObject.optString("shop"));
		reportInfo.setStrAddr(jsonObject.optString("address"));
		reportInfo.setStrPhone(jsonObject.optString("phone"));
		reportInfo.setStrSerialNo(jsonObject.optString("serial_no"));
		reportInfo.setStrTime(jsonObject.optString("diagnose_time"));
		reportInfo.setStrServiceFee(jsonObject.optString("service_fee"));
		reportInfo.setOrderNo(jsonObject.optString("order_id"));
		reportInfo.setStrRemark(jsonObject.optString("remark"));
		reportInfo.setStrSoftVer(jsonObject.optString("diagnose_soft_ver"));
	}

	public FactoryInfoAdapter(Context context, BmsReportInfo reportInfo) {
		this.context = context;
		this.reportInfo = reportInfo;
	}

	@Override
	public int getItemCount() {
		// The whole report header is a single item, and every field lives in one inflated layout.
		return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		FactoryInfoHolder hHolder = (FactoryInfoHolder) holder;
		ItemBinder.setLabeledText(hHolder.shopNameView, context.getString(R.string.diagnose_report_repairplant), reportInfo.getStrShopName(), false, false);
		ItemBinder.setLabeledText(hHolder.phoneView, context.getString(R.string.diagnose_report_tel), reportInfo.getStrPhone(), false, false);
		ItemBinder.setLabeledText(hHolder.dateView, context.getString(R.string.diagnose_report_date), reportInfo.getStrTime(), false, false);
		ItemBinder.setLabeledText(hHolder.addressView, context.getString(R.string.diagnose_report_address), reportInfo.getStrAddr(), false, false);
		// When AppUtils.isBrandHidden is true, the fixed substring is cut out of the serial-number
		// label and the rest of the localized text is left unchanged.
		String strSN = AppUtils.isBrandHidden(context) ? context.getString(R.string.report_test_sn).replace("X431", "") : context.getString(R.string.report_test_sn);
		ItemBinder.setLabeledText(hHolder.serialNoView, strSN, reportInfo.getStrSerialNo(), false, false);
		ItemBinder.setLabeledText(hHolder.testerView, context.getString(R.string.diagnose_report_tester), reportInfo.getStrTester(), false, false);
		ItemBinder.setLabeledText(hHolder.customerView, context.getString(com.launch.core.R.string.diagnose_report_customer), reportInfo.getStrCustomer(), false, false);
		ItemBinder.setLabeledText(hHolder.softVerView, context.getString(R.string.Historical_records_car_model_software_version_txt), reportInfo.getStrSoftVer(), true, false);

		// Both branches set the visibility of the order and fee rows, so a recycled holder never
		// keeps visibility from an earlier bind. The fee gets a USD suffix, so a stored 50 appears
		// as 50 USD.
		if (GDApplication.newUsReport) {
			hHolder.orderView.setVisibility(View.VISIBLE);
			hHolder.serviceFeeView.setVisibility(View.VISIBLE);
			ItemBinder.setLabeledText(hHolder.orderView, context.getString(R.string.order_no2), reportInfo.getOrderNo(), false, false);
			ItemBinder.setLabeledText(hHolder.serviceFeeView, context.getString(R.string.diagnose_report_service_fee), reportInfo.getStrServiceFee() + " USD", false, false);
		} else {
			hHolder.orderView.setVisibility(View.GONE);
			hHolder.serviceFeeView.setVisibility(View.GONE);
		}

		ItemBinder.setLabeledText(hHolder.remarkView, context.getString(R.string.diagloghistorydetail_remark), reportInfo.getStrRemark(), true, false);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The layout is inflated with attachToRoot false, because RecyclerView attaches the item
		// view itself.
		return new FactoryInfoHolder(LayoutInflater.from(context).inflate(R.layout.bms_view_factory_info, parent, false));
	}

	public final class FactoryInfoHolder extends RecyclerView.ViewHolder {
		public TextView shopNameView;
		public TextView addressView;
		public TextView phoneView;
		public TextView serialNoView;
		public TextView dateView;
		public TextView testerView;
		public TextView customerView;
		public TextView softVerView;
		public TextView orderView;
		public TextView serviceFeeView;
		public TextView remarkView;

		public FactoryInfoHolder(View itemView) {
			super(itemView);

			TextView tvReportTitleTestInfo = itemView.findViewById(R.id.tv_report_title_testinfo);
			// INVISIBLE rather than GONE keeps the title's space in the layout when test info is
			// hidden.
			tvReportTitleTestInfo.setVisibility(showTestInfo ? View.VISIBLE : View.INVISIBLE);

			shopNameView = itemView.findViewById(R.id.tv_report_shopname);
			addressView = itemView.findViewById(R.id.tv_report_address);
			phoneView = itemView.findViewById(R.id.tv_report_telephone);
			serialNoView = itemView.findViewById(R.id.tv_report_serialno);
			dateView = itemView.findViewById(R.id.tv_report_date);
			testerView = itemView.findViewById(R.id.tv_report_tester);
			customerView = itemView.findViewById(R.id.tv_report_customer);
			orderView = itemView.findViewById(R.id.tv_order);
			serviceFeeView = itemView.findViewById(R.id.tv_service_fee);
			softVerView = itemView.findViewById(R.id.tv_soft_ver);
			remarkView = itemView.findViewById(R.id.tv_remark);
		}
	}
}
