/*
 * Hosts the technical literature page by showing TechLiteratureFragment, without arguments, in the
 * shared single-fragment layout.
 */
package com.renvenix.x431pro.activity.technicalLiterature;

import android.os.Bundle;

import app.literature.TechLiteratureFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * 技术文献
 */
public class TechnicalLiteratureActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Only on a fresh start; on recreation the restored fragment is kept rather than added a
        // second time.
        if (savedInstanceState == null) {
            replaceFragment(TechLiteratureFragment.class.getName(), null);
        }
    }
}
