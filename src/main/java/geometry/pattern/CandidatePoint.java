/*
 * A grid point that also carries a hit counter and its finder group; equality stays on row and
 * column alone.
 */
package geometry.pattern;

public final class CandidatePoint extends GridPoint {
    public int hits;

    public final FinderGroup group;

    public CandidatePoint(int row, int column, FinderGroup group) {
        super(row, column);
        this.group = group;
    }
}
