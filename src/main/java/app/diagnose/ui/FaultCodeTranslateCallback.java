/*
 * Translation listener for a single fault code in the system-list fragment. A translated string is
 * stored in the shared results map under this item's key and set on the fault-code bean. When the
 * item is done, the overall percentage is computed from its index and sent to the fragment's
 * handler. A failure sets the cancel flag and sends a separate message instead.
 */
package app.diagnose.ui;

import android.os.Message;

import app.diagnose4.TranslationUtil;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;
import java.util.Map;

public final class FaultCodeTranslateCallback implements TranslationUtil.TranslationListener {
    public final SysListTopFragment owner;
    /**
     * Shared across the callbacks for one batch. Each callback writes only its own key.
     */
    public final Map results;
    public final String key;
    public final BasicFaultCodeBean faultCode;
    /**
     * Zero-based position of this fault code within list. It is used only for the progress
     * percentage.
     */
    public final int index;
    public final ArrayList list;
    public FaultCodeTranslateCallback(SysListTopFragment owner,Map results,String key,BasicFaultCodeBean faultCode,int index,ArrayList list) {
        this.owner = owner;
        this.results = results;
        this.key = key;
        this.faultCode = faultCode;
        this.index = index;
        this.list = list;
    }

    @Override
    public final void onResult(String translated) {
        results.put(key, translated);
        faultCode.setTranslateContent(translated);
    }

    @Override
    public final void onDone() {
        // Integer percentage of finished items, for example index 4 of a 10-item list gives 5 *
        // 100 / 10 = 50, and index 0 of 3 gives 33 because the remainder is dropped.
        owner.translateProgressValue = (index + 1) * 100 / list.size();
        // Message code 121212 carries the percentage in arg1, with arg2 set to 0.
        Message m = owner.translateHandler.obtainMessage(121212,
                owner.translateProgressValue, 0);
        owner.translateHandler.sendMessage(m);
    }

    @Override
    public final void onFail() {
        // The flag is set before the message is sent, so the handler already sees it as cancelled
        // when message 131313 arrives.
        owner.translationCancelled = true;
        Message m = owner.translateHandler.obtainMessage(131313);
        owner.translateHandler.sendMessage(m);
    }
}
