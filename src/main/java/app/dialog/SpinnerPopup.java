package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Drop-down list under an input: show(anchor, items) lists the items below the anchor, a tap goes
 * to itemClickListener and closes the list. Built with a text instead, it is a small hint bubble
 * the caller places itself through popupWindow.
 */
public final class SpinnerPopup {
    public final Context context;
    public final PopupWindow popupWindow;
    public final ListView listView;
    public AdapterView.OnItemClickListener itemClickListener;
    public PopupWindow.OnDismissListener dismissListener;
    /** Width of the list in px; 0 keeps the anchor's width. */
    public int listWidth;
    public int popupWidth;
    public int popupHeight;
    public int yOffset;
    public boolean highlightSelected;

    public SpinnerPopup(Context context) {
        this(context, true);
    }

    /** focusable false leaves the keyboard focus with the anchor (a search field typing on). */
    public SpinnerPopup(Context context, boolean focusable) {
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        listView = new ListView(context);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new DismissDelegate(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /** A hint bubble holding one line of text. */
    public SpinnerPopup(Context context, String text) {
        this(context, false);
        TextView hint = new TextView(context);
        hint.setText(text);
        hint.setTextColor(Color.BLACK);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(pad, pad, pad, pad);
        LinearLayout content = (LinearLayout) popupWindow.getContentView();
        content.removeAllViews();
        content.addView(hint);
    }

    /** The list takes the size of its rows until the caller sets popupWidth or popupHeight. */
    public void init() {
        popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Height of the system status bar in px (0 when the system names none). */
    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Keeps the list's scroll bar shown instead of fading it out. */
    public void disableScrollbarFading() {
        listView.setScrollbarFadingEnabled(false);
    }

    public void show(View anchor, List<?> items) {
        show(anchor, items, 0, yOffset);
    }

    /** Lists the items under the anchor, moved by xOffset and yOffset px. */
    public void show(View anchor, List<?> items, int xOffset, int yOffset) {
        if (anchor == null || items == null) {
            return;
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        int width = listWidth > 0 ? listWidth : (popupWidth > 0 ? popupWidth : anchor.getWidth());
        popupWindow.setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popupHeight > 0) {
            popupWindow.setHeight(popupHeight);
        }
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
