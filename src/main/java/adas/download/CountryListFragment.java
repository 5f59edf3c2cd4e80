/*
 * Country picker with search. onActivityCreated builds one Locale per country code from the
 * available locales and attaches a TextWatcher and a CountryAdapter marked with the incoming
 * "area_code", then shows the full list. Each text change lowercases the query and runs
 * filterCountries. That method keeps the countries that match by display name, pinyin prefix or
 * initials, sorts them with CountryNameComparator and hands the list to the adapter.
 */
package adas.download;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import app.adapter2.CountryAdapter;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import pinyin.PinyinHelper;
import app.util5.PinyinAbbrHelper;

public class CountryListFragment extends BaseFragment implements View.OnClickListener {
    public ClearEditText searchEdit;

    public RecyclerView countryList;

    public CountryAdapter adapter;

    /**
     * Master list holding one Locale per country code, filled once in onActivityCreated.
     */
    public ArrayList countries;

    public static final int defaultFlag = 0;

    public PinyinHelper countryNameHelper;

    /**
     * Country code passed in as "area_code", if any; it is given to the adapter as the selected
     * code.
     */
    public String areaCode;

    public TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            String key = s == null ? "" : s.toString().toLowerCase();
            filterCountries(key);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * Rebuilds the adapter's list for a query. An empty or blank query hands over the master list
     * itself, so the in-place sort below also reorders countries. A country matches when the query
     * is a case-sensitive substring of its display name, a prefix of its pinyin, or contained in
     * its initials. For example, the lowercased query "chi" is not a substring of "China", so that
     * name can only match through its pinyin or initials.
     */
    public void filterCountries(String key) {
        key = key.trim();
        ArrayList filterCountries = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            filterCountries = countries;
        } else {
            filterCountries.clear();
            for (Iterator iterator = countries.iterator(); iterator.hasNext(); ) {
                Locale country = (Locale) iterator.next();
                String countryName = country.getDisplayCountry();
                if (countryName.indexOf(key.toString()) != -1
                        || (!StringUtils.isNullOrEmpty(countryNameHelper.toPinyin(countryName)) && countryNameHelper
                        .toPinyin(countryName).toLowerCase()
                        .startsWith(key.toLowerCase()))
                        || (!StringUtils.isNullOrEmpty(PinyinAbbrHelper.getInitials(countryName)) && PinyinAbbrHelper
                        .getInitials(countryName).toLowerCase()
                        .contains(key.toLowerCase())))
                    filterCountries.add(country);
            }
        }
        Collections.sort(filterCountries, new CountryNameComparator(this));
        // The guard covers calls made before the adapter is created.
        if (adapter != null) {
            adapter.localeList = filterCountries;
            adapter.notifyDataSetChanged();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_tv_country);
        Bundle arguments = getBundle();
        if (arguments != null && arguments.containsKey("area_code"))
            areaCode = arguments.getString("area_code");
        ArrayList localeList = new ArrayList<>();
        ArrayList countryCodes = new ArrayList<>();
        Locale.getDefault();
        // 每个国家代码只保留一个地区, 跳过空代码和纯数字代码
        for (Locale availableLocale : Locale.getAvailableLocales()) {
            // The first locale seen for a code is the one kept: if en_US comes before es_US, only
            // en_US is kept, and its display country names the entry.
            if (!TextUtils.isEmpty(availableLocale.getCountry())
                    && !countryCodes.contains(availableLocale.getCountry())
                    && !TextUtils.isDigitsOnly(availableLocale.getCountry())) {
                countryCodes.add(availableLocale.getCountry());
                localeList.add(availableLocale);
            }
        }
        countries = localeList;
        int rightmenu[] = new int[1];
        rightmenu[0] = R.drawable.select_right_top_btn_home;
        resetTitleRightMenu(rightmenu);
        countryNameHelper = PinyinHelper.instance;
        searchEdit = mContentView
                .findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(searchWatcher);

        countryList = mContentView
                .findViewById(R.id.rl_area);
        countryList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CountryAdapter(mContext);
        adapter.selectedCode = areaCode;
        adapter.notifyDataSetChanged();
        countryList.setAdapter(adapter);
        // Shows the full sorted list once the adapter is attached.
        filterCountries("");
    }

    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_arealist_local, container,
                false);
        return view;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel hides the keyboard and clears the query; clearing fires the watcher with an empty
        // key, which restores the full list.
        if (v.getId() == R.id.btn_cancel) {
            NetworkUtils.hideSoftInput(getActivity());
            searchEdit.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Removes the watcher added in onActivityCreated once the view is destroyed.
     */
    public void onDestroyView() {
        super.onDestroyView();
        if (searchEdit != null && searchWatcher != null)
            searchEdit.removeTextChangedListener(searchWatcher);
    }
}
