/*
 * Base list adapter that recycles rows through a holder kept as each row view's tag. getView asks
 * createViewHolder for a new holder only when the list passes no recycled view, and otherwise
 * reads the holder back from the view's tag. It then binds the row through bindViewHolder, which
 * falls through to onBindViewHolder and then to bindHolder, so a subclass overrides whichever one
 * it likes. The item list may be null, in which case the count is 0, and setItems swaps the list
 * and asks the list to redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseViewHolderAdapter<VH extends BaseViewHolderAdapter.ViewHolder, T> extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * May be null: getCount then reports 0, so getItem is never reached with a null list.
     */
    public List<T> items;

    public static class ViewHolder {
        public View rootView;

        public ViewHolder(View view) {
            rootView = view;
        }
    }

    /**
     * Subclasses fill a row under one of three names: bindViewHolder, onBindViewHolder or
     * bindHolder. Each default hands the row on to the next name.
     */
    public void bindViewHolder(VH vh, int i) {
        onBindViewHolder(vh, i);
    }

    public void onBindViewHolder(VH vh, int i) {
        bindHolder(vh, i);
    }

    public void bindHolder(VH vh, int i) {
    }

    /**
     * The returned holder's rootView is the row that getView returns and tags, and it must be of
     * type VH for the cast in getView to hold.
     */
    public abstract ViewHolder createViewHolder(ViewGroup viewGroup);

    public BaseViewHolderAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public final T getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        // Ids are plain positions, so after setItems the same id can point at a different item.
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder(parent);
            // The tag is what lets a recycled convertView give back this same holder on the else
            // branch.
            viewHolder.rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder((VH) viewHolder, position);
        return viewHolder.rootView;
    }

    public final View inflateItem(int layout, ViewGroup parent) {
        // attachToRoot is false so the parent supplies layout params, while the list itself adds
        // the row.
        return this.inflater.inflate(layout, parent, false);
    }

    public final void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
