/*
 * Abstract WebView page base: it sends UserParamEncoder output as POST data, sets the subclass's
 * title unless the device hides titles, adds a home button and stores the page id in SharedManager
 * on every resume.
 */
package tallato;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;

import device.DeviceUtils;

import app.mine.SharedManager;

public abstract class DiagBaseActivity extends WebViewFragment {


    @Override
    public final byte[] getPostData() {
        // The parameters are rebuilt on every call, so the current token values are used.
        return UserParamEncoder.buildEncodedParams(mContext);
    }


    public abstract int getPageId();

    public abstract int getTitleResId();

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (!DeviceUtils.isTitleHidden(mContext)) {
            setTitle(getTitleResId());
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    }

    @Override

    public void onResume() {
        super.onResume();
        SharedManager.getSharedInstance().setValue(getPageId());
    }
}
