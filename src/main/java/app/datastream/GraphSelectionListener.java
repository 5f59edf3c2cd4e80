package app.datastream;

/**
 * Told which cell of the live-data graph grid was tapped; while locked, taps are not passed on.
 */
public abstract class GraphSelectionListener {
    public boolean locked = false;

    public abstract void onSelect(int position);
}
