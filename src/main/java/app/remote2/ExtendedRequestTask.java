/*
 * Queries software information for a vehicle brand, model, year and type through
 * DataSourceService.queryInfo, adding fixed platform, version, app type, source and channel
 * values. A response with code 0 is emitted. A null response or any other code only dismisses the
 * loading dialog. The emitter is completed in both cases, and exceptions go to onError.
 */
package app.remote2;

import app.data.model.X431PadSoftListResult;

import app.dialog.LoadingDialog3;

import app.net2.BaseResponse2;

public final class ExtendedRequestTask implements io.reactivex.ObservableOnSubscribe<X431PadSoftListResult> {

    public final String brand;
    public final String model;
    public final int type;
    public final int year;
    public final String source;
    public final String version;
    public final String platform;
    public final String appType;
    public final String channel;
    public final boolean isTest;

    public final DataSourceService api;

    /**
     * platform, version, appType, source and channel are fixed constants, so only brand, model,
     * year and type vary between calls.
     */
    public ExtendedRequestTask(DataSourceService api, String brand, String model, int year, int type, boolean isTest) {
        this.api = api;
        this.brand = brand;
        this.model = model;
        this.year = year;
        this.type = type;
        this.platform = "android";
        this.version = "v1";
        this.appType = "newApk";
        this.source = "newApk";
        this.channel = "32";
        this.isTest = isTest;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<X431PadSoftListResult> emitter) {
        try {
            BaseResponse2 response = api.queryInfo(brand, model, year, type,
                    platform, version, appType, source, channel);

            // 成功
            if (response != null && response.getCode() == 0) {
                ((io.reactivex.Emitter) emitter).onNext(response);
            } else {
                // No item is emitted on this path, so the dialog is dismissed here to keep the
                // screen from staying in a loading state.
                LoadingDialog3.dismissLoading(api.context);
            }
            // Completion follows either branch, so a subscriber sees onComplete with or without a
            // preceding item.
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
