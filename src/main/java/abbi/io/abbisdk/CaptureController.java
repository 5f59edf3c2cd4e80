package abbi.io.abbisdk;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/** Picks an element of the app's screen for a capture and tells its listener how that goes. */
public interface CaptureController {

    void start();

    void stop();

    void setListener(Listener listener);

    interface Listener {
        void onElementSelected(ElementDescription descriptor, View view);

        void onImagesReady(ArrayList<CaptureImage> images, HashMap<String, byte[]> data);

        void onCaptureStarted();

        void onIdle();

        void onCaptureCancelled();

        void onCaptureFailed();

        void onPaused();

        void onResumed();
    }
}
