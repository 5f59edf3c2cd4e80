/*
 * Hosts a PDF viewer fragment. start builds an intent carrying a title and a path, and onCreate
 * copies those extras into the fragment's arguments before placing the fragment in the common
 * fragment layout.
 */
package com.renvenix.x431pro.activity.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;

import app.help2.PdfViewerFragment;
import app.util5.AppUtils;

public class PdfViewActivity extends BaseActivity {

    public static void start(Activity activity, String path, String title) {
        Intent intent = new Intent(activity, PdfViewActivity.class);
        SuperActivity.putLastActivityExtra(activity, intent);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public final boolean isAdasActivity() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.R.layout.layout_common_fragment);
        Bundle args = new Bundle();
        args.putString("title", getIntent().getStringExtra("title"));
        args.putString("path", getIntent().getStringExtra("path"));
        // start never puts cache_name, so when the activity is launched through start the fragment
        // receives null for it; only intents built some other way can supply a value.
        args.putString("cache_name", getIntent().getStringExtra("cache_name"));
        replaceFragment(PdfViewerFragment.class.getName(), args);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This check runs on every resume, not only at creation, so the left title area is hidden
        // again each time the activity returns to the foreground.
        if (AppUtils.shouldHideTitleLeft(baseActivity)) {
            hideTitleLeftLayout();
        }
    }
}
