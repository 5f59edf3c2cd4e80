// Stand-in for vlayout (com.alibaba.android:vlayout; every served version is built on the pre-AndroidX
// android.support RecyclerView). Here: one RecyclerView adapter that shows its sub-adapters one after another. It maps
// each position to a sub-adapter and its local position, keeps view types apart (unless all sub-adapters share one set
// of types), passes the sub-adapters' change notices on at their place in the list, and hands each section's
// LayoutHelper to the VirtualLayoutManager.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final VirtualLayoutManager mLayoutManager;
    private final boolean mHasConsistItemType;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    private final List<Adapter> mTypeAdapters = new ArrayList<>();
    private final List<Integer> mTypeSubTypes = new ArrayList<>();
    private int[] mOffsets = new int[0];
    private int mTotal;

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.mLayoutManager = layoutManager;
        this.mHasConsistItemType = hasConsistItemType;
    }

    public void addAdapter(Adapter adapter) {
        LayoutHelper helper = adapter.onCreateLayoutHelper();
        mAdapters.add(adapter);
        mHelpers.add(helper);
        adapter.registerAdapterDataObserver(new SectionObserver(adapter));
        updateLayoutHelpers();
        notifyDataSetChanged();
    }

    public int getAdaptersCount() {
        return mAdapters.size();
    }

    public Adapter findAdapterByIndex(int index) {
        return index < 0 || index >= mAdapters.size() ? null : mAdapters.get(index);
    }

    private void updateLayoutHelpers() {
        mOffsets = new int[mAdapters.size()];
        int offset = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            mOffsets[i] = offset;
            LayoutHelper helper = mHelpers.get(i);
            helper.setItemCount(count);
            helper.setRange(offset, offset + count - 1);
            offset += count;
        }
        mTotal = offset;
        if (mLayoutManager != null) {
            mLayoutManager.setLayoutHelpers(new ArrayList<>(mHelpers));
        }
    }

    /** Index of the sub-adapter that holds position. */
    private int findIndex(int position) {
        for (int i = mAdapters.size() - 1; i >= 0; i--) {
            if (position >= mOffsets[i] && mAdapters.get(i).getItemCount() > 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mTotal;
    }

    @Override
    public int getItemViewType(int position) {
        int index = findIndex(position);
        Adapter adapter = mAdapters.get(index);
        int subType = adapter.getItemViewType(position - mOffsets[index]);
        for (int i = 0; i < mTypeAdapters.size(); i++) {
            if (mTypeSubTypes.get(i) == subType && (mHasConsistItemType || mTypeAdapters.get(i) == adapter)) {
                if (mHasConsistItemType) {
                    mTypeAdapters.set(i, adapter);
                    return subType;
                }
                return i;
            }
        }
        mTypeAdapters.add(adapter);
        mTypeSubTypes.add(subType);
        return mHasConsistItemType ? subType : mTypeAdapters.size() - 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHasConsistItemType) {
            for (int i = 0; i < mTypeSubTypes.size(); i++) {
                if (mTypeSubTypes.get(i) == viewType) {
                    return mTypeAdapters.get(i).onCreateViewHolder(parent, viewType);
                }
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }
        return mTypeAdapters.get(viewType).onCreateViewHolder(parent, mTypeSubTypes.get(viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = findIndex(position);
        mAdapters.get(index).onBindViewHolder(holder, position - mOffsets[index]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int index = findIndex(position);
        mAdapters.get(index).onBindViewHolder(holder, position - mOffsets[index], payloads);
    }

    /** Passes one sub-adapter's change notices on at the sub-adapter's place in the list. */
    private final class SectionObserver extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        SectionObserver(Adapter adapter) {
            this.adapter = adapter;
        }

        private int offset() {
            int index = mAdapters.indexOf(adapter);
            return index < 0 || index >= mOffsets.length ? 0 : mOffsets[index];
        }

        @Override
        public void onChanged() {
            updateLayoutHelpers();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(offset() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(offset() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateLayoutHelpers();
            notifyItemRangeInserted(offset() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateLayoutHelpers();
            notifyItemRangeRemoved(offset() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateLayoutHelpers();
            notifyDataSetChanged();
        }
    }

    /** A section of a DelegateAdapter: an ordinary adapter that also says how its items are laid out. */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
