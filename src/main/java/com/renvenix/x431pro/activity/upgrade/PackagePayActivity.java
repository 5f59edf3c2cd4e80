/*
 * Shows an order summary, built from the launch extras and the stored serial number, and lets the
 * user pay for a package. A payment QR code is requested as soon as the screen opens and again
 * when wechat_check_area is tapped. alipay_check_area instead requests a payment through
 * QrCodeObserver, and confirm_order runs PackagePayOnSubscribe with PayOrderObserver. These
 * requests run on the io scheduler and deliver on the main thread; the two payment-method requests
 * need a stored UserInfo, and without one only the loading dialog is dismissed. statusHandler and
 * markBuyFailed later update the status area and the download-retry dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import abbi.io.abbisdk.b0_2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import core.ActivityStack;
import prefs.PreferenceHelper;
import app.diagnose.stats.FileUtils;
import app.data.model.PayQrResponse;
import app.dialog.LoadingDialog;
import app.dialog.ProgressBarDialog;
import qrcode.QrCodeEncoder;
import app.remote2.DiagSoftRepository;
import app.upgrade.PackagePayOnSubscribe;
import app.upgrade.PayOrderObserver;
import app.upgrade.QrCodeObserver;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import remote.UserInfo;

import java.util.Map;

/**
 * 套餐支付界面
 */
public class PackagePayActivity extends BaseActivity {

	public ImageView qrCodeView, alipayCheckView, wechatCheckView;
	public DiagSoftRepository orderService;
	/**
	 * Success code for the QR response; any other code shows the response message instead of a QR
	 * image.
	 */
	public final static  int DEFAULT_CODE = 0x00;
	public ProgressBarDialog loadingDialog;
	/**
	 * requestQrCode's observer registers its subscription here; clearing in onDestroy disposes a
	 * pending request, so its callback cannot touch this screen's views afterwards.
	 */
	public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
	public RelativeLayout statusArea;
	public ImageView orderStatusIcon;
	public TextView orderStatusText,alipayText,wechatPayText;
	public String price;
	public String carName;
	public String orderSn;
	public String carSerialNo;
	/**
	 * Read from the "type" extra, -1 when absent, and handed to FileUtils.startDownload on retry.
	 */
	public int payType;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderService = new DiagSoftRepository(
				baseActivity);
		price = getIntent().getStringExtra("price");
		carName = getIntent().getStringExtra("name");
		orderSn = getIntent().getStringExtra("orderSn");
		payType = getIntent().getIntExtra("type", -1);
		// carSerialNo comes from preferences, not the intent; it is both displayed and passed to
		// the download retry.
		carSerialNo = PreferenceHelper.getInstance(baseActivity).getString("carSerialNo");
		setTitleAndLayout(R.string.order_info, R.layout.layout_soft_order_information);

		qrCodeView = (ImageView) findViewById(R.id.qr_code);
		alipayCheckView = (ImageView) findViewById(R.id.alipay_check);
		wechatCheckView = (ImageView) findViewById(R.id.wechat_check);

		TextView carSystem = (TextView) findViewById(R.id.car_system);
		carSystem.setText(carName);

		wechatPayText = (TextView)findViewById(R.id.payment_type_wechatpay_text);
		alipayText = (TextView)findViewById(R.id.payment_type_alipay_text);
		
		TextView tvPrice = (TextView) findViewById(R.id.price);
		// The price is shown as received with the yuan sign in front, e.g. "99" becomes "¥99".
		tvPrice.setText(b0_2.builderOf("¥").append(price).toString());

		TextView tvSn = (TextView) findViewById(R.id.sn);
		tvSn.setText(carSerialNo);

		TextView tvOrderNo = (TextView) findViewById(R.id.order_no);
		tvOrderNo.setText(orderSn);

		LinearLayout wechatCheckArea = (LinearLayout) findViewById(R.id.wechat_check_area);
		wechatCheckArea.setOnClickListener(this);
		LinearLayout alipayCheckArea = (LinearLayout) findViewById(R.id.alipay_check_area);
		alipayCheckArea.setOnClickListener(this);

		Button confirmButton = (Button) findViewById(R.id.confirm_order);
		confirmButton.setOnClickListener(this);

