package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The power-mode bubbles: the main bubble with the capture state, a secondary bubble, a bubble that
 * leads to a target view, and the precise-capture buttons that move the capture from the touched
 * view to its parents (level 0 is the touched view itself) and back.
 */
public class BubbleContainerView extends LinearLayout {

    public interface ContainerCallback {
        void onCaptureLevelChanged(int level, boolean enabled);
    }

    private final TextView mainBubble;
    private final SecondaryBubbleView secondaryBubble;
    private final NavigateBubble navigateBubble;
    private final PreciseCaptureButtons preciseCaptureButtons;

    public BubbleContainerView(Context context, ContainerCallback callback) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mainBubble = new TextView(context);
        mainBubble.setTextColor(Color.WHITE);
        mainBubble.setGravity(Gravity.CENTER);
        int padding = ViewUtils2.dpToPx(10);
        mainBubble.setPadding(padding, padding, padding, padding);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ViewUtils2.dpToPx(20));
        shape.setColor(Color.parseColor(Colors.primaryColor));
        mainBubble.setBackground(shape);
        addView(mainBubble);

        secondaryBubble = new SecondaryBubbleView(context, 40, 5);
        secondaryBubble.setVisibility(GONE);
        addView(secondaryBubble);

        navigateBubble = new NavigateBubble(context);
        navigateBubble.setVisibility(GONE);
        addView(navigateBubble);

        preciseCaptureButtons = new PreciseCaptureButtons(context, callback);
        addView(preciseCaptureButtons);
    }

    public TextView getMainBubbleView() {
        return mainBubble;
    }

    public SecondaryBubbleView getSecondaryBubbleView() {
        return secondaryBubble;
    }

    public NavigateBubble getNavigateBubbleView() {
        return navigateBubble;
    }

    public PreciseCaptureButtons getPreciseCaptureButtonsLayout() {
        return preciseCaptureButtons;
    }

    /** A bubble that points to a view of the screen (the target a tap on it leads to). */
    public static class NavigateBubble extends TextView {
        private View target;

        public NavigateBubble(Context context) {
            super(context);
        }

        public View getTarget() {
            return target;
        }
    }

    /**
     * "-" and "+" move the capture one level down or up. States: 5 at the touched view (only "+"),
     * 6 at a parent (both), 7 at the top (only "-").
     */
    public static class PreciseCaptureButtons extends LinearLayout {
        private final Button down;
        private final Button up;
        private final ContainerCallback callback;
        private CaptureListener listener;
        private int level;

        public PreciseCaptureButtons(Context context, ContainerCallback callback) {
            super(context);
            this.callback = callback;
            down = new Button(context);
            down.setText("-");
            up = new Button(context);
            up.setText("+");
            addView(down);
            addView(up);
            down.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (level > 0) {
                        level--;
                        if (PreciseCaptureButtons.this.callback != null) {
                            PreciseCaptureButtons.this.callback.onCaptureLevelChanged(level, true);
                        }
                    }
                }
            });
            up.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    level++;
                    if (PreciseCaptureButtons.this.callback != null) {
                        PreciseCaptureButtons.this.callback.onCaptureLevelChanged(level, true);
                    }
                }
            });
            setPreciseCaptureLevelsState(5);
        }

        public void setPreciseCaptureLevelsState(int state) {
            down.setEnabled(state == 6 || state == 7);
            up.setEnabled(state == 5 || state == 6);
            if (state == 5) {
                level = 0;
            }
        }

        public void setPreciseCaptureListener(CaptureListener listener) {
            this.listener = listener;
        }
    }
}
