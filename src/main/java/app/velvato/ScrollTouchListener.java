/*
 * Lets a multi-line EditText inside a RecyclerView scroll its own text by stopping the parent from
 * taking over drag gestures while the text can still scroll.
 */
package app.velvato;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final CarPropertyAdapter adapter;

    public ScrollTouchListener(CarPropertyAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 在RecyclerView中添加EditText时滑动不了问题解决方案
     */
    @SuppressLint( "ClickableViewAccessibility" )
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            //判断是否能垂直滚动
            //滚动的距离
            int scrollY = editText.getScrollY();
            //焦点下方剩余内容的高度
            int offset = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
            // Short text gives a zero or negative offset, and with scrollY 0 both tests then fail;
            // e.g. offset -50 needs scrollY below -51.
            boolean isScroll = (offset != 0 && (scrollY > 0 || scrollY < offset - 1));
            if (isScroll) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    // During a drag the parent list is told not to intercept, so the move scrolls
                    // the text; lifting the finger hands control back.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to the EditText's own handling.
        return false;
    }
}