		statusArea = (RelativeLayout) findViewById(R.id.status_area);
		orderStatusIcon = (ImageView) findViewById(R.id.order_status);
		orderStatusText = (TextView) findViewById(R.id.order_status_text);
		// Requested at once, so on success the wechat option appears selected together with its QR
		// code.
		requestQrCode();
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// BaseActivity handles its own clicks first; the ids below belong to this screen only.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.alipay_check_area:
			LoadingDialog.showStaticLoading(
					baseActivity, baseActivity.getString(R.string.string_loading));
			UserInfo info = PreferenceHelper.getInstance(baseActivity).getObject(
					UserInfo.class);
			// Without a stored UserInfo, the loading dialog opened above is closed and nothing is
			// requested.
			if (info == null) {
				LoadingDialog.dismissCurrent(baseActivity);
			} else {
				// Unlike wechat_check_area, this branch uses createNativePayment and leaves result
				// handling to QrCodeObserver.
				orderService.createNativePayment(orderSn, info.getUser_id())
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new QrCodeObserver(this));
			}
			break;
		case R.id.wechat_check_area:
			requestQrCode();
			break;
		case R.id.confirm_order:
			LoadingDialog.showStaticLoading(
					baseActivity, baseActivity.getString(R.string.string_loading));
				// The order step is wrapped in an Observable so its work runs on the io scheduler
				// and PayOrderObserver gets the outcome on the main thread. This branch does not
				// dismiss the loading dialog itself.
				PackagePayOnSubscribe subscribe = new PackagePayOnSubscribe(this);
				Observable<?> observable = io.reactivex.Observable.create(subscribe);
				observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new PayOrderObserver(this));
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 处理获取二维码结果回调
	 */
	public final void requestQrCode() {
		// The loading dialog is closed in onNext, in onError, or at once when no user is stored;
		// onComplete does nothing.
		LoadingDialog.showStaticLoading(this.baseActivity,
				this.baseActivity.getString(R.string.string_loading));
		UserInfo info = PreferenceHelper.getInstance(this.baseActivity).getObject(UserInfo.class);
		if (info == null) {
			LoadingDialog.dismissCurrent(baseActivity);
		} else {
			this.orderService.createNativePaymentLegacy(orderSn, info.getUser_id()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new Observer() {
						public void onComplete() {
						}

						public void onSubscribe(Disposable d) {
							disposables.add(d);
						}

						public void onNext(Object o) {
							PayQrResponse result = (PayQrResponse) o;
							LoadingDialog.dismissCurrent(baseActivity);
							// On code 0, the URL is encoded as a 500x500 QR bitmap, the wechat
							// option is marked checked and highlighted, and the alipay option is
							// reset.
							if (result != null && (result.getCode() == DEFAULT_CODE)) {
								qrCodeView.setImageBitmap(QrCodeEncoder.createQrBitmap(
										500,
										500, result.getUrl()));
								wechatCheckView
										.setBackgroundResource(R.drawable.adas1_checked);
								alipayCheckView
										.setBackgroundResource(R.drawable.adas1_nocheck);
								wechatPayText.setTextColor(getResources().getColor(R.color.classic_blue));
								alipayText.setTextColor(getResources().getColor(R.color.black));
							} else if (result != null && result.getMessage() != null) {
								Toast.makeText(baseActivity, result.getMessage(), 0).show();
							}
						}

						// Errors only close the loading dialog; any QR image shown earlier stays
						// in place.
						public void onError(Throwable e) {
							LoadingDialog.dismissCurrent(baseActivity);
						}
					});
		}
	}

	@Override
	public final void onDestroy() {
		// Pending subscriptions are disposed before the activity is torn down.
		disposables.clear();
		super.onDestroy();
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
		// Closing this screen also closes UpgradeSoftPackageDetailActivity through ActivityStack.
		ActivityStack.finishActivity(UpgradeSoftPackageDetailActivity.class);
	}

	/**
	 * Static so code holding the activity can mark a failure. The failure icon and text stay for
	 * 2000 ms, and then message 2 hides statusArea.
	 */
	public static void markBuyFailed(PackagePayActivity activity) {
		activity.orderStatusIcon.setBackgroundResource(R.drawable.buy_failure);
		activity.orderStatusText.setText(R.string.buy_failure);
		activity.statusHandler.sendEmptyMessageDelayed(2, 2000);
	}

	public final Handler statusHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 1 carries a payment info map from the download flow, message 2 hides the
			// status area, and other codes go to the default Handler.
			switch (msg.what) {
			case 1:
				final Map<String, Object> payInfo = (Map) msg.obj;
				// A non-empty payInfo switches the dialog to its retry area. Retrying resets
				// progress to 0% and restarts FileUtils.startDownload with this same handler and
				// code 0x01, so a later result arrives here again.
				if (payInfo != null && payInfo.size() > 0) {
					loadingDialog.setProgressAreaVisibility(View.GONE);
					loadingDialog.setRetryAreaVisibility(View.VISIBLE);
					loadingDialog.retryButton
							.setOnClickListener(new View.OnClickListener() {
								@SensorsDataInstrumented
								@Override
								public void onClick(View v) {
									loadingDialog.setRetryAreaVisibility(View.GONE);
									loadingDialog.setProgressAreaVisibility(View.VISIBLE);
									loadingDialog.setProgress(0);
									loadingDialog.setProgressText("0%");
									FileUtils.startDownload(false, payType, carSerialNo, baseActivity,
													loadingDialog,
													statusHandler, 0x01, payInfo);
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
								}
							});
				} else {
					// A null or empty map closes both this screen and the package detail screen.
					ActivityStack
							.finishActivity(PackagePayActivity.class);
					ActivityStack
							.finishActivity(UpgradeSoftPackageDetailActivity.class);
				}

				return;

			case 2:
				statusArea.setVisibility(View.GONE);
				return;
			default:
				super.handleMessage(msg);
				return;
			}
		}
	};

}
