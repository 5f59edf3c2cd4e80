package app.util5;

import android.view.View;

/** A view kept while a page is rebuilt; none is kept by default. */
public final class ViewCache {
    public static View cachedView;

    private ViewCache() {
    }
}
