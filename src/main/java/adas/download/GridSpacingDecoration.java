/*
 * Gives each grid cell equal left and right offsets and a double bottom offset, and sets no top
 * offset.
 */
package adas.download;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // 设置左右间距
        outRect.left = spacing;
        outRect.right = spacing;
        // With spacing 4 px, side by side cells sit 8 px apart (4 + 4) and rows sit 8 px apart.
        outRect.bottom = spacing * 2;
    }
}
