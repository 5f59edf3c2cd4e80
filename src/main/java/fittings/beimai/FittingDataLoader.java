/*
 * Fetches vehicle specs for a VIN over HTTP and reports them through a Callback. fetchByVin
 * rejects empty VINs, answers from an in-memory cache keyed by VIN, checks the network, then
 * enqueues an OkHttp request carrying an MD5 checksum. Outcomes from OkHttp's threads are posted
 * as Runnables to the shared main-thread Handler, and ResultRunnable fills the cache on success.
 * createCallback builds a Callback that opens the fitting search screen or shows a toast for each
 * error type.
 */
package fittings.beimai;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import vehicle.beans.CarDataResponse;
import vehicle.beans.CarDataResponse.CarSpec;
import app.common.AppConfig;
import app.common.toast.ChecksumUtils;
import app.common.toast.ToastUtils;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.util5.NetworkUtils;

public final class FittingDataLoader {
    /**
     * All network outcomes go through this handler so that Callback methods run on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by ResultRunnable when the server code is 0; once a VIN is stored here, fetchByVin
     * answers it without a request.
     */
    public final HashMap<String, List<CarSpec>> cache = new HashMap<>();

    public static FittingDataLoader instance;

	public interface Callback {
		enum ErrorType {
			VinIsEmpty, IOException, NotSuccessful, NoData
		}
		void onLoaded(List<CarSpec> carSpecList);
		void onError(ErrorType errorType);
	}

	public synchronized static FittingDataLoader getInstance() {
		if (instance == null) {
			instance = new FittingDataLoader();
		}
		return instance;
	}

	public static synchronized void fetchByVin(String vin, Callback callback) {
		if (TextUtils.isEmpty(vin)) {
			callback.onError(Callback.ErrorType.VinIsEmpty);
			return;
		}

		// Empty-VIN and cache-hit answers run synchronously on the caller's thread, unlike the
		// network paths.
		if (getInstance().cache.containsKey(vin)) {
			callback.onLoaded(getInstance().cache.get(vin));
			return;
		}

		// Offline, a toast is shown and the callback gets neither onLoaded nor onError.
		if (!NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
			ToastUtils.showMessage(GDApplication.appContext, R.string.common_network_unavailable);
			return;
		}

		OkHttpClient httpClient = new OkHttpClient();
		String uri = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cxInfoByVin);
		String sign = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cxInfoSignKey);
		// Example for VIN ABC: this appends vin=ABC&keyName=vehicleInternetVin&sign= followed by
		// the MD5 of the sign-key string with ABC appended.
		uri += "vin=" + vin;
		uri += "&keyName=vehicleInternetVin";
		uri += "&sign=" + ChecksumUtils.md5(sign + vin);
		final Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(uri);
		okhttp3.Call httpCall = httpClient.newCall(requestBuilder.build());
		((okhttp3.internal.connection.RealCall) httpCall).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(okhttp3.Call call, final IOException e) {
				getInstance().mainHandler.post(new Runnable() {
					@Override
					public void run() {
						e.getMessage();
						callback.onError(Callback.ErrorType.IOException);
					}
				});
			}

			@Override
			public void onResponse(okhttp3.Call call, final Response r) throws IOException {
				try {
					if (r.isSuccessful()) {
						final CarDataResponse result = new Gson().fromJson(r.body().string(), CarDataResponse.class);
						// Gson returns null for an empty body, and that case is reported as
						// IOException, not NoData.
						if (result == null) {
							getInstance().mainHandler.post(new Runnable() {
								@Override
								public void run() {
									callback.onError(Callback.ErrorType.IOException);
								}
							});
						} else {
							getInstance().mainHandler.post(new ResultRunnable(vin, callback, result, r));
						}
					} else {
						getInstance().mainHandler.post(new NotSuccessfulRunnable(callback, r));
					}
				} catch (Exception e) {
					e.printStackTrace();
					getInstance().mainHandler.post(new IoErrorRunnable(callback, e));
				}
			}
		});
	}

	public static Callback createCallback(final BaseActivity baseActivity, final String serialNo,
										  final String vin, final String brand, final String password) {
		return new Callback() {
            @Override
            public void onLoaded(List<CarSpec> carSpecList) {
                // Checks the VIN and brand captured at creation, not the loaded list.
                if (TextUtils.isEmpty(vin) || TextUtils.isEmpty(brand)) {
                    ToastUtils.showText(baseActivity, baseActivity.getString(R.string.load_data_null));
                } else {
                    // Only the first spec is used, so the list must be non-empty here.
                    FittingSearchActivity.startWithDiagnosticData(
                            baseActivity, serialNo, vin, brand, carSpecList.get(0), password);
                }
            }

            @Override
            public void onError(ErrorType errorType) {
                String fail = baseActivity.getString(R.string.get_data_fail_2);
                // IOException and NotSuccessful keep the generic get_data_fail_2 text.
                switch (errorType) {
                    case VinIsEmpty:
                        fail = baseActivity.getString(R.string.can_not_get_data) + ", " + baseActivity.getString(R.string.vin_is_empty);
                        break;
                    case NoData:
                        fail = baseActivity.getString(R.string.load_data_null);
                        break;
                }
                ToastUtils.showText(baseActivity, fail);
            }
        };
	}
}
