/*
 * Hosts a single fragment chosen by the fragment_name extra, passing it all the intent extras and
 * optionally setting the title. Key presses go first to a listener that a hosted page registers,
 * then to the activity's own Back handling.
 */
package com.renvenix.x431pro.activity.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.common.KeyListenerHost;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;

public class ReportSigleActivity extends BaseActivity implements KeyListenerHost{

    /**
     * Name of the fragment last shown. It is null on a new instance, so the first non-empty extra
     * is always shown.
     */
    public String fragmentName ;
    public KeyListenerHost.OnKeyDownListener keyListener = null;

    @Override
    public void setKeyListener(OnKeyDownListener l) {
        keyListener = l;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A listener returning true consumes the key and skips all further handling.
        if (keyListener != null && keyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        // Runs for Back when the listener leaves it unhandled, when embedded in
        // MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null && getParent() instanceof MainActivity) { //销毁模块
            ((MainActivity) getParent()).getLocalActivityManager().destroyActivity("ReportSigleActivity", true);
        }
        // Base handling still runs after the destroy call above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        String n = getIntent().getStringExtra("fragment_name");
        String title = getIntent().getStringExtra("title");
        // Nothing is shown when the extra is missing or empty. The title is applied only when a
        // fragment is shown and the title is non-empty.
        if (!TextUtils.isEmpty(n) && !n.equals(fragmentName)) {
            fragmentName = n;
            showFragment(n, getIntent().getExtras(), false);
            if (!TextUtils.isEmpty(title))
                setTitleMiddle(title);
        }
    }
}
