/*
 * Holds one rendered text chunk's baseline y position.
 */
package app.report6;

public final class TextPosition {
    public float baselineY;

    public TextPosition(float baselineY) {
        this.baselineY = baselineY;
    }
}
