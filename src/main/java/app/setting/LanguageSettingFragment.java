/*
 * Lists the app's languages as a single-choice list and stores the chosen index under the
 * cust_lang preference. The saved index is loaded after the adapter is attached. A tap on a new
 * row saves its index and redraws the radio buttons. It then compares the locale reported by
 * LocaleUtils before and after the save, and relaunches the app and ends the process only when the
 * language code differs.
 */
package app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import prefs.PreferenceHelper;
import app.util2.LocaleUtils;

public class LanguageSettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public ListView languageList;
	public String[] languageNames;
	public LanguageAdapter languageAdapter;
	public int selectedIndex = 0;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.setTitle(R.string.setting_language_set_txt);

		languageList = getActivity().findViewById(R.id.languages_list);
		languageList.setOnItemClickListener(this);
		languageNames = mContext.getResources().getStringArray(R.array.languages);
		languageAdapter = new LanguageAdapter();
		languageList.setAdapter(languageAdapter);
		// Falls back to defaultIndex, the first entry of the languages array, when nothing is
		// stored.
		selectedIndex = PreferenceHelper.getInstance(mContext).getInt(
				"cust_lang", defaultIndex);
	}

	/**
	 * Index used when no cust_lang preference has been saved yet.
	 */
	public final static int defaultIndex;
	static {
		defaultIndex = 0;
	}

	@SensorsDataInstrumented
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the row that is already selected changes nothing and skips the locale
		// comparison.
		if(selectedIndex == position) {
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			return;
		}
		
		// Captured before the new index is saved, so it can be compared with the locale read
		// afterwards.
		final Locale current = LocaleUtils.getCurrentLocale(getActivity());
		selectedIndex = position;
		PreferenceHelper.getInstance(mContext).putInt("cust_lang",
				selectedIndex);

		languageAdapter.notifyDataSetChanged();
		final Locale locale = LocaleUtils.getCurrentLocale(getActivity());
		// Only the language code is compared, so two entries with the same language but different
		// regions save the new index without a restart.
		if (current.getLanguage().equals(locale.getLanguage())) {
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			return;
		}

		// The effective language changed: relaunch the app and end this process
		Intent i = getActivity().getPackageManager()
				.getLaunchIntentForPackage(getActivity().getPackageName());
		Log.i("jsmith", "yuyanshezhei  = " + i.getComponent().toString());
        // The app's launcher entry is started before this process is killed.
        startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
	
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_language, container, false);
	}
	
	/**
	 * Builds rows from languageNames; the radio button of the row whose position equals
	 * selectedIndex is checked and all others are unchecked.
	 */
	public final class LanguageAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return languageNames.length;
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows carry their holder in the view tag, so the text and radio views are
			// looked up only when a row is first inflated.
			LanguageViewHolder vh = new LanguageViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.setting_language_item, null);

				vh.languageName = (TextView) convertView
						.findViewById(R.id.language_name);
				vh.languageRadio = (RadioButton) convertView
						.findViewById(R.id.language_radiobtn);
				convertView.setTag(vh);
			} else {
				vh = (LanguageViewHolder) convertView.getTag();
			}

			vh.languageName.setText(languageNames[position]);
			vh.languageRadio.setChecked(selectedIndex == position);

			return convertView;
		}
	}

	public final class LanguageViewHolder {
		public TextView languageName;
		public RadioButton languageRadio;
	}
}
