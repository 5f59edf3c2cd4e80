package app.diagnose.ui2;

/**
 * The wide cell is tied to adapter position 0, so whichever item comes first gets two columns.
 */
public final class HeaderSpanSizeLookup extends com.alibaba.android.vlayout.layout.GridLayoutHelper.SpanSizeLookup {
    // The first item spans two columns, every other item one.
    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
