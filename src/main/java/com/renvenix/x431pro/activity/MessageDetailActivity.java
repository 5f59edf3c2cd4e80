/*
 * Shows a MessagePushWebFragment with the launching intent's extras as its arguments, and uses the
 * extras' "title" as the middle title.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431.R;

import app.mine.MessagePushWebFragment;
import app.util5.StringUtils;

public class MessageDetailActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle args = getIntent().getExtras();
        showFragment(MessagePushWebFragment.class.getName(), args, false);

        // A missing title reads as an empty string, and then the title bar is left unchanged.
        String title = args.getString("title", "");
        if (!StringUtils.isEmpty(title)) {
            setTitleMiddle(title);
        }
    }
}
