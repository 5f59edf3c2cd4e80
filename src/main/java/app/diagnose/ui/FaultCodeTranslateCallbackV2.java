/*
 * Receives the outcome of translating one fault code in a list and reports it to
 * AdasSystemListFragment through its translate handler. A translation goes into the shared map
 * under this key and onto the bean. Finishing an item sends the percent done as message 121212. A
 * failure sets the fragment's cancel flag and sends 131313.
 */
package app.diagnose.ui;

import android.os.Message;

import app.diagnose4.TranslationUtil;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;
import java.util.Map;

public final class FaultCodeTranslateCallbackV2 implements TranslationUtil.TranslationListener {
    public final AdasSystemListFragment owner;
    public final Map results;
    public final String key;
    public final BasicFaultCodeBean faultCode;
    public final int index;
    public final ArrayList items;
    public FaultCodeTranslateCallbackV2(AdasSystemListFragment owner, Map results, String key, BasicFaultCodeBean faultCode, int index, ArrayList items) { this.owner = owner; this.results = results; this.key = key; this.faultCode = faultCode; this.index = index; this.items = items; }
    @Override
    public final void onResult(String translatedText) { results.put(key, translatedText); faultCode.setTranslateContent(translatedText); }
    /**
     * The same item-based percent: index 0 of 4 items gives (1 * 100) / 4 = 25. The value is
     * stored on the fragment and also sent as arg1.
     */
    @Override
    public final void onDone() { owner.translateProgressValue = ((index + 1) * 100) / items.size(); Message msg = owner.translateHandler.obtainMessage(121212, owner.translateProgressValue, 0); owner.translateHandler.sendMessage(msg); }
    /**
     * The flag is set before the message is sent, so the handler already sees it when it handles
     * 131313.
     */
    @Override
    public final void onFail() { owner.translationCancelled = true; Message msg = owner.translateHandler.obtainMessage(131313); owner.translateHandler.sendMessage(msg); }
}
