/*
 * Shows the ADAS home grid and sends the user to a passenger or commercial ADAS screen, or to
 * equipment selection. createItems builds the tiles and hides the passenger and commercial ones
 * when their stored serials are missing for a non-special device serial. Picking a vehicle tile
 * sets AdasActivationManager.adasType and calls applySerialForType to copy a stored serial into
 * the "serialNo" preference. It then opens AdasFragment. getGridSizes picks the grid spec from the
 * multi-window percent, the Lanvoria build and the wide layout.
 */
package adas2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SpeechActivityBase;
import com.renvenix.x431pro.widget.HomeItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.util5.AdasActivationManager;
import app.util5.AppUtils;
import app.util2.LocaleUtils;
import adas.download.AdasEquipmentSelectFragment;
import analytics.AnalyticsEvents;
import logging.Logger2;
import prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class AdasTypeFragment extends SpeechActivityBase {
	
	public static final int ZERO = 0;
		@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.adas);
	}
	    
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    // The Lanvoria build inflates its own layout; every other build uses adas_fragment.
	    View contentView = 
	    		inflater.inflate(AppUtils.isLanvoriaVersion() ? R.layout.adas_fragment_lanvoria : R.layout.adas_fragment, container, false);
	    return contentView;
	} 
	
	@Override
	public final List<HomeItemView> createItems() {
		PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mContext);
		String curSer = AppUtils.getSerialNo(mContext);
		String curCarSer = preferenceHelper.getString("carSerialNo");
		String curHevSer = preferenceHelper.getString("heavydutySerialNo");
		// isThirdBrandCar is true when the current serial is not special. In that case an empty car
		// serial hides the passenger entry and an empty heavy-duty serial hides the commercial
		// entry. With a special current serial both entries stay even when their serials are empty.
		// The commercial entry is also hidden whenever isHdSerialUnsupported is true.
		boolean isThirdBrandCar = !AppUtils.isSpecialSerialNo(curSer, mContext);
		// Example: a non-special serial with carSerialNo empty gives curSerValid false and no
		// passenger tile. A set heavydutySerialNo still keeps curHeavSerValid true unless
		// isHdSerialUnsupported.
		boolean curSerValid = !(TextUtils.isEmpty(curCarSer) && isThirdBrandCar);
		boolean curHeavSerValid = !((TextUtils.isEmpty(curHevSer) && isThirdBrandCar) || AdasActivationManager.isHdSerialUnsupported(mContext));
		List<HomeItemView> homeItemViews = new ArrayList<HomeItemView>();
		// Each tile is a new HomeItemView built with its listener, even when the condition below
		// leaves it out of the list.
		HomeItemView homeItemView = new HomeItemView(mContext);
		if (AppUtils.isLanvoriaVersion()) {
			homeItemView.initArtiPad(mContext);
		}
		homeItemView.setIcon(AppUtils.getAttrResId(mContext,  R.attr.adas_passenger));
		homeItemView.setTitle(mContext.getString(R.string.adas_for_passenger));
		homeItemView.setClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public final void onClick(View v) {
				// adasType is a static field set to 0 here, before the serial is applied and
				// AdasFragment is opened.
				AdasActivationManager.adasType = 0;
				applySerialForType(AdasTypeFragment.this, 0);
				replaceFragment(AdasFragment.class.getName());
				AnalyticsEvents.trackHomepageClick("ADAS_Passenger_Cars", 2);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if (curSerValid) {
			homeItemViews.add(homeItemView);
		}
		
		homeItemView = new HomeItemView(mContext);
		if (AppUtils.isLanvoriaVersion()) {
			homeItemView.initArtiPad(mContext);
		}
		homeItemView.setIcon(AppUtils.getAttrResId(mContext,  R.attr.adas_commercial));
		homeItemView.setTitle(mContext.getString(R.string.adas_for_commercial));
		homeItemView.setClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public final void onClick(View v) {
				// Heavy-duty support is checked again at click time. When it is unsupported, only
				// a toast is shown and adasType is left unchanged.
				if(AppUtils.isHeavyDutyUnsupported(mContext)) {
					ToastUtils.show(mContext, R.string.heavy_not_support_adas);
				} else {
					AdasActivationManager.adasType = 1;
					applySerialForType(AdasTypeFragment.this, 1);
					replaceFragment(AdasFragment.class.getName());
					AnalyticsEvents.trackHomepageClick("ADAS_HD_Cars", 2);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}	
		});
		if (curHeavSerValid) {
			homeItemViews.add(homeItemView);
		}

		homeItemView = new HomeItemView(mContext);
		if (AppUtils.isLanvoriaVersion()) {
			homeItemView.initArtiPad(mContext);
		}
		homeItemView.setIcon(AppUtils.getAttrResId(mContext,  R.attr.adas_product_select));
		// tenantSwitchTwo picks the other title string for this tile.
		homeItemView.setTitle(mContext.getString(GDApplication.tenantSwitchTwo ? R.string.adas_equiment_select_euro : R.string.adas_equiment_select));
		homeItemView.setClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public final void onClick(View v) {
				// Navigates only when requireLogin returns true; the click is tracked either way.
				if (LoginHelper.requireLogin(mContext, 1)) {
					replaceFragment(AdasEquipmentSelectFragment.class.getName());
					AnalyticsEvents.trackHomepageClick("ADAS_Selection", 2);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}	
		});
		// This tile has no serial condition, so the list always holds at least one item.
		homeItemViews.add(homeItemView);

		return homeItemViews;
	}
	
	/**
	 * Changes nothing for a special serial. Otherwise type 0 with a car serial writes that serial,
	 * and any other case writes the heavy-duty serial if it is non-empty. Example: type 0 with the
	 * car serial empty and heavy "H1" stores "H1". Type 1 with the heavy serial empty leaves
	 * "serialNo" unchanged, even if the car serial is set.
	 */
	public static void applySerialForType(AdasTypeFragment that, int adasType) {
		PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(that.mContext);
		String curSer = AppUtils.getSerialNo(that.mContext);
		String curCarSer = preferenceHelper.getString("carSerialNo");
		String curHevSer = preferenceHelper.getString("heavydutySerialNo");
		Logger2.trace("msp", "curSer:" + curSer + "  curCarSer:" + curCarSer + " curHevSer:" + curHevSer);
		if (!AppUtils.isSpecialSerialNo(curSer, that.mContext)) {
			if (0 == adasType && !TextUtils.isEmpty(curCarSer)) {
				preferenceHelper.putString("serialNo", curCarSer);
			}else if (!TextUtils.isEmpty(curHevSer)) {
				preferenceHelper.putString("serialNo", curHevSer);
			}
		}
	}
	
	/**
	 * The non-Lanvoria multi-window table gives 50 and 67 the same {3, 2, 5, 3}, while Lanvoria at
	 * 50 gives {2, 3, 5, 2}. Both tables fall back to the same {3, 4, 5, 2}.
	 */
	@Override
	public final int[] getGridSizes() {
		// Multi-window mode picks a spec by windowPercent: 33, 50, 67 or 100. Any other percent
		// falls back to {3, 4, 5, 2}. Outside multi-window, Lanvoria gets {2, 4, 5, 2}, wide layout
		// gets {3, 5, 5, 3}, and everything else gets {3, 4, 5, 2}.
		return AppUtils.isMultiWindowMode() 
				? (AppUtils.isLanvoriaVersion() 
						? (33 == windowPercent ? new int[]{3, 2, 5, 2} 
								: (50 == windowPercent ? new int[]{2, 3, 5, 2}
										: (67 == windowPercent ? new int[]{2, 4, 5, 2} 
												: (100 == windowPercent ? new int[]{2, 5, 5, 2} 
														: new int[]{3, 4, 5, 2}))))
						: (33 == windowPercent ? new int[]{3, 1, 5, 3} 
								: (50 == windowPercent ? new int[]{3, 2, 5, 3} 
										: (67 == windowPercent ? new int[]{3, 2, 5, 3} 
												: (100 == windowPercent ? new int[]{3, 4, 5, 3} 
														: new int[]{3, 4, 5, 2}))))) 
				: (AppUtils.isLanvoriaVersion() ? new int[]{2, 4, 5, 2} 
						: (LocaleUtils.isWideLayout() ? new int[]{3, 5, 5, 3} : new int[]{3, 4, 5, 2}));
	}
}
