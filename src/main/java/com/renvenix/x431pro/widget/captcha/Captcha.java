package com.renvenix.x431pro.widget.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A slide check before the serial number is read from the built-in connector: the user drags the
 * slider to its end. Reaching the end passes (callback.onSuccess), letting go before it fails
 * (callback.onFailed) and puts the slider back; the text the callback returns is shown under the
 * slider.
 */
public class Captcha extends LinearLayout {
    /** Told of the outcome; each method returns the text to show. */
    public interface Callback {
        String onSuccess();

        String onError();

        String onFailed();
    }

    private static final int MAX = 100;

    private final SeekBar slider;
    private final TextView resultText;
    private Callback callback;
    private boolean passed;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slider = new SeekBar(context);
        slider.setMax(MAX);
        resultText = new TextView(context);
        resultText.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(resultText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check(seekBar.getProgress());
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Judges a slide that ended at progress (0..100). */
    public void check(int progress) {
        if (passed || callback == null) {
            return;
        }
        if (progress >= MAX) {
            passed = true;
            slider.setEnabled(false);
            resultText.setText(callback.onSuccess());
        } else if (progress > 0) {
            resultText.setText(callback.onFailed());
            slider.setProgress(0);
        } else {
            resultText.setText(callback.onError());
        }
    }

    /** Puts the slider back for another try; clearText also clears the shown result. */
    public void reset(boolean clearText) {
        passed = false;
        slider.setEnabled(true);
        slider.setProgress(0);
        if (clearText) {
            resultText.setText("");
        }
    }
}
