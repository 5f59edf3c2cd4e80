/*
 * Shows a five-column grid of software tiles and forwards a tapped tile's title resource to
 * HomeFragment2.sInstance.handleGridClick. onCreate creates an empty list and hands it to the
 * adapter only when the parent MainActivity's local activity manager holds a "HomePageActivityNew"
 * activity. The click listener reads the same list, so grid positions and list indexes match.
 * getView sizes each tile from the screen or split-window width, then styles its text, badges and
 * icon tint by edition and theme.
 */
package com.renvenix.x431pro.activity.home;

import support.ButtonStyler;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.net2.OtherSoftItem;

import java.util.ArrayList;
import java.util.List;

import display.DensityUtils;


import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class DeviceSoftActivity extends BaseActivity {

	public GridView gridView;
	public SoftwareGridAdapter adapter;
	public static final int DEFAULT_POSITION = 0;
	/**
	 * The adapter and the click listener share this list, so grid position n is index n here.
	 */
	public ArrayList<OtherSoftItem> softwareItems;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleAndLayout(R.string.device_soft, R.layout.other_activity_for_padiii_plus);
		gridView = findViewById(R.id.gridView);
		softwareItems = new ArrayList<OtherSoftItem>();
		adapter = new SoftwareGridAdapter();
		gridView.setAdapter(adapter);
		// This activity must be hosted inside a MainActivity, because getParent is cast without a
		// check.
		HomePageActivityNew temp = (HomePageActivityNew) ((MainActivity)getParent()).getLocalActivityManager().getActivity("HomePageActivityNew");
		// If the home activity is absent, adapter.items stays null and getCount reports zero rows.
		if (null != temp) {
			adapter.items = softwareItems;
			adapter.notifyDataSetChanged();
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OtherSoftItem info = softwareItems.get(position);
				// Uses the static sInstance, so HomeFragment2 must have set it before a tile is
				// tapped.
				HomeFragment2.sInstance.handleGridClick(info.titleRes);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	/**
     * 数据适配器
     */
    public final class SoftwareGridAdapter extends BaseAdapter {
        public List<OtherSoftItem> items;
        /**
         * Divisor for the tile width computed in getView.
         */
        public int columnCount = 5;

        public SoftwareGridAdapter() {
			int withFactor = NetworkUtils.getDimension(baseActivity, R.dimen.other_new_item_with);
			int heightFactor = NetworkUtils.getDimension(baseActivity, R.dimen.other_new_item_height);

			new LinearLayout.LayoutParams(withFactor, heightFactor);
        }

		@Override
		public final int getCount() {
			return null != items ? items.size() : 0;
		}

		@Override
		public final Object getItem(int position) {
			return (OtherSoftItem) items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}


		@SuppressLint("NewApi")
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			OtherSoftItem item = items.get(position);
			// Reuses the row view the grid passes back instead of inflating a new one.
			if(convertView!=null){
				view = (RelativeLayout)convertView;
			}else{
				view = (RelativeLayout) LayoutInflater.from(baseActivity).inflate(
						R.layout.home_page_item_other, null);
			}
			RelativeLayout containerView = view.findViewById(abbi.io.abbisdk.R.id.container);
			RelativeLayout onlyIconArea = view.findViewById(R.id.only_icon_area);
			RelativeLayout iconArea = view.findViewById(R.id.icon_area);
			TextView textView = view.findViewById(androidx.core.R.id.text);
			TextView tipNum = view.findViewById(R.id.tip_num);
			ImageView imageView = view.findViewById(androidx.core.R.id.icon);
			ImageView newIcon = view.findViewById(R.id.new_icon);
			ImageView onlyIcon = view.findViewById(R.id.only_icon);//如果是全图标，需要隐藏下面的文本组件
			TextView onlyText = view.findViewById(R.id.tip_num);
			ImageView itemBg = view.findViewById(R.id.other_bg);
			if(textView.getLineSpacingExtra() == 0){
				textView.setLineSpacing(textView.getLineSpacingExtra(),0.8f);
			}else{
				textView.setLineSpacing(textView.getLineSpacingExtra(),0.8f);
			}
			textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			textView.setPadding(0, 0, 0, 0);
			if(AppUtils.isDarkTheme(baseActivity)){
				textView.setTextColor(Color.WHITE);
			}
			if (item.isNew) {
				newIcon.setVisibility(View.VISIBLE);
			}else {
				newIcon.setVisibility(View.GONE);
			}
			int margin = DensityUtils.dipToPx(NetworkUtils.getDimension(baseActivity, R.dimen.home_page_item_margin));
			int padding = 10;
			// eurodiagV3 uses fixed 30px gaps and edge padding; large screens with
			// extraPaddingEdition then raise the padding to 40, overriding the 30.
			if (GDApplication.eurodiagV3) {
				margin = 30;
				padding = 30;
			}
			if (AppUtils.isLargeScreen() && GDApplication.extraPaddingEdition) {
				padding = 40;
			}

			// 分屏时使用窗口宽度
			int windowWidth = 0;

			// In multi-window mode (API 24+) with the window below 100 percent, tiles are sized
			// from the content width rather than the full screen.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && baseActivity instanceof BaseActivity
					&& baseActivity.getWindowPercent() != 100) {
				windowWidth = baseActivity.getContentWidth();
			}

			int withFactor =0;
			// Tile width is the usable width minus both edge paddings and the four gaps between
			// five columns, divided by five; for example, width 1280, padding 10 and margin 12
			// give (1280-20-48)/5 = 242 by integer division, and height 242-20 = 222.
			withFactor = ((windowWidth == 0 ? DensityUtils.getScreenSize(baseActivity)[0] : windowWidth)-padding*2-(columnCount-1)*margin)/columnCount;
			int heightFactor = withFactor-20;

			containerView.setLayoutParams(new RelativeLayout.LayoutParams(withFactor,heightFactor));

			itemBg.setBackgroundResource(AppUtils.getAttrResourceId(baseActivity,R.attr.backgroud_homepage_item));

			if(tipNum != null){
				// A flagged item shows the tip badge with the rec background and its own layout
				// params; otherwise the badge is hidden.
				if(item.flag){
					ViewGroup.MarginLayoutParams layoutParams = support.LayoutParamsFactory.createWithRule(20 ,20 ,11,-1);
					layoutParams.setMargins(0,10,10,0);
					tipNum.setBackgroundResource(R.drawable.rec);
					tipNum.setLayoutParams(layoutParams);
					tipNum.setVisibility(View.VISIBLE);
				}else{
					tipNum.setVisibility(View.GONE);
				}
			}
			onlyText.setVisibility(View.GONE);

			// A tile with no title resource shows the icon-only area and hides the icon-with-text
			// area.
			if(item.titleRes == 0){
				onlyIcon.setImageResource(item.iconRes);
				onlyIconArea.setVisibility(View.VISIBLE);
				iconArea.setVisibility(View.GONE);
			}else{
				onlyIconArea.setVisibility(View.GONE);
				iconArea.setVisibility(View.VISIBLE);
			}

			// The personal_euro icon is always left untinted. In tinted editions or grey/mono icon
			// themes, the report icon's filter is cleared and other icons get a dark grey filter;
			// other setups tint icons white only in the dark theme.
			if (R.drawable.home_page_personal_euro != item.iconRes) {
				if (GDApplication.padvEn || GDApplication.tintedIconEdition||AppUtils.isGreyIconTheme(baseActivity)||AppUtils.isMonoIconTheme(baseActivity)) {
					if(item.iconRes == com.launch.core.R.drawable.home_page_report_euro) {
						/**需要清除背景*/
						imageView.clearColorFilter();
					}else {
						imageView.setColorFilter(Color.parseColor("#3a3b3d"));
					}
				} else {
					if(AppUtils.isDarkTheme(baseActivity)){
						imageView.setColorFilter(Color.parseColor("#FFFFFF"));
					}
				}
			} else {
				imageView.clearColorFilter();
			}
			if (GDApplication.largeTextEdition) {
				// A bare number passed to setTextSize is taken in sp units.
				textView.setTextSize(18);
			}
			imageView.setImageResource(item.iconRes);
			// Text is set only when a title exists; eurodiagV3 upper-cases it and resets the
			// typeface.
			if (item.titleRes != 0) {
				if (GDApplication.eurodiagV3) {
					textView.setText(baseActivity.getString(item.titleRes).toUpperCase());
					textView.setTypeface(Typeface.DEFAULT);
				}else{
					textView.setText(baseActivity.getString(item.titleRes));
				}
			}
			return view;
		}

    }
	
}
