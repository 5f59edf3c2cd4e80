package callback2;

import app.model.MultiItemViewBean;

/** Hears which item of a menu list was clicked. */
public interface ResultCallback {
    void onItemClick(MultiItemViewBean item);
}
