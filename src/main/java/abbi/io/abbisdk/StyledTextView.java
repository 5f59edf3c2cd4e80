package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A campaign text that can carry an icon on its start side, set once its image has loaded.
 */
public class StyledTextView extends AppCompatTextView {

    public StyledTextView(Context context) {
        super(context);
    }

    public void setIcon(Bitmap bitmap) {
        if (bitmap == null) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            return;
        }
        BitmapDrawable icon = new BitmapDrawable(getResources(), bitmap);
        int size = Math.round(getTextSize() * 1.2f);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawablesRelative(icon, null, null, null);
        setCompoundDrawablePadding(Math.round(getTextSize() / 2));
    }
}
