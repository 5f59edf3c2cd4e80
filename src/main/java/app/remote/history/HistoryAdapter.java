/*
 * Shows the recent remote-diagnosis vehicles as list rows, each with a brand name and labels for
 * immobilizer, heavy-duty, new-energy, BMS and diesel software. The constructor fixes the language
 * flag and may load the brand typeface. getView inflates a row or reuses one through the
 * ViewHolder. It styles a row only when inflating it, and sets the record's text and label
 * visibility on each call. A tap on a row's button goes through the click listener, cast to
 * RecentVehicleCallback, to its RemoteDiagFragment. That fragment picks a registered serial, looks
 * up the CarIcon, and then either starts a remote session or shows the brand detail.
 */
package app.remote.history;

import support.ButtonStyler;

import app.remote.CarInfoSender;
import app.remote.RemoteDiagFragment;
import app.remote.RecentVehicleCallback;
import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.listener.VehicleInfo2;
import app.listener.WebRemoteManager;
import app.listener.WebRemoteWaitingDialog;
import app.common.toast.ToastUtils;
import app.diagnose.ui2.SoftIdRegistry;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

import java.util.List;

public final class HistoryAdapter extends BaseAdapter {
	/**
	 * False only when the language is Chinese and the region is not overseas; when true, the
	 * new-energy and diesel labels stay hidden.
	 */
	public final boolean englishOnly;
	public final LayoutInflater inflater;
	public List<VehicleInfo2> records;
	public final Context context;
	/**
	 * Holds the row bound most recently, because getView reassigns it on every call.
	 */
	public ViewHolder holder;
	/**
	 * While this is null a tap only does tracking; onClick casts it to RecentVehicleCallback.
	 */
	public ItemClickListener clickListener;
	
	public interface ItemClickListener {

	}

	public final class ViewHolder {
		public RelativeLayout remoteButton;
		public TextView packageId;
		public TextView iconTitleTip;
		public TextView iconBottomTip;
		public TextView heavyTruckLabel;
		public TextView newEnergyLabel;
		public TextView dieselCarLabel;
		public TextView immoCarLabel;
		public TextView bmsCarLabel;
	}

	public HistoryAdapter(Context context, List<VehicleInfo2> historyList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.records = historyList;

		// The shared brand typeface is loaded only when the network is up; otherwise
		// GDApplication.brandTypeface keeps its earlier value, which every new row still applies.
		if (NetworkUtils.isNetworkAvailable()) {
			GDApplication.brandTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
		}
		// Example: with Chinese as the language in an overseas region, englishOnly is still true.
		boolean isEnglish = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? false : true;
		this.englishOnly = isEnglish || AppUtils.isOverseasRegion(context);
	}

