package abbi.io.abbisdk;

/** Hears the precise-capture buttons: the capture went back to the touched view itself. */
public interface CaptureListener {
    default void onBaseLevelSelected() {
    }
}
