package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;

import app.common.KeyListenerHost;
import app.mine.ChooseModeFragment;

public class ReportsActivityForRed
        extends BaseActivity implements KeyListenerHost {
    public KeyListenerHost.OnKeyDownListener keyListener = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);

        // 重要：检查是否是从后台返回（savedInstanceState 不为 null）
        // 如果是从后台返回，FragmentManager 会自动恢复 Fragment
        if (savedInstanceState == null) {
            // 只有在新 Activity 创建时才加载 Fragment
            replaceFragment(ChooseModeFragment.class.getName(), null);
        }
        // 如果 savedInstanceState != null，说明是从后台返回，Fragment 会自动恢复

        setTitle(R.string.btn_report);
    }

    @Override
    public final void setKeyListener(KeyListenerHost.OnKeyDownListener listener) {
        this.keyListener = listener;
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // A listener that consumes the key stops all further handling, including the back-stack
        // check.
        if (null != keyListener && keyListener.onKeyDown(keyCode, event)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event
                .getAction() == KeyEvent.ACTION_DOWN && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }

        // Reached for every key not consumed above. A back key removes this activity from
        // the parent's local activity manager before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != getParent() && getParent() instanceof MainActivity) {
            ((MainActivity) getParent()).getLocalActivityManager()
                    .destroyActivity("ReportsActivityForRed", true);
        }

        return super.onKeyDown(keyCode, event);
    }
}
