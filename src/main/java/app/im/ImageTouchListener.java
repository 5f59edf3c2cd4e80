/*
 * Implements ImageTouchView.TouchListener while holding the ShowImageDetailActivity it is built
 * with; it declares no methods.
 */
package app.im;

import com.renvenix.im.ShowImageDetailActivity;
import com.renvenix.im.widget.ImageTouchView;

public final class ImageTouchListener implements ImageTouchView.TouchListener {

    public final ShowImageDetailActivity activity;



    public ImageTouchListener(ShowImageDetailActivity activity) {
        this.activity = activity;
    }
}
