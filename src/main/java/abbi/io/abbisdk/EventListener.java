package abbi.io.abbisdk;

import android.view.View;

/** A state of the overlay: each overlay view is handed to it and takes that state. */
public interface EventListener {
    void register(View view);
}
