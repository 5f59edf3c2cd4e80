package com.renvenix.x431pro.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.diagnose.report.CommonCallback;

/**
 * Tester (or insurance company) field with a drop-down of the names stored before; it can be
 * typed into. setFirstOneNull puts an empty first row that clears the field, setFirstLetterCaps
 * capitalises words as they are typed, and setFlag says which list the field serves (1 testers).
 * testerChangeListener hears when the tester list is edited from the tester dialog.
 */
public class TesterInfoDropdownEditText extends BaseDropDownEditText {
    public CommonCallback testerChangeListener;
    public boolean clearOnFirstItem;
    public boolean needCheck = true;
    public int flag;

    public TesterInfoDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableEdit(true);
    }

    public TesterInfoDropdownEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEnableEdit(true);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFirstOneNull(boolean firstOneNull) {
        this.clearOnFirstItem = firstOneNull;
        if (firstOneNull && (items.isEmpty() || !items.get(0).isEmpty())) {
            items.add(0, "");
        }
    }

    public void setFirstLetterCaps(boolean caps) {
        int type = getInputType();
        setInputType(caps ? type | InputType.TYPE_TEXT_FLAG_CAP_WORDS : type & ~InputType.TYPE_TEXT_FLAG_CAP_WORDS);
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
