package carmenu;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Column spans of a heavy-duty menu page's software grid: one column per software; while the page
 * has no software (the list the adapter shows is empty) its empty view takes the whole row.
 */
public final class SpanSizeProvider implements BaseQuickAdapter.SpanSizeLookup {
    public final List list;

    public SpanSizeProvider(List list) {
        this.list = list;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return list == null || list.isEmpty() ? gridLayoutManager.getSpanCount() : 1;
    }
}
