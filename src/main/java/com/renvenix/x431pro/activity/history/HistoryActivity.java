/*
 * Hosts the history screen by loading a common container layout and placing HistoryFragment2 in
 * it.
 */
package com.renvenix.x431pro.activity.history;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

import app.history2.HistoryFragment2;

/**
 * desc: 历史 Activity
 *
 */
public class HistoryActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //父类初始化
        super.onCreate(savedInstanceState);
        //加载根xml
        setContentView(com.renvenix.x431.R.layout.layout_common_fragment);


        // On recreation, the restored state already holds the fragment, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            //设置展示
            replaceFragment(HistoryFragment2.class.getName(), null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
