/*
 * Shows a help screen in one fragment container and picks the first fragment from the intent. A
 * keyword search page is used when both "module" and "keyword" extras are present. Otherwise the
 * info page is shown for help type 1, or the home page for any other type. Analytics page timing
 * and swipe enabling follow the resume and pause cycle.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import helppages.HelpHomeFragment;
import app.help.HelpInfoFragment;
import helppages.HelpSearchFragment;

import analytics.Analytics;

public class HelpActivity extends BaseActivity{

    public String module = null;
    public boolean hasKeyword = false;
    public int helpType = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);

        Intent intent = getIntent();
        if (null != intent) {
            if(intent.hasExtra("help_type")){
                helpType = intent.getIntExtra("help_type", -1);
            }
            if(intent.hasExtra("title")){
                setTitleMiddle(intent.getStringExtra("title"));
            }
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null){
            module = bundle.getString("module");
            String keyword = bundle.getString("keyword");
            // Both values must be non-null; an empty string still counts as present.
            if (module != null && keyword != null){
                hasKeyword = true;
            }
        }
        Log.d("Tavren", "intent=" + intent.getAction());
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and replacing it would reset it.
        if (savedInstanceState   ==   null ) {
	        	if(hasKeyword){
	        		// The search page gets the whole extras bundle, including module and keyword;
	        		// the other two pages get no arguments.
	        		replaceFragment(HelpSearchFragment.class.getName(), bundle);
            } else {
                Class<?> homePageClass= null;
                if(helpType == 1){
                	homePageClass = HelpInfoFragment.class;
                } else {
                	homePageClass = HelpHomeFragment.class;
                }
                replaceFragment(homePageClass.getName(), null);
	        	}
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Analytics.onPageEnd(this, "HelpActivity");
        // Pause and resume pair the analytics page end and start and switch swiping off and on
        // together.
        setSwipeEnabled(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.onPageStart(this, "HelpActivity");
        setSwipeEnabled(true);
    }
}
