/*
 * Holds a label's text, a kind code, a position and a selection flag. toString returns the text
 * for every kind, so the branches all yield the same string.
 */
package ui.labels;

public final class Label2 {
    public int position;
    public int kind;
    public boolean selected;

    public String text;

    public Label2(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
	public final String toString() {
		switch (kind) {
		case 1:
		case 2:
		case 3:
		case 4:
			return this.text;
		case 5:
		case 6:
			return this.text;
		default:
			return this.text;
		}
	}
}
