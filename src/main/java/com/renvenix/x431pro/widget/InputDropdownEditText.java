package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field with a list of values under it: a tap opens the list, and the chosen value is put
 * in the field and reported to the listener with this field as the view (so its tag tells which
 * field it was).
 */
public class InputDropdownEditText extends AppCompatEditText {
    public final List<String> items = new ArrayList<>();
    public AdapterView.OnItemClickListener itemSelectListener;
    public int listItemBgRes;
    public ListPopupWindow popup;
    /** A click listener set by the screen; it runs after the list is opened. */
    public OnClickListener clickListener;

    public InputDropdownEditText(Context context) {
        super(context);
        init();
    }

    public InputDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setList(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setItemSelectOnListener(AdapterView.OnItemClickListener listener) {
        this.itemSelectListener = listener;
    }

    /** The colour resource of the list's background. */
    public void setDropdownListItemBg(int colorRes) {
        this.listItemBgRes = colorRes;
    }

    public void showList() {
        if (items.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        if (listItemBgRes != 0) {
            popup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), listItemBgRes)));
        }
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(items.get(position));
                popup.dismiss();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemClick(parent, InputDropdownEditText.this, position, id);
                }
            }
        });
        popup.show();
    }
}
