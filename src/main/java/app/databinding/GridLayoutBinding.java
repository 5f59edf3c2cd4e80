/*
 * Minimal binding for a layout in which the root RelativeLayout is the only view kept. mapBindings
 * fills four slots: slot 0 goes to BaseBinding, and the three views found by id in slots 1 to 3
 * are not stored. There are no variables or expressions, so the binding pass only clears the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.R;

public final class GridLayoutBinding extends BaseBinding {

    public long mDirtyFlags = -1L;

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.irregular_layout, 1);
        viewIndexMap.put(R.id.recyclerView, 2);
        viewIndexMap.put(R.id.gridView, 3);
    }

    public GridLayoutBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, viewIndexMap));
    }

    // bindings holds the layout's views, indexed as in viewIndexMap and the layout tags
    private GridLayoutBinding(View view, Object[] bindings) {
        super(view, (RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // 0x2 marks one pending pass; once executeBindings clears it, hasPendingBindings
            // returns false.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
