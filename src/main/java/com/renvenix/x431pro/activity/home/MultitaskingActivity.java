package com.renvenix.x431pro.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The multitasking screen: lists the pages open in MainActivity, newest first, and switches to the
 * one tapped.
 */
public class MultitaskingActivity extends Activity {
    /** Class names of the open pages (string list). */
    public static final String EXTRA_PAGES = "multitasking_pages";
    /** Class name of the page the screen was opened from. */
    public static final String EXTRA_FROM = "multitasking_from";
    /** Class name of the page to show, sent back to MainActivity. */
    public static final String EXTRA_PAGE = "multitasking_page";

    public final List<String> pages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> open = getIntent().getStringArrayListExtra(EXTRA_PAGES);
        if (open != null) {
            for (int i = open.size() - 1; i >= 0; i--) {
                pages.add(open.get(i));
            }
        }
        List<String> names = new ArrayList<>();
        for (String page : pages) {
            names.add(page.substring(page.lastIndexOf('.') + 1));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(EXTRA_PAGE, pages.get(position));
            startActivity(intent);
            finish();
        });
        setContentView(list);
    }
}
