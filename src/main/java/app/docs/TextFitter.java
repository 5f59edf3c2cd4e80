package app.docs;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Makes a text view's text fit its width: after each layout the text size goes down, a step at a
 * time and no lower than half the size it had, until the text fits (on one line when singleLine,
 * else until no word is wider than the view). With restore, the first size comes back when the
 * text would fit in it again.
 */
public final class TextFitter implements View.OnLayoutChangeListener {

    private static final float STEP_PX = 1f;

    private final TextView view;
    private final boolean singleLine;
    private final boolean restore;
    private final float firstSize;

    public TextFitter(TextView view, boolean singleLine, boolean restore) {
        this.view = view;
        this.singleLine = singleLine;
        this.restore = restore;
        // the view's own id keys the fitter in its tags (an app id: setTag takes no other)
        boolean appId = (view.getId() >>> 24) >= 2;
        Object tag = appId ? view.getTag(view.getId()) : null;
        if (tag instanceof TextFitter) {
            // a recycled row: the fitter of its first bind keeps the first size
            TextFitter old = (TextFitter) tag;
            view.removeOnLayoutChangeListener(old);
            firstSize = old.firstSize;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstSize);
        } else {
            firstSize = view.getTextSize();
        }
        if (appId) {
            view.setTag(view.getId(), this);
        }
        view.addOnLayoutChangeListener(this);
        if (view.getWidth() > 0) {
            fit();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        fit();
    }

    private void fit() {
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        CharSequence text = view.getText();
        if (width <= 0 || text == null || text.length() == 0) {
            return;
        }
        float size = restore ? firstSize : view.getTextSize();
        float lowest = firstSize / 2;
        android.graphics.Paint paint = new android.graphics.Paint(view.getPaint());
        paint.setTextSize(size);
        while (size - STEP_PX >= lowest && widest(paint, text.toString()) > width) {
            size -= STEP_PX;
            paint.setTextSize(size);
        }
        if (size != view.getTextSize()) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private float widest(android.graphics.Paint paint, String text) {
        if (singleLine) {
            return paint.measureText(text);
        }
        float widest = 0;
        for (String word : text.split("\\s+")) {
            widest = Math.max(widest, paint.measureText(word));
        }
        return widest;
    }
}
