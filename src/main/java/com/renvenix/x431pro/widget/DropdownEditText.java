package com.renvenix.x431pro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvenix.x431.R;

import java.util.ArrayList;

/**
 * Edit text with a drop-down of saved entries (user names, ERP station codes). Tapping the arrow
 * opens the list; picking a row fills the field; the cross on a row removes that entry and tells
 * the OnListItemDeletedListener. Type 1 opens the list on any tap of the field.
 */
public class DropdownEditText extends AppCompatEditText {
    public ArrayList<String> items = new ArrayList<>();
    public boolean noNeedDropDown;
    public int type;
    public OnListItemDeletedListener deletedListener;
    public PopupWindow popupWindow;
    public Drawable arrowIcon;

    public DropdownEditText(Context context) {
        this(context, null);
    }

    public DropdownEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DropdownEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        arrowIcon = getCompoundDrawables()[2];
        if (arrowIcon == null) {
            arrowIcon = getResources().getDrawable(R.drawable.spinner_down);
        }
        arrowIcon.setBounds(0, 0, arrowIcon.getIntrinsicWidth(), arrowIcon.getIntrinsicHeight());
        updateArrow();
    }

    /** A null list counts as empty; the list is kept, not copied, so deletions reach the caller's list too. */
    public void setList(ArrayList<String> list) {
        items = list == null ? new ArrayList<String>() : list;
        updateArrow();
    }

    public void setNoNeedDropDown(boolean noNeedDropDown) {
        this.noNeedDropDown = noNeedDropDown;
        updateArrow();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnListItemDeletedListener(OnListItemDeletedListener listener) {
        this.deletedListener = listener;
    }

    public void updateArrow() {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], noNeedDropDown ? null : arrowIcon, d[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!noNeedDropDown && event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            boolean onArrow = event.getX() > getWidth() - getPaddingRight() - arrowIcon.getIntrinsicWidth();
            if (onArrow || type == 1) {
                showList();
                if (onArrow) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void showList() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new EntryAdapter());
        popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.showAsDropDown(this);
    }

    public final class EntryAdapter extends BaseAdapter {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            final String text = items.get(position);
            TextView label = new TextView(context);
            label.setText(text);
            label.setTextColor(0xFF333333);
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageView delete = new ImageView(context);
            delete.setImageResource(R.drawable.ui_icon_delete);
            row.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setText(text);
                    setSelection(text.length());
                    popupWindow.dismiss();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(text);
                    notifyDataSetChanged();
                    if (items.isEmpty()) {
                        popupWindow.dismiss();
                        updateArrow();
                    }
                    if (deletedListener != null) {
                        deletedListener.onItemDeleted(text);
                    }
                }
            });
            return row;
        }
    }

    public interface OnListItemDeletedListener {
        void onItemDeleted(String text);
    }
}
