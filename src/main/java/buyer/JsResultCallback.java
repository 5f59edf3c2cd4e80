/*
 * Handles the JSON text returned by a script run in the web view for the buyer info dialog. A
 * state of 0 closes the dialog. Any other state shows msg as a toast, and text that is not JSON
 * with these keys shows the exception message, leaving the dialog open.
 */
package buyer;

import app.account.BuyerInfoDialog;
import app.common.toast.ToastUtils;

import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONObject;

public final class JsResultCallback implements ValueCallback<String> {
    public final BuyerInfoDialog.BuyerInfoCallback.ResultHandler callback;
    
    public JsResultCallback(BuyerInfoDialog.BuyerInfoCallback.ResultHandler callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onReceiveValue(String s) {
        
        String fak = s;
        try {
            JSONObject json = new JSONObject(fak);
            int code = json.getInt("state");
            if (code == 0) {
                callback.outerHolder.dialog.dismiss();
                return;
            }
            fak = json.getString("msg");
            ToastUtils.show(callback.outerHolder.dialog.getContext(), fak);
            return;
            
        } catch (Exception e) {
            e.printStackTrace();
            fak = e.getMessage();
        }
        ToastUtils.show(callback.outerHolder.dialog.getContext(), fak);
    }
}
