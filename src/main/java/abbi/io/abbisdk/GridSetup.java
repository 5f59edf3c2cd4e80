package abbi.io.abbisdk;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/**
 * The grid section of a car-icon page: the recycler gets the layout manager, and the section
 * spanCount columns with the gaps between the cells (rows of the last line are not stretched).
 */
public final class GridSetup {
    public static GridLayoutHelper create(RecyclerView recyclerView, VirtualLayoutManager manager, int spanCount, int hGap, int vGap) {
        recyclerView.setLayoutManager(manager);
        GridLayoutHelper helper = new GridLayoutHelper(spanCount);
        helper.setAutoExpand(false);
        helper.setHGap(hGap);
        helper.setVGap(vGap);
        return helper;
    }
}
