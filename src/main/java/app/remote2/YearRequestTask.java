/*
 * Queries year data for a brand, model and year through DataSourceService.queryYear on the
 * subscribing thread. A response with code 0 is emitted. A null response or any other code
 * dismisses the loading dialog without emitting anything. Exceptions are printed and passed to
 * onError.
 */
package app.remote2;

import app.data.model.X431PadSoftListResult;

import app.dialog.LoadingDialog3;

import app.net2.BaseResponse2;

public final class YearRequestTask implements io.reactivex.ObservableOnSubscribe<X431PadSoftListResult> {

    public final String brand;
    public final String model;
    public final int year;

    public final DataSourceService api;

    public YearRequestTask(DataSourceService api, String brand, String model, int year) {
        this.api = api;
        this.brand = brand;
        this.model = model;
        this.year = year;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<X431PadSoftListResult> emitter) {
        try {
            BaseResponse2 response = api.queryYear(brand, model, year);
            // 成功
            if (response != null && response.getCode() == 0) {
                ((io.reactivex.Emitter) emitter).onNext(response);
            } else {
                // Nothing is emitted on this path, so dismissing the dialog is its only effect.
                LoadingDialog3.dismissLoading(api.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
