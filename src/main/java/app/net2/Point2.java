/*
 * Mutable int coordinate pair with a boolean flag, defaulting to zero and false.
 */
package app.net2;

public class Point2 {
	public boolean flag;
	public int x;
	public int y;

	public Point2() {
	}

	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
