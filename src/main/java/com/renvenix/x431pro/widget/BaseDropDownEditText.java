/*
 * Abstract text field with a right-side arrow icon that opens a popup list below an anchor view
 * when a touch is released. Subclasses supply the list adapter through getBaseAdapter; the popup's
 * view, list and window are built on the first open and reused afterwards. Callers set the anchor
 * with setView and the entries with setList; the field starts disabled until setEnableEdit(true).
 * A handler message with what 1 and a configuration change both dismiss the popup, and
 * setSelectItemPostion writes an entry into the field.
 */
package com.renvenix.x431pro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LcEditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvenix.x431.R;

import java.util.ArrayList;

public abstract class BaseDropDownEditText extends LcEditText {
    public Context context;
    /**
     * setList stores the caller's list object itself, so later changes to that list show up here.
     */
    public ArrayList<String> items = new ArrayList<>();
    /**
     * -1 means nothing has been selected yet; setSelectItemPostion sets it.
     */
    public int selectedPosition = -1;
    public PopupWindow popupWindow;
    public View anchorView;
    public View dropDownView;
    public ListView listView;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                if(popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
    };

    public abstract BaseAdapter getBaseAdapter();

    public void setSelectItemCallBack(OnItemSelectListener selectItemCallBack) {
        this.selectItemCallBack = selectItemCallBack;
    }

    public OnItemSelectListener selectItemCallBack;
    public boolean enableEdit = false;
    public Drawable clearIcon; // default drawable
    public BaseDropDownEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
    }

    public BaseDropDownEditText(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is not passed on; editTextStyle is always used.
        super(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
        // Index 2 is the right-hand compound drawable: one set in layout is kept, otherwise the
        // spinner arrow is used, and bounds are set because setCompoundDrawables draws with them.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.spinner_down);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(true);

        // While enableEdit is false the field cannot be typed in, and onTouchEvent opens the list
        // on a release anywhere on it.
        this.setEnabled(false);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A popup open during a configuration change is closed; the next release shows it again.
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    // 弹出选择下拉窗
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            // True when the release lands on the icon strip, between the icon's left edge and the
            // right padding: width 400, padding 10 and icon 40 give 350 < x < 390.
            boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // When editing is enabled only the icon opens the list; when disabled, a release
                // anywhere does.
                if (touchable || !enableEdit) {
                    if(context != null) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            // Reads the anchor's window token, so setView must be called before
                            // the first release.
                            imm.hideSoftInputFromWindow(this.anchorView.getWindowToken(), 0);
                        }
                    }
                    // With no entries nothing opens and the event goes on to the normal EditText
                    // handling.
                    if(items.size() > 0){
                        View anchor = anchorView;
                        if(anchor != null) {
                            if(dropDownView == null) {
                                dropDownView = LayoutInflater.from(context).inflate(R.layout.layout_lonin_dropdown_view,null,false);
                            }
                            if(listView == null) {
                                listView = dropDownView.findViewById(R.id.listView1);
                                // The adapter is fetched only here, on first open; later data
                                // changes must go through that same adapter.
                                listView.setAdapter(getBaseAdapter());
                                listView.setOnItemClickListener(new BaseDropdownItemClickListener(this));
                            }
                            if(popupWindow == null) {
                                // Fixed height of 350 px and the field's width at this moment; the
                                // background drawable lets the focusable popup close on an outside
                                // touch.
                                popupWindow = new PopupWindow(dropDownView, getWidth(), 350, true);
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                popupWindow.showAsDropDown(BaseDropDownEditText.this);
                            }
                            // On the first open the popup is already showing below this field, so
                            // this call has no effect then; on later opens it appears below the
                            // anchor.
                            popupWindow.showAsDropDown(anchor);
                        }
                        // Returning here skips the EditText's own handling of this release.
                        return false;
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void setEnableEdit(boolean bol) {
        this.enableEdit = bol;
        // Also toggles the enabled state, which decides whether only the icon or the whole field
        // opens the list.
        this.setEnabled(bol);
    }

    public void setView(View parent) {
        this.anchorView = parent;
    }

    public void setList(ArrayList<String> list) {
        if(list != null){
            this.items = list;
        }
    }

    public int getSelectItemPostion(){
        return selectedPosition;
    }

    public void setSelectItemPostion(int pos){
        selectedPosition = pos;
        // pos must be a valid index into items; the cursor is moved to the end of the new text,
        // and selectItemCallBack is not called here.
        setText(items.get(pos));
        setSelection(items.get(pos).length());
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible
     */
    public void setClearIconVisible(boolean visible) {
        // Keeps the left, top and bottom drawables and swaps only the right one.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, String item);
    }
}
