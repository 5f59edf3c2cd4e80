/*
 * Shows the bulletin days passed as a parcelable list in the intent extra "list"; each row shows
 * the day followed by an update label and one text line per notice. The adapter reuses row views
 * through a ViewHolder kept in each view's tag and rebuilds the notice lines every time a row is
 * bound. When the list is missing or empty no adapter is set, so the list view stays empty.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util5.NetworkUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.upgrade.model.BulletinDay;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Bulletin board
 * 
 */
public class BulletinBoardActivity extends BaseActivity {

	public ListView bulletinListView;
	public ArrayList<BulletinDay> bulletinDays;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.LaunchTheme_DarkGray);
		setHeadBackground(R.drawable.simulation_title_bg);
		setContentView(R.layout.bulletin_board_layout);
		setTitle(R.string.bulletin_board);
		Intent intent = this.getIntent();
		bulletinDays = intent.getParcelableArrayListExtra("list");
		bulletinListView = findViewById(R.id.listView);		
		((TextView)findViewById(R.id.filter)).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// A null or empty list leaves the ListView without an adapter.
		if (bulletinDays != null && bulletinDays.size() > 0) {
			BulletinAdapter adapter = new BulletinAdapter(this,
					bulletinDays);
			bulletinListView.setAdapter(adapter);
		}
	}

	public final class BulletinAdapter extends BaseAdapter {

		public final Context context;
		/**
		 * Holder of the row being bound at the moment; reassigned on every getView call rather
		 * than kept per row.
		 */
		public ViewHolder holder;
		public final LayoutInflater inflater;
		public final ArrayList<BulletinDay> days;

		public BulletinAdapter(Context context, ArrayList<BulletinDay> days) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.days = days;
		}

		public int getCount() {
			// A null list counts as zero rows.
			return days == null ? 0 : days.size();
		}

		public Object getItem(int position) {
			return days.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView means no recycled row is available, so a new row is inflated and
			// its holder stored in the tag; otherwise the holder is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(
						R.layout.bulletin_board_item, null);
				holder.dataView = (TextView) convertView
						.findViewById(R.id.data);
				holder.noticeLayout = convertView.findViewById(R.id.notify_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			BulletinDay day = days.get(position);

			holder.dataView.setText(day.getDay() + context.getString(R.string.update_information));

			// Recycled rows still carry the previous day's notices, so they are removed first; a
			// row reused from a day with 3 notices for a day with 1 ends with 1 line, not 4.
			holder.noticeLayout.removeAllViews();
			for (int i = 0; i < day.getNoticeList().size(); i++) {
				TextView textView = new TextView(context);
				textView.setTextSize(NetworkUtils.getDimension(context, R.dimen.common_text_size));
				textView.setText(day.getNoticeList().get(i));
				holder.noticeLayout.addView(textView);
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView dataView;
			public LinearLayout noticeLayout;
		}
	}

	public final void onDestroy() {
		super.onDestroy();		
	}
	
	public final void onResume() {
		super.onResume();	
	}
}
