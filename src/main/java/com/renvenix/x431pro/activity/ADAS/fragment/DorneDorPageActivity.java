/*
 * Shows the ADAS guide fragment in the common fragment layout and sends key presses to a listener
 * first. onCreate sets the layout and title, then shows AdasGuideFragment with the launching
 * intent's extras. Fragments that register through setKeyListener see each key before this
 * activity does. If the listener does not consume a back key and the parent is MainActivity, the
 * parent destroys this embedded activity.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;

import adas2.AdasGuideFragment;

import app.common.KeyListenerHost;

/**
 * ADAS二级页面
 */
public class DorneDorPageActivity extends BaseActivity implements KeyListenerHost {
    /**
     * activity键盘监听事件
     */
    public OnKeyDownListener keyListener = null;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the listener returns true, the key is fully consumed and neither the back teardown
        // nor the default handling runs.
        if (keyListener != null && keyListener.onKeyDown(keyCode, event))
            return true;
        // When hosted inside MainActivity, a back key the listener does not consume
        // destroys this embedded activity by its id before default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null && getParent() instanceof MainActivity) {
            ((MainActivity) getParent()).getLocalActivityManager().destroyActivity("DorneDorPageActivity", true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setKeyListener(OnKeyDownListener listener) {
        keyListener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.adas);
        showFragment(AdasGuideFragment.class.getName(), getIntent().getExtras(), false);
    }
}
