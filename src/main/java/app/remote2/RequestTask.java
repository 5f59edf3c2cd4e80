/*
 * Queries records for a brand, model, year and type through DataSourceService.queryRecord, which
 * runs on the subscribing thread. A response with code 0 is emitted. A null response or any other
 * code dismisses the loading dialog without emitting. Exceptions are printed and passed to
 * onError.
 */
package app.remote2;

import app.data.model.X431PadSoftListResult;

import app.dialog.LoadingDialog3;

import app.net2.BaseResponse2;

public final class RequestTask implements io.reactivex.ObservableOnSubscribe<X431PadSoftListResult> {

    public final String brand;
    public final String model;
    public final int type;
    public final int year;

    public final DataSourceService api;

    public RequestTask(DataSourceService api, String brand, String model, int year, int type) {
        this.api = api;
        this.brand = brand;
        this.model = model;
        this.year = year;
        this.type = type;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<X431PadSoftListResult> emitter) {
        try {
            BaseResponse2 response = api.queryRecord(brand, model, year, type);
            // 成功
            if (response != null && response.getCode() == 0) {
                ((io.reactivex.Emitter) emitter).onNext(response);
            } else {
                // This path emits neither an item nor an error, so dismissing the dialog is the
                // only visible result.
                LoadingDialog3.dismissLoading(api.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
