package com.renvenix.x431pro.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/** An input field for an IPv4 address: only digits and dots can be typed. */
public class IPEditText extends EditText {
    public IPEditText(Context context) {
        this(context, null);
    }

    public IPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
    }

    /** The address as typed, without surrounding blanks. */
    public String getIpText() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
