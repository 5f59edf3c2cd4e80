package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Drop-down field that offers a plain list of choices (setList); typing is allowed only when
 * setEnableEdit(true) is called.
 */
public class ListDropDownEditText extends BaseDropDownEditText {

    public ListDropDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListDropDownEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public BaseAdapter getBaseAdapter() {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                row.setPadding(padding, padding, padding, padding);
                row.setText(items.get(position));
                return row;
            }
        };
    }
}
