package util;

import android.view.View;

/** A view shared by list rows while they are rebuilt; none is kept by default. */
public final class SharedViews {
    public static View contentView;

    private SharedViews() {
    }
}
