/*
 * Lets a view accept the stroke colour that BorderHelper.updateStrokeColor resolves from its
 * states.
 */
package ui.border;

public interface StrokeColorTarget {
    public void setStrokeColor(int color);
}
