/*
 * Runs on the main thread with a parsed CarDataResponse and turns its code into a
 * FittingDataLoader outcome, caching the spec list for the VIN on success.
 */
package fittings.beimai;

import java.util.List;

import vehicle.beans.CarDataResponse;
import okhttp3.Response;

public final class ResultRunnable implements Runnable {
    public final String vin;
    public final FittingDataLoader.Callback callback;
    public final CarDataResponse result;
    public final Response response;

    @Override
    public final void run() {
        // Code 0 caches and delivers the list; -8 maps to NoData, which createCallback shows as
        // load_data_null; any other code, such as -1, maps to NotSuccessful.
        if (result.getCode() == 0) {
            List<CarDataResponse.CarSpec> models = result.getData();
            // The list is cached before onLoaded, so a fetchByVin call made from inside the
            // callback is already a cache hit.
            FittingDataLoader.getInstance().cache.put(vin, models);
            callback.onLoaded(models);
        } else {
            FittingDataLoader.Callback callback2;
            FittingDataLoader.Callback.ErrorType errorType;
            if (result.getCode() == -8) {
                callback2 = callback;
                errorType = FittingDataLoader.Callback.ErrorType.NoData;
            } else {
                callback2 = callback;
                errorType = FittingDataLoader.Callback.ErrorType.NotSuccessful;
                int code = result.getCode();
                String message = response.message();
            }
            callback2.onError(errorType);
        }
    }

    public ResultRunnable(String vin, FittingDataLoader.Callback callback, CarDataResponse result, Response response) {
        this.vin = vin;
        this.callback = callback;
        this.result = result;
        this.response = response;
    }

}
