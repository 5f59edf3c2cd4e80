/*
 * Runs a service activation as an RxJava source. On subscribe it calls the activation API with the
 * dialog's context and license code plus the stored account id and token, then emits the single
 * response. The blocking call runs on whichever scheduler subscribes.
 */
package app.dialog;

import com.renvenix.x431pro.module.mine.model.ActiveServiceResponse;

import app.net.service.ActiveServiceApi;

public final class ActiveServiceSubscriber implements io.reactivex.ObservableOnSubscribe<ActiveServiceResponse> {
    public final ActiveServiceDialog owner;
    public final String accountId;
    public final String token;

    public ActiveServiceSubscriber(ActiveServiceDialog dialog, String accountId, String token) {
        this.owner = dialog;
        this.accountId = accountId;
        this.token = token;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<ActiveServiceResponse> emitter) throws Exception {
        // The dialog's licenseCode and context are read when the subscription starts, not when
        // this object is built.
        ActiveServiceResponse response = new ActiveServiceApi(owner.context).activateService(owner.licenseCode, accountId, token);
        emitter.onNext(response);
    }
}
