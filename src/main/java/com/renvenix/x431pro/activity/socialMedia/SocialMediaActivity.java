package com.renvenix.x431pro.activity.socialMedia;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.util5.NetworkUtils;

/**
 * The maker's social media page, opened from the home page; its address is the config value
 * "social_media_url".
 */
public class SocialMediaActivity extends BaseActivity2 {

    @Override
    public String getTitleText() {
        return getString(R.string.social_media);
    }

    @Override
    public boolean needsExitConfirm() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("bundle_key_url", NetworkUtils.getConfigValue(this, "social_media_url", ""));
            args.putString("title", getTitleText());
            setTitleMiddle(getTitleText());
            replaceFragment(WebViewFragment.class.getName(), args);
        }
    }

    @Override
    public void onKeyListenerChanged() {
    }

    @Override
    public void onResultListenerChanged() {
    }
}
