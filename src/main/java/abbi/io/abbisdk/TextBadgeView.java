/*
 * Shows a short text badge: a white label on a rounded error-colored background, centered in a
 * RelativeLayout above a thin divider strip of the same color. setHighlighted switches divider and
 * background to gray together and back, and setText changes only the label.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextBadgeView extends RelativeLayout {

    private View divider;
    private GradientDrawable backgroundDrawable;
    private TextView label;

    public TextBadgeView(Context ctx) {
        super(ctx);
        // Height is 12 raw pixels, not dp; the divider is added first so the label draws over it.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 12);

        divider = new View(ctx);
        divider.setBackgroundColor(Color.parseColor(Colors.errorColor));
        divider.setLayoutParams(dividerParams);

        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(8f);
        backgroundDrawable.setColor(Color.parseColor(Colors.errorColor));

        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, -1);

        label = new TextView(ctx);
        label.setLayoutParams(params);
        ViewUtils2.setBackground(label, backgroundDrawable);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(12);
        // Padding is in raw pixels, widening the pill on both sides.
        label.setPadding(25, 0, 25, 0);
        label.setClickable(false);
        // The label takes no focus or clicks itself.
        label.setFocusableInTouchMode(false);
        label.setFocusable(false);

        addView(divider);
        addView(label);
    }

    public void setHighlighted(boolean highlighted) {
        // Divider and background always change together, so the strip and pill keep the same
        // color.
        if (!highlighted) {
            divider.setBackgroundColor(Color.parseColor(Colors.errorColor));
            backgroundDrawable.setColor(Color.parseColor(Colors.errorColor));
        } else {
            divider.setBackgroundColor(Color.GRAY);
            backgroundDrawable.setColor(Color.GRAY);
        }
    }

    public void setText(String text) {
        label.setText(text);
    }
}
