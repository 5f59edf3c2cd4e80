package views;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The look of the app's plain result lists: no over-scroll glow, and the list takes the page's
 * background so only the row dividers set by the caller show.
 */
public final class RecyclerViewStyler {
    private RecyclerViewStyler() {
    }

    public static void apply(Activity activity, RecyclerView recyclerView) {
        if (activity == null || recyclerView == null) {
            return;
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackground(null);
    }
}
