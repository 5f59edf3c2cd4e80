/*
 * Shows a searchable, letter-indexed list of the areas for the country code passed in the fragment
 * bundle, and opens CityListFragment for the area the user taps. onActivityCreated wires up the
 * views, shows a loading dialog and starts request 2108. doInBackground posts the
 * "area.get_province" call off the UI thread, and onSuccess turns each returned display name into
 * an AreaEntry, sorts the entries and gives them to an AreaAdapter. The search watcher filters
 * that sorted list as the user types. Clicks map the tapped row's text back to its AreaInfo
 * through areas, so areas and filteredList both have to be filled by onSuccess first.
 */
package app.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.account3.UserAccountApi;
import adapter.AreaAdapter;
import app.dialog.LoadingDialog;
import app.util2.LocaleUtils;
import http.RequestException;
import http.RequestParams;
import pinyin.AreaComparator;
import pinyin.AreaEntry;
import pinyin.PinyinHelper;
import remote.AreaInfo;
import remote.AreaListResponse;
import app.util5.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("DefaultLocale")
public class AreaListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public AreaAdapter areaAdapter;
    public UserAccountApi areaApi;
    /**
     * Raw AreaInfo records from the last successful response; onItemClick looks up a row's pcode
     * here by matching display text.
     */
    public ArrayList<AreaInfo> areas;
    /**
     * The full, sorted AreaEntry list built in onSuccess. Search results are always taken from it;
     * it stays null until the first successful load.
     */
    public ArrayList filteredList;
    public PinyinHelper pinyinHelper;
    public AreaComparator nameComparator;
    public ListView listView;
    public ClearEditText searchEdit;
    /**
     * Country code read from the bundle; it is sent with the request and passed on to
     * CityListFragment.
     */
    public String ncode;
    /**
     * Set from the matching AreaInfo when a row is tapped.
     */
    public String pcode;
    public final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lower-cases the keyword so matching ignores case; a null text counts as an empty
            // keyword.
            String keyword = s == null ? "" : s.toString().toLowerCase();
            // Before the list has loaded there is nothing to filter, so typing has no effect.
            if (filteredList != null) {
                ArrayList searchResult = new ArrayList();
                // An empty keyword, for example after the cancel button clears the box, shows the
                // whole list again.
                if (TextUtils.isEmpty(keyword)) {
                    searchResult = filteredList;
                } else {
                    searchResult.clear();
                    for (AreaEntry prop : (ArrayList<AreaEntry>) filteredList) {
                        // An entry matches when its name contains the keyword anywhere, or when
                        // its pinyin starts with the keyword. So a keyword taken from the middle
                        // of the pinyin matches only if it also appears in the name.
                        if (prop.name.toLowerCase().indexOf(keyword) != -1 || pinyinHelper.toPinyin(prop.name).toLowerCase().startsWith(keyword)) {
                            searchResult.add(prop);
                        }
                    }
                }
                // Matches are re-sorted with the same comparator as the full list, so the letter
                // order is kept.
                if (searchResult != null && searchResult.size() > 0) {
                    Collections.sort(searchResult, nameComparator);
                }
                if (areaAdapter != null) {
                    areaAdapter.updateList(searchResult);
                }
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    };

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Only request 2108 is handled here; any other code is passed to the base class.
        switch (requestCode) {
            case 2108:
                String language = LocaleUtils.getLanguage();
                String url = areaApi.getUrl("area.get_province");
                RequestParams params = areaApi.newParams();
                params.put("lan", language);
                params.put("ncode", ncode);
                // The URL built from the base URL and the params is the target of the POST.
                String sign = areaApi.buildUrl(url, params);
                String content = areaApi.postString(sign, params);
                // An empty body returns null, which onSuccess treats as nothing to show.
                if (!TextUtils.isEmpty(content)) {
                    return (AreaListResponse) areaApi.parseJson(content, AreaListResponse.class);
                }
                return null;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // The result may arrive after the fragment is detached, and mContext and listView are only
        // used while it is still added.
        if (isAdded()) {
            super.onSuccess(requestCode, result);
            switch (requestCode) {
                case 2108:
                    // The dialog is dismissed before the result is checked, so it also closes on a
                    // null result or an unsuccessful code, and the list stays as it was.
                    LoadingDialog.dismissCurrent(mContext);
                    if (result != null) {
                        AreaListResponse response = (AreaListResponse) result;
                        if (isSuccess(response.getCode())) {
                            ArrayList name_data = new ArrayList();
                            areas = (ArrayList) response.getData();
                            ArrayList<String> area_data = new ArrayList();
                            // Null data gives an empty list and an empty adapter.
                            if (areas != null) {
                                for (int i = 0; i < areas.size(); i++) {
                                    area_data.add(areas.get(i).getDisplay());
                                }
                            }
                            for (int j = 0; j < area_data.size(); j++) {
                                AreaEntry prop = new AreaEntry();
                                prop.name = area_data.get(j);
                                String pinyin = pinyinHelper.toPinyin(area_data.get(j));
                                // Names whose pinyin is null or empty are dropped, so they appear
                                // neither in the list nor in search results.
                                if (!(pinyin == null || "".equals(pinyin))) {
                                    // The index letter is the first pinyin character in upper
                                    // case; anything outside A to Z becomes "#". For example
                                    // "beijing" gives "B", and "3rd" gives "#".
                                    String letter = pinyin.substring(0, 1).toUpperCase();
                                    if (letter.matches("[A-Z]")) {
                                        letter = letter.toUpperCase();
                                    } else {
                                        letter = "#";
                                    }
                                    prop.letter = letter;
                                    name_data.add(prop);
                                }
                            }
                            filteredList = name_data;
                            Collections.sort(filteredList, nameComparator);
                            // Each successful load builds a new adapter around the new list.
                            areaAdapter = new AreaAdapter(mContext, filteredList);
                            listView.setAdapter(areaAdapter);
                            break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public final void onFailure(int requestCode, int error, Object result) {
        // Same detach guard as onSuccess; a failed 2108 only closes the loading dialog.
        if (isAdded()) {
            super.onFailure(requestCode, error, result);
            switch (requestCode) {
                case 2108:
                    LoadingDialog.dismissCurrent(mContext);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Only clicks on the area list are handled; the tracking call below runs for every click.
        if (adapterview.getId() == R.id.lv_area) {
            // Reads the shown name from the row view, then searches areas for each record with
            // that display text. Each match sets pcode and opens CityListFragment with ncode and
            // pcode.
            String country = ((TextView) view.findViewById(R.id.tv_area_name)).getText().toString();
            for (AreaInfo info : areas) {
                if (info.getDisplay().equals(country)) {
                    pcode = info.getPcode();
                    Bundle bundle = new Bundle();
                    bundle.putString("ncode", ncode);
                    bundle.putString("pcode", pcode);
                    replaceFragment(CityListFragment.class.getName(), bundle);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackListView(adapterview, view, position);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        int id = view.getId();
        // Return pops the back stack. Cancel hides the keyboard and clears the search text, which
        // through the watcher shows the full list again.
        if (id == R.id.tv_return_page) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.btn_cancel) {
            NetworkUtils.hideKeyboard(getActivity());
            searchEdit.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The view is only inflated here; the list and search box are looked up in
        // onActivityCreated through mContentView.
        View rootView = inflater.inflate(R.layout.mine_arealist, container, false);
        TextView btn_complete = rootView.findViewById(R.id.tv_complete);
        btn_complete.setOnClickListener(this);
        TextView btn_return = rootView.findViewById(R.id.tv_return_page);
        btn_return.setOnClickListener(this);
        View btn_cancel = rootView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        areaApi = new UserAccountApi(mContext);
        Bundle bundle = getBundle();
        if (bundle != null) {
            ncode = (String) bundle.get("ncode");
        }
        // Replaces the title bar's right-hand menu with a single home button.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        pinyinHelper = PinyinHelper.instance;
        nameComparator = new AreaComparator();
        listView = mContentView.findViewById(R.id.lv_area);
        listView.setOnItemClickListener(this);
        searchEdit = mContentView.findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(searchWatcher);
        // The dialog is shown before the request and dismissed in onSuccess or onFailure for
        // request 2108.
        LoadingDialog.showLoading(mContext);
        request(2108);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaches the watcher when the view is destroyed, so it no longer receives edits from the
        // old search box.
        if (!(searchEdit == null || searchWatcher == null)) {
            searchEdit.removeTextChangedListener(searchWatcher);
        }
    }
}
