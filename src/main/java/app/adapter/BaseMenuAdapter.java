/*
 * Holds state shared by menu adapters: an item click callback, a switch listener and the selected
 * item id, updated through ValueListener.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import callback2.ActivityListener;
import callback2.ResultCallback;

import app.common.ListenerRegistry;

public abstract class BaseMenuAdapter extends RecyclerView.Adapter implements ListenerRegistry.ValueListener {
    public ResultCallback itemClickListener;
    public ActivityListener switchListener;
    public int selectedId;
}
