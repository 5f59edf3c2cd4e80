package app.datastream;

/**
 * What a live-data graph asks of the page that holds it.
 */
public final class BaseActivityCallback {
    private BaseActivityCallback() {
    }

    public interface Controller {
        /** Shows the graph, or closes it and goes back to the item list. */
        void setGraphShowing(boolean showing);
    }
}
