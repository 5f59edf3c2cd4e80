/*
 * Text field with a right-side clear icon that empties the field when tapped, plus optional
 * first-letter capitalisation and ten-digit phone formatting applied as the text changes. The view
 * is its own focus listener and text watcher, so focus changes and edits decide again whether the
 * icon shows. The icon appears only while the view is enabled; tapping it calls setText("") and
 * then the OnClearListener.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LcEditText;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import androidx.appcompat.app.v_2;

import abbi.io.abbisdk.b0_2;

import app.util5.AppUtils;

public class ClearEditText extends LcEditText implements View.OnFocusChangeListener, TextWatcher {
    public Drawable clearIcon; // default drawable
    public boolean showDelete = true;
    public OnClearListener clearListener;
    public boolean firstLetterCaps = false;
    public boolean naPhoneFormat = false;

    public interface OnClearListener {
        void onClear();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // A right drawable set in layout is kept; otherwise the icon is picked from app-wide
        // flags.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            if (GDApplication.isBrandedVariant || GDApplication.isTenantSwitchTwo) {
                clearIcon = getResources().getDrawable(R.drawable.share_img_delete);
            } else {
                clearIcon = getResources().getDrawable(R.drawable.search_clear);
            }
        }
        // With isTenantSwitchTwo the icon is forced to 32 by 32 px; bounds are needed because
        // setCompoundDrawables draws with them.
        int intrinsicWidth = GDApplication.isTenantSwitchTwo ? 32 : clearIcon.getIntrinsicWidth();
        int intrinsicHeight = GDApplication.isTenantSwitchTwo ? 32 : clearIcon.getIntrinsicHeight();
        clearIcon.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Shows the icon only when focused and not empty; with showDelete, onTextChanged may still
        // show it without focus.
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            // Hits only on release, from 20 px left of the icon to the view's right edge, padding
            // included: width 400, padding 10 and icon 40 give x above 330.
            boolean touchable = event.getAction() == MotionEvent.ACTION_UP && event.getX() > (getWidth()
                    - getPaddingRight() - clearIcon.getIntrinsicWidth() - 20) && (event.getX() < getWidth());
            if (touchable) {
                // Clearing runs onTextChanged again, which hides the icon, and the event still
                // goes on to the default handling below.
                this.setText("");
                if (clearListener != null) {
                    clearListener.onClear();
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible boolean
     */
    public void setClearIconVisible(boolean visible) {
        // A disabled field never shows the icon, whatever is passed.
        Drawable right = visible && isEnabled() ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setOnClearLister(OnClearListener listener) {
        this.clearListener = listener;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // With showDelete the icon follows the text alone; otherwise it is also hidden while the
        // field is unfocused.
        if (showDelete) {
            setClearIconVisible(getText().length() > 0);
        } else {
            if (!hasFocus())
                setClearIconVisible(false);
            else
                setClearIconVisible(getText().length() > 0);
        }
        String text = b0_2.builderOf("").append(getText().toString()).toString();
        if (firstLetterCaps) {
            try {
                String newStr = v_2.capitalize(text);
                // Rewrites only when capitalising changes the text, because setText calls this
                // method again and the second pass finds nothing to change.
                if (!newStr.equals("" + getText().toString())) {
                    setText("" + newStr);
                    setSelection(getText().length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (naPhoneFormat) {
            String phone = "";
            // A digits-only text of exactly ten digits becomes '(123) 456-7890'; a digits-only
            // text of any other length, empty included, is left alone.
            if (TextUtils.isDigitsOnly(text)) {
                if (text.length() != 10) {
                    return;
                }
                phone = "(".concat(text.substring(0, 3)).concat(") ").concat(text.substring(3, 6)).concat("-")
                        .concat(text.substring(6, 10));
            } else {
                // Otherwise non-digits are stripped: if ten remain, the formatted text stays as it
                // is; any other count replaces the field with the bare digits, so '(123) 456-78'
                // becomes '12345678'.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < text.length(); i++) {
                    char s1 = text.charAt(i);
                    if (s1 >= '0' && s1 <= '9') {
                        builder.append(s1);
                    }
                }
                phone = builder.toString();
                if (phone.length() == 10) {
                    return;
                }
            }
            // setText calls this method again with the new value; the checks above end that pass
            // without another rewrite.
            setText(phone);
            setSelection(getText().length());
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    public void setShowDel(boolean showDel) {
        this.showDelete = showDel;
    }

    public void setFirstLetterCaps(boolean firstLetterCaps) {
        getContext();
        // With language 'JP' the call is ignored, leaving the flag at its current value, false by
        // default.
        String language = AppUtils.getLanguage();
        if ("JP".equalsIgnoreCase(language)) {
            return;
        }
        this.firstLetterCaps = firstLetterCaps;
    }

    public void setNAPhoneFormat(boolean isNAPhoneFormat) {
        this.naPhoneFormat = isNAPhoneFormat;
    }
}
