/*
 * Hosts the data-stream selection fragment and decides which screen back navigation returns to.
 * The int extra LastActivityFlag picks SegmentedDataActivity when it is 1. Any other value, a
 * missing extra or a null intent picks HistoryDataActivity, and the choice is stored in
 * lastActivityClass before the layout is set up.
 */
package com.renvenix.x431pro.maxflight;

import android.content.Intent;
import android.os.Bundle;

import app.dataselect.DataStreamSelectFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import logging.Logger2;

public class BlackBoxDatastreamSelectActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Class<? extends BaseActivity> lastActivityClazz = HistoryDataActivity.class;
        if(intent != null){
            int flag = intent.getIntExtra("LastActivityFlag",0);
            Logger2.log("devlog","BlackBoxDatastreamSelectActivity flag:"+flag);
            if(flag == 1){
                lastActivityClazz = SegmentedDataActivity.class;
            } else {
                lastActivityClazz = HistoryDataActivity.class;
            }
        }
        lastActivityClass = lastActivityClazz;

        initContentView(R.string.fragment_title_datastreamselect, R.layout.layout_common_fragment);
        // The fragment is added only on first creation, because after recreation the restored
        // fragment stays and a second copy would be stacked on it.
        if (savedInstanceState == null) {
            String fragmentId = DataStreamSelectFragment.class.getName();
            replaceFragment(fragmentId, null);
        }
    }

    @Override
    public boolean isAdasActivity() { return true;}
}
