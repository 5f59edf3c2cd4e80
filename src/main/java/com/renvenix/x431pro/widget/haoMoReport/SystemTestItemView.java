package com.renvenix.x431pro.widget.haoMoReport;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.report4.ReportTestItem;
import app.report8.TestItemAdapter;

/**
 * One system of the test report: its name, then one row per test item (drawn by TestItemAdapter:
 * the item, its result and, for fault-code items, the codes found). The rows are added directly so
 * the view can sit in the report's scrolling container.
 */
public class SystemTestItemView extends LinearLayout {
    private final TextView nameView;

    public SystemTestItemView(Context context) {
        this(context, null);
    }

    public SystemTestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameView.setTextColor(0xFF333333);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSystemName(String name) {
        nameView.setText(name);
    }

    /** Replaces the item rows with those of items (none for a null or empty list). */
    public void setTestItems(List<ReportTestItem> items) {
        removeViews(1, getChildCount() - 1);
        TestItemAdapter adapter = new TestItemAdapter(getContext(), items);
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
