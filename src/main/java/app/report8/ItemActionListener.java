/*
 * Callbacks for a position being selected, deselected, or the whole selection cleared.
 */
package app.report8;

public interface ItemActionListener {
    void onPositionSelected(int position);

    void onPositionDeselected(int position);

    void onSelectionCleared();
}
