/*
 * Works out a status code for a serial number and emits it in a Bundle under "status". If
 * DiagSoftRepository returns a non-empty reactivation list, status becomes 1, the list goes under
 * "data", and the function-control query is skipped. Otherwise the value set from
 * GDApplication.isTenantSwitchTwo stands, unless the query succeeds with an entry coded
 * "ATO_DiagConfiguration", which sets 2.
 */
package app.dialog;

import android.os.Bundle;

import app.cloud.api.MycarApiClient;
import app.remote2.DiagSoftRepository;
import lmp.service.ReActivationListResponse;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QuerySnFuncControlInfoBean;

public final class FuncControlStatusSubscriber implements io.reactivex.ObservableOnSubscribe<Bundle> {
    public final CaptchaHost owner;
    public final String serialNumber;

    public FuncControlStatusSubscriber(CaptchaHost host, String serialNumber) {
        this.owner = host;
        this.serialNumber = serialNumber;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Bundle> emitter) throws Exception {

        Bundle bundle = new Bundle();
        // The default is set before any network call, so every emitted bundle carries "status",
        // and a reactivation hit overwrites it.
        if (GDApplication.isTenantSwitchTwo) {
            bundle.putInt("status", 2);
        } else {
            bundle.putInt("status", 0);
        }

        ReActivationListResponse reActivationListResponse = new DiagSoftRepository(owner.context).reactivateFailedService(serialNumber);
        if (reActivationListResponse != null && reActivationListResponse.getData() != null && !reActivationListResponse.getData().isEmpty()) {
            bundle.putInt("status", 1);
            bundle.putSerializable("data", reActivationListResponse.getData());
            emitter.onNext(bundle);
            return;
        }

        MycarApiClient mycarApiClient = new MycarApiClient(owner.context);
        QuerySnFuncControlInfoBean querySnFuncControlInfoBean = mycarApiClient.querySnFuncControlInfo(serialNumber);
        // Example: flag false, no reactivation data, and a query with code 0 that lists
        // "ATO_DiagConfiguration" gives status 2. A null result or a non-zero code leaves 0.
        if (querySnFuncControlInfoBean != null && querySnFuncControlInfoBean.getCode() == 0) {
            if (!androidx.appcompat.app.v_2.isNullOrEmpty(querySnFuncControlInfoBean.getData())) {
                for (QuerySnFuncControlInfoBean.DataBean datum : querySnFuncControlInfoBean.getData()) {
                    String funCode = datum.getFuncControlCode();
                    if ("ATO_DiagConfiguration".equals(funCode)) {
                        bundle.putInt("status", 2);
                    }
                }
            }
        }
        emitter.onNext(bundle);
    }
}
