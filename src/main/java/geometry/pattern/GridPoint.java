/*
 * An immutable row and column pair with value equality. equals and hashCode are final, so
 * subclasses such as CandidatePoint compare by position only.
 */
package geometry.pattern;

public class GridPoint {
    public final int row;
    public final int column;

    @Override
	public final String toString() {
		// Prints row then column in brackets, e.g. 2(3).
		return row + "(" + column + ')';
	}

    public GridPoint(int row, int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GridPoint)) {
            return false;
        }
        
        GridPoint other = (GridPoint) obj;
        return row == other.row && column == other.column;
    }

    @Override
	public final int hashCode() {
		// Consistent with equals, but swapped pairs collide: (2,3) and (3,2) both hash to 1.
		return row ^ column;
	}
}
