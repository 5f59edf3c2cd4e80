/*
 * Builds one Bundle describing the activation state of a serial number and emits it to an RxJava
 * observer. The status starts at 2 or 0 depending on GDApplication.isTenantSwitchTwo. A non-empty
 * list of failed reactivations sets it to 1, attaches the list as "data" and ends at once;
 * otherwise a function-control query may raise it to 2. Both lookups are synchronous calls inside
 * subscribe, so an exception from either goes to the emitter's error path, and onComplete is never
 * called here.
 */
package app.mine;

import android.os.Bundle;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.QuerySnFuncControlInfoBean;

import app.cloud.api.MycarApiClient;
import app.remote2.DiagSoftRepository;
import lmp.service.ReActivationListResponse;

public final class FunctionStatusEmitter implements io.reactivex.ObservableOnSubscribe<Bundle> {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final ActivateConnectorFragment fragment;
    public final String sn;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public FunctionStatusEmitter(ActivateConnectorFragment fragment, String sn) {
        this.fragment = fragment;
        this.sn = sn;
    }
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Bundle> emitter) throws Exception {
        Bundle bundle = new Bundle();
        if (GDApplication.isTenantSwitchTwo) {
            bundle.putInt("status", 2);
        } else {
            bundle.putInt("status", 0);
        }
        ReActivationListResponse combinedResponse = new DiagSoftRepository(fragment.mContext)
                .reactivateFailedService(sn);
        // Example: a response whose data list is empty falls through to the function-control
        // query, with status still 0 or 2.
        if (combinedResponse != null && combinedResponse.getData() != null && !combinedResponse.getData().isEmpty()) {
            bundle.putInt("status", 1);
            bundle.putSerializable("data", (combinedResponse.getData()));
            emitter.onNext(bundle);
            // Returning here skips the function-control query, so status 1 is never overwritten by
            // 2.
            return;
        }
        QuerySnFuncControlInfoBean response = new MycarApiClient(fragment.mContext)
                .querySnFuncControlInfo(sn);
        // Only a response with code 0 and non-empty data is examined. Any entry with the code
        // ATO_DiagConfiguration sets status 2, and repeated matches change nothing.
        if (response != null && response.getCode() == 0 && !androidx.appcompat.app.v_2.isNullOrEmpty(response.getData())) {
            for (QuerySnFuncControlInfoBean.DataBean info : response.getData()) {
                if ("ATO_DiagConfiguration".equals(info.getFuncControlCode())) {
                    bundle.putInt("status", 2);
                }
            }
        }
        // When neither lookup throws, each subscription emits exactly one bundle, whichever path
        // it took.
        emitter.onNext(bundle);
    }

}
