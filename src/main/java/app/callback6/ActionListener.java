package app.callback6;

/**
 * Told what the user entered in an inspection item dialog: the chosen result text, that the item
 * was saved, and the colour to show its importance with.
 */
public interface ActionListener {
    void onMessage(String message);

    void onComplete();

    void onCode(int code);
}
