package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a diagnosis screen gets from the vehicle software, laid out in rows that fit the
 * width limit. A click reports the button's index in the whole list given to setButtons.
 */
public class DynamicButtonGroup extends LinearLayout {
    /** A button as narrow as this still shows its title. */
    public static final int MIN_BUTTON_WIDTH_DP = 120;

    public interface OnButtonClickListener {
        void onButtonClick(int index);
    }

    public OnButtonClickListener listener;
    public final List<Button> buttons = new ArrayList<>();
    public ArrayList<BasicButtonBean> items = new ArrayList<>();
    public int firstIndex;
    public int widthLimit;

    public DynamicButtonGroup(Context context) {
        this(context, null);
    }

    public DynamicButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setWidthLimit(int widthLimit) {
        this.widthLimit = widthLimit;
    }

    public int getWidthLimit() {
        return widthLimit;
    }

    /** Removes the buttons; setButtons builds them again. */
    public void resetButtons() {
        removeAllViews();
        buttons.clear();
    }

    /** Shows the items from firstIndex on; the ones before it are left to the screen's own keys. */
    public void setButtons(int firstIndex, ArrayList<BasicButtonBean> list) {
        resetButtons();
        this.firstIndex = firstIndex;
        this.items = list == null ? new ArrayList<BasicButtonBean>() : list;
        float density = getResources().getDisplayMetrics().density;
        int width = widthLimit > 0 ? widthLimit : getResources().getDisplayMetrics().widthPixels;
        int perRow = Math.max(1, (int) (width / (MIN_BUTTON_WIDTH_DP * density)));
        LinearLayout row = null;
        for (int i = firstIndex; i < items.size(); i++) {
            if (row == null || row.getChildCount() == perRow) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.END);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int index = i;
            BasicButtonBean item = items.get(i);
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setEnabled(item.isEnable());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(index);
                    }
                }
            });
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            buttons.add(button);
        }
    }

    /** The buttons are built again for the new width. */
    public void setWidth(int width) {
        setWidthLimit(width);
        setButtons(firstIndex, items);
    }

    /** The screen goes away: no more clicks are reported. */
    public void release() {
        listener = null;
        resetButtons();
    }
}
