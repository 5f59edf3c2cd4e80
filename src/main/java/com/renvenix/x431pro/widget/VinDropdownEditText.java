package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.keyboard.EditKeyboardHelper;
import app.keyboard.PlateKeyboardHelper;

/**
 * VIN or plate field with a drop-down of earlier entries. The list shown is the history list when
 * showHistory is set, the drop-down items when dropdownEnabled is set, otherwise the list given to
 * setList (vinList). The VIN or plate keyboard helper is kept so the field hides it while the list
 * is open.
 */
public class VinDropdownEditText extends BaseDropDownEditText {
    public ArrayList<String> vinList = new ArrayList<>();
    public ArrayList<String> historyList;
    public boolean showHistory;
    public ArrayList<String> dropdownItems;
    public boolean dropdownEnabled;
    public EditKeyboardHelper keyboardUtil;
    public PlateKeyboardHelper plateKeyboardUtil;
    public int listTextSize = 18;

    public VinDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VinDropdownEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboardUtil(EditKeyboardHelper keyboardUtil) {
        this.keyboardUtil = keyboardUtil;
    }

    public void setPlateKeyBoardUtil(PlateKeyboardHelper plateKeyboardUtil) {
        this.plateKeyboardUtil = plateKeyboardUtil;
    }

    /** Text size of the list rows, in sp. */
    public void setListTextSize(int size) {
        this.listTextSize = size;
    }

    @Override
    public void setList(ArrayList<String> list) {
        super.setList(list);
        vinList = items;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (showHistory && historyList != null) {
            items = historyList;
        } else if (dropdownEnabled && dropdownItems != null) {
            items = dropdownItems;
        } else {
            items = vinList;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            if (keyboardUtil != null) {
                keyboardUtil.hideKeyboard();
            }
            if (plateKeyboardUtil != null) {
                plateKeyboardUtil.hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(event);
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
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
                row.setText(items.get(position));
                return row;
            }
        };
    }
}