	@Override
	public int getCount() {
		// A null record list gives zero rows, so getView is never asked for one.
		return null != records ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Styling happens only at inflation, so reused rows keep their colors, background and
		// typeface, and only per-record fields are set after this block.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.history_recent_record_item, null);
			holder.remoteButton = convertView.findViewById(R.id.btn_quicke_remote);
			holder.packageId = convertView.findViewById(R.id.tv_package_id);
			holder.iconTitleTip = convertView.findViewById(R.id.tv_icon_title_tip);
			holder.iconBottomTip = convertView.findViewById(R.id.tv_icon_bottom_tip);
			holder.heavyTruckLabel = convertView.findViewById(R.id.heavy_truck_label);
			holder.newEnergyLabel = convertView.findViewById(R.id.new_energy_label);
			holder.dieselCarLabel = convertView.findViewById(R.id.diesel_car_label);
			holder.immoCarLabel = convertView.findViewById(R.id.immo_car_label);
			holder.bmsCarLabel = convertView.findViewById(R.id.bms_car_label);
			if(AppUtils.isDarkMode(context)){
				q0_2.setTextColorRes(this.context, R.color.grey_700, holder.iconBottomTip);
			}

			// The three styles are exclusive and checked in this order; the throttle style
			// overrides the dark-mode text color set just above.
			if (GDApplication.isThrottleStyle) {
				holder.remoteButton.setBackgroundResource(AppUtils.resolveThemeResource(context, R.attr.throttle_caricon_bg_new_one));
				q0_2.setTextColorRes(this.context, R.color.white, holder.iconBottomTip);
			} else if (GDApplication.isWhitePackageText) {
				q0_2.setTextColorRes(this.context, R.color.white, holder.packageId);
			} else if (GDApplication.isHomepageItemStyle) {
				holder.remoteButton.setBackgroundResource(AppUtils.resolveThemeResource(context, R.attr.backgroud_homepage_item));
			}

			holder.packageId.setTypeface(GDApplication.brandTypeface);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VehicleInfo2 info = (VehicleInfo2) getItem(position);
		// A package id starting with IMM_ shows the immobilizer label; an empty or null id hides
		// it.
		if (!TextUtils.isEmpty(info.getCar_packageid()) && info.getCar_packageid().startsWith("IMM_")) {
			holder.immoCarLabel.setVisibility(View.VISIBLE);
		} else {
			holder.immoCarLabel.setVisibility(View.GONE);
		}
		String brandName = info.getCar_brand();
		// Put the bracketed part of the brand name on its own line
		if (brandName.contains("(") || brandName.contains("（")) {
			// The ASCII parenthesis is looked for first, so when both kinds are present fs is the
			// position of the ASCII one; for "Brand (Sub)", fs is 6.
			int fs = 0;
			if (brandName.contains("(")) {
				fs = brandName.indexOf("(");
			} else {
				fs = brandName.indexOf("（");
			}
			StringBuilder sb = new StringBuilder();
			ButtonStyler.appendSegment(brandName, 0, fs, sb, "\r\n");
			brandName = i0_2.appendSubstringToString(brandName, fs, sb);
		}
		holder.packageId.setText(brandName);
		
		// A new listener is set on every bind and captures this row's position, so a reused view
		// never keeps a stale position.
		holder.remoteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (clickListener != null) {
					RecentVehicleCallback callback = (RecentVehicleCallback) clickListener;
					RemoteDiagFragment fragment = callback.fragment;
					if (fragment.canRequest()) {
						// The record comes from the fragment's recentVehicles at this position,
						// not from this adapter's records.
						final VehicleInfo2 item = fragment.recentVehicles.get(position);
						String sn = item.getSn();
						// Heavy-duty serials read the heavy-duty key; other serials try the
						// combined key first and fall back to the car-only key when that is empty.
						if (AppUtils.isHeavyDutySn(sn, fragment.mContext)) {
							fragment.carName = PreferenceHelper.getInstance(fragment.mContext).getString(
									"heavydutySerialNo");
						} else {
							fragment.carName = PreferenceHelper.getInstance(fragment.mContext).getString(
									"carAndHeavydutySerialNo");
							if (TextUtils.isEmpty(fragment.carName)) {
								fragment.carName = PreferenceHelper.getInstance(fragment.mContext).getString("carSerialNo");
							}
						}

						// When no serial is found, a toast says it is not registered and nothing
						// starts.
						if (TextUtils.isEmpty(fragment.carName)) {
							ToastUtils.showToast(fragment.mContext, R.string.web_remote_vehicle_serial_not_registered);
						} else {
							CarIcon carIcon = DatabaseHelper.getInstance(fragment.mContext).findCarIcon(
									fragment.carName, item.getCar_packageid());
							// Only a downloaded software package starts a session; otherwise the
							// brand detail opens.
							if (carIcon.isDownload) {
								// The chosen serial is stored as serialNo before the session
								// starts.
								PreferenceHelper.getInstance(fragment.mContext).putString("serialNo", fragment.carName);
								WebRemoteManager building = fragment.remoteManager;
								Context ctx = fragment.mContext;
								building.listener = new CarInfoSender(callback, carIcon);
								// The session is set up as a new connection that needs no PSK or
								// VCI id and has no caller, with CarInfoSender as its listener and
								// a waiting dialog titled with the remote tab name.
								building.isReconnect = false;
								building.needPSK = false;
								building.needVCIId = false;
								building.caller = null;
								building.context11 = ctx;
								building.waitingDialog = new WebRemoteWaitingDialog(building, ctx,
										building.activity.getString(R.string.tab_menu_remote));
								building.startRemoteSession(false);
							} else {
								AppUtils.showCarBrandDetail(fragment.getActivity(), item.getCar_brand(), null);
							}
						}
					}
				}
				// Tracking runs on every tap, even when no listener is set or the fragment refuses
				// the request.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Nothing here sets either tip visible again, so once a tip is hidden on a reused row it
		// stays hidden.
		if (AppUtils.isCompactLayout(context)) {
			holder.iconTitleTip.setVisibility(View.GONE);
			holder.iconBottomTip.setVisibility(View.GONE);
		} else {
			if (GDApplication.hideIconBottomTip) {
				holder.iconBottomTip.setVisibility(View.GONE);
			}
		}
		//重卡软件包
		if (SoftIdRegistry.isHeavyDutyId(info.getArea_id()) && !AppUtils.isRegionRestricted(context)) {
			// The heavy-duty label needs both a heavy-duty area id and an unrestricted region.
			holder.heavyTruckLabel.setVisibility(View.VISIBLE);
		} else {
			holder.heavyTruckLabel.setVisibility(View.GONE);
		}
		//新能源
		if (SoftIdRegistry.isEvSoftId(info.getCar_packageid()) && !englishOnly) {
			// The new-energy label is also held back whenever englishOnly is true.
			holder.newEnergyLabel.setVisibility(View.VISIBLE);
		} else {
			holder.newEnergyLabel.setVisibility(View.GONE);
		}
		//BMS车型
		boolean bmsCar = info.getCar_packageid() == null ? false : info.getCar_packageid().startsWith("BMS_");
		// A null package id counts as not BMS; ids starting with BMS_ show the label.
		if (bmsCar) {
			holder.bmsCarLabel.setVisibility(View.VISIBLE);
		} else {
			holder.bmsCarLabel.setVisibility(View.GONE);
		}
		//柴油车
		if (!englishOnly && SoftIdRegistry.isDsSoftId(info.getCar_packageid())) {
			// Each label is set to visible or gone on every bind, so a reused row never keeps the
			// previous record's labels.
			holder.dieselCarLabel.setVisibility(View.VISIBLE);
		} else {
			holder.dieselCarLabel.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
