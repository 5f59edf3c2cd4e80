/*
 * Shows a read-only summary of an existing order: the order number and formatted creation time
 * from an OrderInfo, plus the name, term and price from a ProductInfo, both read from the fragment
 * bundle. Views are looked up through the host activity, so all setup happens in
 * onActivityCreated. Two taps are handled: the product-detail button and the bill-info row each
 * replace this fragment with another one, carrying the product or the order number. The
 * background-task callbacks only delegate to the base class.
 */
package app.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.address.OrderInfo;
import app.address.ProductInfo;
import app.date.DateFormatter;
import http.RequestException;

public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Found through the host activity's findViewById in onActivityCreated, and filled only when
	 * the matching model arrived in the bundle.
	 */
	public TextView orderNumberView,createDateView,productNameView, productExpireView, productPriceView, totalPriceView;
	/**
	 * Set only when orderInfo arrives in the bundle; otherwise it stays null and the bill-info tap
	 * passes a null "orderNO".
	 */
	public String orderSn; 
	public ProductInfo productInfo;
	public OrderInfo orderInfo;
	private Handler detailHandler = new DetailHandler();
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_detail, container,
				false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getBundle();
		// Without a bundle both models stay null, and the text views keep whatever the layout gave
		// them.
		if(null != bundle){
			productInfo = (ProductInfo)bundle.getSerializable("ProductInfo");
			orderInfo = (OrderInfo)bundle.getSerializable("orderInfo");
		}
		Button productDetailBtn = (Button)getActivity().findViewById(R.id.btnProductDetail);
		productDetailBtn.setOnClickListener(this);
		orderNumberView = (TextView)getActivity().findViewById(R.id.tv_order_number);
		createDateView = (TextView)getActivity().findViewById(R.id.tv_create_date);
		productNameView = (TextView)getActivity().findViewById(R.id.tv_product_name);
		productExpireView = (TextView)getActivity().findViewById(R.id.tv_product_expire);
		productPriceView = (TextView)getActivity().findViewById(R.id.tv_product_price);
		totalPriceView = (TextView)getActivity().findViewById(R.id.tv_total_price);
		if(null != orderInfo){
			orderSn = orderInfo.getOrdersn();
			orderNumberView.setText(orderSn);
			// The raw order time is reformatted by DateFormatter before display.
			String creatDate = DateFormatter.formatDate(orderInfo.getOrdertime());
			createDateView.setText(creatDate);
		}
		if(null != productInfo){
			String month = mContext.getString(R.string.month);
			String lifeTime = mContext.getString(R.string.life_time);
			productNameView.setText(productInfo.getProname());
			// Concatenates the life_time string, the month count and the month string; a count of
			// 12 puts "12" between the two resource texts.
			productExpireView.setText(lifeTime+productInfo.getPromonthnum()+month);
			productPriceView.setText("￥"+productInfo.getProprice());
			// The total repeats the single product's price; no quantity or discount is applied
			// here.
			totalPriceView.setText("￥"+productInfo.getProprice());
		}
		
		LinearLayout linearLayout = (LinearLayout)getActivity().findViewById(R.id.LinearLayout_billinfo);
		linearLayout.setOnClickListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
			case R.id.btnProductDetail:
				bundle = new Bundle();
				bundle.putSerializable("productSoftResponse", productInfo);
				// The product goes to the detail fragment under the key "productSoftResponse", not
				// the "ProductInfo" key read from the bundle above.
				replaceFragment(ProductDetailFragment.class.getName(),bundle,1);
				break;
			case R.id.LinearLayout_billinfo:
				bundle = new Bundle();
				// The bill-info fragment gets isFromMyOrder set to true along with the order
				// number.
				bundle.putBoolean("isFromMyOrder", true);
				bundle.putString("orderNO", orderSn);
				replaceFragment(BillInfoFragment.class.getName(),bundle,1);
				break;

		}
		// Analytics tracking runs after either case, and also for ids that match neither.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	public Object doInBackground(int actionId) throws RequestException {
		return super.doInBackground(actionId);
	}
	@Override
	public void onSuccess(int action, Object result) {
		super.onSuccess(action, result);
	}

	@Override
	public void onFailure(int action, int errorCode, Object message) {
		super.onFailure(action, errorCode, message);
	}
	/**
	 * Handles no message codes; every message falls through to Handler's default handling.
	 */
	public static final class DetailHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
			super.handleMessage(msg);
		}

	}
}
