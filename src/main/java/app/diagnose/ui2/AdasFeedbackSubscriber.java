/*
 * Observes a single server response and turns it into a red-dot state on the owning fragment. Only
 * a non-null response whose code is exactly 10000 makes the new-area layout and red dot visible
 * and stores true under "adas_feedback_red". Any other code, a null response or a stream error
 * stores false. The views are never hidden here, so a layout made visible earlier stays visible
 * after a later negative result.
 */
package app.diagnose.ui2;

import android.view.View;

import app.net2.BaseResponse2;
import prefs.PreferenceHelper;

public class AdasFeedbackSubscriber implements io.reactivex.Observer {
    public final LearnModeFragment owner;

    public AdasFeedbackSubscriber(LearnModeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        BaseResponse2 baseResponse = (BaseResponse2) o;
        if (baseResponse != null && baseResponse.getCode() == 10000) {
            owner.newAreaLayout.setVisibility(View.VISIBLE);
            owner.redDot.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance(owner.mContext).putBoolean("adas_feedback_red", true);
        } else {
            PreferenceHelper.getInstance(owner.mContext).putBoolean("adas_feedback_red", false);
        }
    }

    @Override
    public void onError(Throwable e) {
        PreferenceHelper.getInstance(owner.mContext).putBoolean("adas_feedback_red", false);
    }

    @Override
    public void onComplete() {

    }
}
