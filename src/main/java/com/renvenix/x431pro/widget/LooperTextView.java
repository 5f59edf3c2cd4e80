package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.launch.adlibrary.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticker of the title bar (BaseActivity.initScrollAd): shows the texts of its list one after the
 * other, each scrolling up into view, every few seconds. Two text views take turns; currentIndex
 * counts the texts handed to them, so the one on screen is currentIndex - 2. A click opens the ad
 * shown (LooperTextViewClickListener).
 */
public class LooperTextView extends FrameLayout {
    /** Marker of the object that receives the ticker's clicks (BaseActivity.BaseActivityItemHolder). */
    public interface LooperItemListener {
    }

    public static final long INTERVAL_MS = 3000L;

    public int textColor = Color.WHITE;
    public int textSpacing;
    public int textMargin;
    public List<String> textList = new ArrayList<>();
    public int currentIndex;
    public LooperItemListener onItemClickListener;

    public TextView shownView;
    public TextView nextView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public LooperTextView(Context context) {
        this(context, null);
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shownView = newTextView(context);
        nextView = newTextView(context);
        addView(shownView);
        addView(nextView);
        setOnClickListener(new LooperTextViewClickListener(this));
    }

    private TextView newTextView(Context context) {
        TextView view = new TextView(context);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        return view;
    }

    /** Shows the titles of the ads, from the first. */
    public void setTipListNAD(List<NativeADDataRef> ads) {
        List<String> texts = new ArrayList<>();
        if (ads != null) {
            for (NativeADDataRef ad : ads) {
                texts.add(ad.getTitle() == null ? "" : ad.getTitle());
            }
        }
        setTipList(texts);
    }

    public void setTipList(List<String> texts) {
        handler.removeCallbacks(flip);
        textList = texts == null ? new ArrayList<String>() : texts;
        currentIndex = 0;
        if (textList.isEmpty()) {
            shownView.setText("");
            nextView.setText("");
            return;
        }
        for (TextView view : new TextView[]{shownView, nextView}) {
            view.setTextColor(textColor);
            view.setPadding(textMargin, textSpacing / 2, textMargin, textSpacing / 2);
        }
        shownView.setText(textList.get(currentIndex++ % textList.size()));
        nextView.setText(textList.get(currentIndex++ % textList.size()));
        nextView.setVisibility(INVISIBLE);
        if (textList.size() > 1) {
            handler.postDelayed(flip, INTERVAL_MS);
        }
    }

    public void setCallback(LooperItemListener listener) {
        onItemClickListener = listener;
    }

    /** Scrolls the waiting text up into view and loads the one after it. */
    public void showNext() {
        int height = getHeight();
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -height);
        out.setDuration(500);
        TranslateAnimation in = new TranslateAnimation(0, 0, height, 0);
        in.setDuration(500);
        shownView.startAnimation(out);
        shownView.setVisibility(INVISIBLE);
        nextView.setVisibility(VISIBLE);
        nextView.startAnimation(in);
        TextView old = shownView;
        shownView = nextView;
        nextView = old;
        nextView.setText(textList.get(currentIndex++ % textList.size()));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(flip);
        super.onDetachedFromWindow();
    }
}
