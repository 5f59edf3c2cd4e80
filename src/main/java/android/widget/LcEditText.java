/*
 * An EditText subclass whose two constructors both reset the typeface of plain password fields to
 * the default normal face and read ThemedResources.defaultColor. Its private hint, text and
 * background helpers use the same pattern as the other Lc widgets: work inside a try whose catch
 * swallows any Exception.
 */
package android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;

import resources.ThemedResources;

public class LcEditText extends EditText{
    public LcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Matches only the exact combination TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD. A
        // password field with an extra flag, such as TYPE_TEXT_FLAG_NO_SUGGESTIONS, keeps its
        // original typeface.
        if(getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        int id = ThemedResources.defaultColor;

    }

    private void setTextViewHintColor(int color){
        try {
            int id = ThemedResources.defaultColor;
            throw null;
        }
        catch (Exception ignored) { /* Do Nothing */ }
    }

    private void setTextViewColor(int color){
        try {
            int id = ThemedResources.defaultColor;
            throw null;
        }
        catch (Exception ignored) { /* Do Nothing */ }
    }

    private void setEditTextBackground(int color){
        try {
            Resources resources = getResources();
            int id = ThemedResources.defaultColor;
            if (resources.getResourceTypeName(color).equals("color")) throw null;
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) throw null;
            else throw null;
        }
        catch (Exception ignored) { /* Do Nothing */ }
    }

    public LcEditText(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is not passed on; android.R.attr.editTextStyle is always given as
        // the default style attribute.
        super(context, attrs, android.R.attr.editTextStyle);
        if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        int id = ThemedResources.defaultColor;
    }
}
