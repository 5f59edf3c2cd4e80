package com.renvenix.x431pro.activity.storage.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks a folder on the storage: a row opens a folder (".." goes up), OK returns the folder shown as
 * the first entry of the "SELECTPATH" list, with result code 3.
 */
public class ChooseFileActivity extends Activity {
    public static final int RESULT_SELECTED = 3;

    public File current;
    public TextView pathView;
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ListView list = new ListView(this);
        root.addView(pathView);
        root.addView(ok);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = adapter.getItem(position);
                open("..".equals(name) ? current.getParentFile() : new File(current, name));
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(current.getAbsolutePath());
                setResult(RESULT_SELECTED, new Intent().putStringArrayListExtra("SELECTPATH", paths));
                finish();
            }
        });
        open(Environment.getExternalStorageDirectory());
    }

    /** Shows the sub-folders of folder. */
    public final void open(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        current = folder;
        pathView.setText(folder.getAbsolutePath());
        adapter.clear();
        if (folder.getParentFile() != null) {
            adapter.add("..");
        }
        File[] dirs = folder.listFiles(File::isDirectory);
        if (dirs != null) {
            String[] names = new String[dirs.length];
            for (int i = 0; i < dirs.length; i++) {
                names[i] = dirs[i].getName();
            }
            Arrays.sort(names);
            adapter.addAll(names);
        }
        adapter.notifyDataSetChanged();
    }
}
