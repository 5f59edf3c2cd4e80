/*
 * Lets the user pick which home grid items are installed. The edit button switches the adapter
 * into edit mode. In edit mode, each tap flips the item's installed flag, stores all installed
 * values as one OR-ed bit mask in preferences, broadcasts "user_custom_update", re-sorts the list
 * and refreshes the grid. Back closes this screen and reopens the home page inside the parent
 * MainActivity.
 */
package com.renvenix.x431pro.activity.home;

import abbi.io.abbisdk.s0_2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.button.IconRadioButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.Collections;
import java.util.List;

import app.function.AssetItem;
import app.function.HomeGridAdapter;

import prefs.PreferenceHelper;

public class HomeCustomActivity extends BaseActivity {
	public HomeGridAdapter adapter;
	public StickyGridHeadersGridView gridView;
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Destroys this sub-activity in the parent's local activity manager before starting
		// HomePageActivityNew, and returns true so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			((MainActivity)getParent()).getLocalActivityManager().destroyActivity("HomeCustomActivity", true);
			((MainActivity)getParent()).startSubActivity(HomePageActivityNew.class, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_coustom);
		setTitle(R.string.btn_custom);
		gridView = findViewById(R.id.asset_grid);
		adapter = new HomeGridAdapter(baseActivity);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Outside edit mode, a tap changes nothing and is only tracked.
				if (adapter.editMode) {
					adapter.items.get(position).installed = !adapter.items.get(position).installed;
					int bit = 0;
					for (AssetItem item : adapter.items) {
						if (item.installed) {
							bit |= item.value;
						}
					}
					
					// The fixed mask is always OR-ed in; for example, installed values 0x1000 and
					// 0x4000 give bit 0x5000 and a stored 0x40005fff.
					PreferenceHelper.getInstance(adapter.context).putInt("home_installed_model", bit|0x40000fff);
					//用户自定义已更改
					s0_2.sendBroadcast("user_custom_update", adapter.context);
					List<AssetItem> items = adapter.items;
					if (items != null) {
						// Sorting happens before notifyDataSetChanged, so the refresh shows the
						// new order.
						Collections.sort(items, new HomeGridAdapter.ItemComparator());
					}
					adapter.notifyDataSetChanged();
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		
		IconRadioButton btn = findViewById(R.id.ib_edit);
		btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			@SensorsDataInstrumented
			public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the edit button enables tap toggling; unchecking it stops further
				// changes and leaves the flags as they are.
				adapter.editMode = isChecked;
				adapter.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
	}
}
