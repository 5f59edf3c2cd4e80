package app.ui3;

import android.view.View;

/** A widget which can optionally store empty view. */
public interface EmptyViewCapable {
    /**
     * Gives the widget the view it should store as its empty view.
     */
    public void setEmptyViewInternal(View emptyView);
}
