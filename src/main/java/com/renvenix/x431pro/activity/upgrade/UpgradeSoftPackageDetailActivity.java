/*
 * Shows the software contained in one package and lets the user order it. onCreate reads the
 * package details from the intent and the car serial number from preferences, then loads the
 * package contents off the main thread through PackageDetailObservable and
 * SoftPackageDetailObserver. The next-step bottom menu creates an order with the stored packageId
 * and carSerialNo; a result code of 0 opens PackagePayActivity with the price, name, order number
 * and type. onDestroy cancels the outstanding subscriptions.
 */
package com.renvenix.x431pro.activity.upgrade;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.address.OrderInfo2;

import app.data.model.PackageDetail;

import java.util.List;

import app.dialog.LoadingDialog;

import app.upgrade.PackageDetailObservable;

import app.remote2.DiagSoftRepository;

import prefs.PreferenceHelper;

/**
 * 软件包详情
 *
 */
public class UpgradeSoftPackageDetailActivity extends BaseActivity {
	/**
	 * Copied from the intent in onCreate and forwarded unchanged to the order request and the
	 * payment screen.
	 */
	public String packageId, price, packageName;
	public int type;
	/**
	 * The next-step bottom menu is set only when this is 0, the default when the extra is missing.
	 */
	public int isFirst = 0 ;
	public DiagSoftRepository orderApi;
	public String carSerialNo;
	public io.reactivex.disposables.Disposable disposable;
	/**
	 * Holds every order subscription so that one onDestroy call cancels all of them.
	 */
	private final io.reactivex.disposables.CompositeDisposable orderDisposables = new io.reactivex.disposables.CompositeDisposable();

	@Override
	public final void onBottomMenuClick(int id, View v) {
		super.onBottomMenuClick(id, v);
		if (id == 0){
			LoadingDialog.showStaticLoading(mContext, mContext.getString(R.string.string_loading));
			io.reactivex.ObservableOnSubscribe<OrderInfo2> createOrderSource = new io.reactivex.ObservableOnSubscribe<OrderInfo2>() {
				@Override
				public void subscribe(io.reactivex.ObservableEmitter<OrderInfo2> e) {
					// One order result is emitted per click; an exception from createPackageOrder
					// goes to onError through Observable.create, which closes the dialog.
					e.onNext(orderApi.createPackageOrder(packageId,carSerialNo));
				}
			};
			io.reactivex.Observable.create(createOrderSource).subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new io.reactivex.Observer<OrderInfo2>() {

						@Override
						public void onError(Throwable e) {
							LoadingDialog.dismissCurrent(mContext);
						}

						@Override
						public void onNext(OrderInfo2 orderInfo) {
							Log.e("createOrder----------", orderInfo.getCode() + "-" + orderInfo.getMessage());
							LoadingDialog.dismissCurrent(mContext);
							// Any code other than 0 only logs and closes the dialog, leaving the
							// user on this screen.
							if (orderInfo.getCode() == 0) {
								Intent intent = new Intent(mContext, PackagePayActivity.class);
								intent.putExtra("price", price);
								intent.putExtra("name", packageName);
								intent.putExtra("orderSn", orderInfo.getOrdersn());
								intent.putExtra("type", type);
								mContext.startActivity(intent);
							}
						}

						@Override
						public void onComplete() {

						}

						// The order subscription is stored so that onDestroy cancels it.
						@Override
						public void onSubscribe(io.reactivex.disposables.Disposable d) {
							orderDisposables.add(d);
						}
					});
		}
	}

	@Override
	public final void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		isFirst = getIntent().getIntExtra("isFirst", 0);
		price = getIntent().getStringExtra("price");
		packageName = getIntent().getStringExtra("name");
		// Defaults to -1 when absent and is passed on to PackagePayActivity as given.
		type = getIntent().getIntExtra("type", -1);
		packageId = getIntent().getStringExtra("packageId");
		orderApi = new DiagSoftRepository(mContext);
		// Read before the layout is set; the order request uses this serial number.
		carSerialNo = PreferenceHelper.getInstance(mContext).getString("carSerialNo");
		setTitleAndLayout(R.string.package_details, R.layout.layout_soft_package_detail);
		if (isFirst == 0) {
			setBottomMenus(R.string.next_step);
		}
		TextView carSystem = findViewById(R.id.car_system);
		carSystem.setText(packageName);
		totalModelView = findViewById(R.id.total_model_diagnostic_software);
		listView = findViewById(R.id.listView);
		LoadingDialog.showStaticLoading(mContext, mContext.getString(R.string.string_loading));
		// This activity is passed to both the source and the observer, which fill the views
		// assigned just above.
		io.reactivex.Observable.create(new PackageDetailObservable(this))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new SoftPackageDetailObserver(this));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
		// Disposing the composite also cancels any order subscription added to it later.
		orderDisposables.dispose();
	}

	public TextView totalModelView;
	public ListView listView;
	public SoftPackageAdapter adapter;

	/**
	 * Backs the package list: one row per PackageDetail showing its 1-based position and software
	 * name.
	 */
	public final class SoftPackageAdapter extends BaseAdapter {
		public final Context context;
		public final List<PackageDetail> softPackages;
		public ViewHolder holder;

		@Override
		public int getCount() {
			// A null list is treated as empty, so the list shows no rows and getItem and getView
			// are not reached.
			return softPackages == null ? 0 : softPackages.size();
		}

		@Override
		public Object getItem(int position) {
			return softPackages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows are inflated and given a ViewHolder in their tag; recycled rows reuse the
			// tag, so the lookups happen once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.soft_package_detail_item, null);
				holder.nameView = convertView.findViewById(R.id.name);
				convertView.findViewById(R.id.version);
				holder.indexView = convertView.findViewById(R.id.index);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Applied on every bind, so recycled rows also get the white text.
			if (GDApplication.ourAuto) {
				q0_2.setTextColorRes(context, R.color.white, holder.nameView);
				q0_2.setTextColorRes(context, R.color.white, holder.indexView);
			}
			PackageDetail item = softPackages.get(position);
			holder.nameView.setText(item.getSoftName());
			// Position 0 is shown as "1", position 1 as "2".
			holder.indexView.setText(String.valueOf(position + 1));
			return convertView;
		}

		public SoftPackageAdapter(Context context, List<PackageDetail> softPackages) {
			this.context = context;
			this.softPackages = softPackages;
		}

		public final class ViewHolder {
			public TextView nameView;
			public TextView indexView;
		}
	}

	public static final int DEFAULT_CODE = 0;
}
