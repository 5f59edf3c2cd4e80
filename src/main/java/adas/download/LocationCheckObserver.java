/*
 * Acts on the area-check result started by CertEditFragment's modify button. "0" or an error
 * submits request type 2 for the first serial, and any other value shows a tip dialog through
 * LocationTipCallback. snList.get(0) relies on the button starting the check only when snList is
 * non-empty.
 */
package adas.download;

import com.renvenix.x431.R;

/**
 * 证书菜单: 地址检测
 */
public final class LocationCheckObserver implements io.reactivex.Observer<String> {
    public final CertEditFragment fragment;

    public LocationCheckObserver(CertEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        fragment.submitSerialChange(fragment.snList.get(0), fragment.certData, 2);
    }

    @Override
    public void onNext(String s) {
        if ("0".equals(s)) {
            fragment.submitSerialChange(fragment.snList.get(0), fragment.certData, 2);
        } else {
            new LocationTipCallback(this).showDialogWithListeners(fragment.mContext, R.string.tip_txt, R.string.user_location_tips, true);
        }
    }

    @Override
    public void onComplete() {

    }
}
