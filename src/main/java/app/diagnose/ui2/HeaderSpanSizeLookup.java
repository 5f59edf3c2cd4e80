package app.diagnose.ui2;

/**
 * The wide cell is tied to adapter position 0, so whichever item comes first gets two columns.
 */
public final class HeaderSpanSizeLookup extends a7.d_2.b_2 {
    // The first item spans two columns, every other item one.
    @Override
    public int c(int position) {
        return position == 0 ? 2 : 1;
    }
}
