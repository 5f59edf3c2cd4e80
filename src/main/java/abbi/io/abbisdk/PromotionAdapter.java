/*
 * Serves a list of flow items to a RecyclerView. Each row's view is built through ViewFactory from
 * the item, the promotion, shared layout params and a form listener. Since every position has its
 * own view type, onCreateViewHolder receives the position and builds that item's complete view
 * there, and binding does nothing. Subclasses change rows by overriding createItemView.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.FormElement.FormElementListener;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter {
    private FormElementListener listener;
    private List<FlowItem> items;
    private Context context;
    private WMPromotionObject promotion;
    private RelativeLayout.LayoutParams params;

    public PromotionAdapter(Context ctx, List<FlowItem> items, WMPromotionObject promotion,
                            RelativeLayout.LayoutParams params, FormElementListener listener) {
        this.context = ctx;
        this.promotion = promotion;
        this.params = params;
        this.listener = listener;
        this.items = items;
    }

    public ItemViewHolder createItemView(ViewGroup parent,
                                         int position) {
        // position is the viewType from onCreateViewHolder, which equals the item index.
        View v = ViewFactory.createView(context, promotion, items.get(position), params, listener);
        return new ItemViewHolder(v);

    }

    /**
     * Empty hook: createItemView builds each view in full, so binding changes nothing.
     */
    public void bindItemView(ItemViewHolder holder,
                             int position) {
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it is the caller's list, read live.
        return items.size();
    }

    // every position gets its own view type, so views are never recycled between items
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {
        bindItemView((ItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * Keeps the built row view in a public field.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ItemViewHolder(View v) {
            super(v);
            this.view = v;
        }
    }
}
