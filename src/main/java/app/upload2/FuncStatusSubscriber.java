/*
 * Receives the result of one full-function upgrade check and caches the string in preferences
 * under a key built from "pdt_all_func_status" and the serial number.
 */
package app.upload2;

import abbi.io.abbisdk.b0_2;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class FuncStatusSubscriber implements Observer<String> {
    public final String serialNo;

    public FuncStatusSubscriber(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String result) {
        // Each value replaces the earlier one for that serial; errors store nothing, so the cached
        // value stays as it was.
        PreferenceHelper.getInstance(GDApplication.appContext).putString(b0_2.builderOf("pdt_all_func_status").append(serialNo).toString(), result);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

}
