package listener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout with a side menu that slides over the content, used by the builds that have one
 * (MainActivity.menuToggleCallback); the default build has none.
 */
public class SlidingLayout extends FrameLayout {

    /** Receives the toggles of the side menu. */
    public interface OnToggleListener {
    }

    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
