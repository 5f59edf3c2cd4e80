/*
 * A TypefaceSpan that applies a Typeface, resolved by FontManager from the family name with the
 * current activity as context, to paints for both drawing and measuring. With no current activity
 * or an unresolved font, typeface stays null and the paint is left unchanged.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontTypefaceSpan extends TypefaceSpan {
    private Typeface typeface;
    public FontTypefaceSpan(String family) {
        super(family);
        Activity current = ActivityTracker2.getInstance().getCurrentActivity();
        if (current != null) {
            // todo: handle this more cleanly
            typeface = FontManager.getInstance().getTypeface(current, family);
        }
    }

    /**
     * Apply the Typeface to the given Paint, reproducing the behavior of the
     * Typeface constructors when using a Typeface instance.
     */
    private static void applyTypeface(Paint paint, Typeface tf) {
        if (paint == null || tf == null) {
            return;
        }

        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Styles the paint's old typeface had but tf lacks are synthesized: an old BOLD_ITALIC (3)
        // over a NORMAL tf (0) gives fake 3, so both fake bold and a -0.25 skew are set.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
