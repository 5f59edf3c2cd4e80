package app.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.account3.UserAccountApi;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse;
import app.util2.LocaleUtils;
import http.RequestException;
import http.RequestParams;
import remote.CityInfo;
import remote.CityListResult;

/**
 * The cities of the province chosen on AreaListFragment ("ncode", "pcode"). Picking one saves
 * country, province and city as the user's area and goes back to the personal information page.
 */
public class CityListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final int REQUEST_CITY_LIST = 2109;
    public static final int REQUEST_SET_AREA = 2110;

    public UserAccountApi areaApi;
    public String ncode;
    public String pcode;
    public String ccode;
    public List<CityInfo> cities = new ArrayList<>();
    public ListView listView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.mine_arealist, container, false);
        rootView.findViewById(R.id.tv_return_page).setOnClickListener(this);
        // The list has no search here; the field stays hidden.
        rootView.findViewById(R.id.edit_search).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        areaApi = new UserAccountApi(mContext);
        Bundle bundle = getBundle();
        if (bundle != null) {
            ncode = bundle.getString("ncode");
            pcode = bundle.getString("pcode");
        }
        listView = mContentView.findViewById(R.id.lv_area);
        listView.setOnItemClickListener(this);
        LoadingDialog.showLoading(mContext);
        request(REQUEST_CITY_LIST);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_CITY_LIST) {
            String url = areaApi.getUrl("area.get_city");
            RequestParams params = areaApi.newParams();
            params.put("lan", LocaleUtils.getLanguage());
            params.put("ncode", ncode);
            params.put("pcode", pcode);
            String content = areaApi.postString(areaApi.buildUrl(url, params), params);
            return TextUtils.isEmpty(content) ? null : areaApi.parseJson(content, CityListResult.class);
        }
        if (requestCode == REQUEST_SET_AREA) {
            return areaApi.setArea(ncode, pcode, ccode);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (requestCode == REQUEST_CITY_LIST) {
            CityListResult response = (CityListResult) result;
            if (response != null && isSuccess(response.getCode()) && response.getData() != null) {
                cities = response.getData();
                List<String> names = new ArrayList<>();
                for (CityInfo city : cities) {
                    names.add(city.getDisplay());
                }
                listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.area_display_item, names));
            }
        } else if (requestCode == REQUEST_SET_AREA) {
            BaseResponse response = (BaseResponse) result;
            if (response != null && isSuccess(response.getCode())) {
                // Back past this page and the province list to the page that opened them.
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            } else {
                ToastUtils.show(mContext, R.string.failed);
            }
        } else {
            super.onSuccess(requestCode, result);
        }
    }

    @Override
    public void onFailure(int requestCode, int error, Object result) {
        if (isAdded()) {
            LoadingDialog.dismissCurrent(mContext);
            super.onFailure(requestCode, error, result);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ccode = cities.get(position).getCcode();
        LoadingDialog.showLoading(mContext);
        request(REQUEST_SET_AREA);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tv_return_page) {
            getFragmentManager().popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
