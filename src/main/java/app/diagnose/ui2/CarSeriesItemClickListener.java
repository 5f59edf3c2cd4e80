/*
 * Reacts to a car series being picked in the feedback screen by loading the car types for that
 * series. It records the series on the fragment and updates the title. It then shows a loading
 * dialog and starts an Rx request, built from a SeriesRequestSource, on the io scheduler. The
 * result is delivered on the main thread to a CarTypeObserver bound to the same fragment.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import app.dialog.LoadingDialog;
import app.data.model.CarSeries;
import app.remote2.DiagSoftRepository;
import remote.SeriesRequestSource;
import http.RequestException;
import app.util5.AppUtils;

/**
 * 当选择车系后的回调。
 */
public class CarSeriesItemClickListener implements AdapterView.OnItemClickListener {
    public final WantFeedbackFragment fragment;

    public CarSeriesItemClickListener(WantFeedbackFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarSeries item = (CarSeries) parent.getAdapter().getItem(position);
        fragment.selectedSeriesName = item.getCarSeriesName();
        // The series id is stored in the fragment's brandId field, and the same id is sent below
        // as the "auto_id" request parameter.
        fragment.brandId = item.getCarSeriesId();
        String seriesTitle = fragment.selectedSeriesName + " > " + fragment.getString(R.string.select_car_brand);
        fragment.carBrandTitle.setText(seriesTitle);
        String carSeriesId = item.getCarSeriesId();
        Context mContext = fragment.mContext;
        LoadingDialog.showLoadingMessage(mContext, mContext.getString(R.string.string_loading));
        DiagSoftRepository repository = fragment.repository;
        String language = AppUtils.getLanguage();
        String serviceUrl;
        // If looking up the "apps_api_dbscar" address throws, the empty string is used so the
        // default address below takes over instead of the click failing.
        try {
            serviceUrl = repository.getServiceUrl("apps_api_dbscar");
        } catch (RequestException e) {
            e.printStackTrace();
            serviceUrl = "";
        }
        // 未配置服务地址时使用默认地址
        String baseUrl = TextUtils.isEmpty(serviceUrl) ? "http://apps.api.service.example" : serviceUrl;
        // The request parameters are the selected series id and the current app language.
        HashMap map = abbi.io.abbisdk.p0_2.hashMapOf("auto_id", carSeriesId, "lan_id_or_name", language);
        SeriesRequestSource source = new SeriesRequestSource(repository, baseUrl, map);
        io.reactivex.Observable.create(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CarTypeObserver(fragment));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
