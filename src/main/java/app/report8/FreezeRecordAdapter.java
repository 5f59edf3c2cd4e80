/*
 * Shows each EP_FreezeBean as a row of four texts: title, context, status and system ID. Rows are
 * recycled through a FreezeViewHolder kept in the view's tag, and every row is disabled, so the
 * list cannot be clicked.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431.R;

import java.util.List;

public final  class FreezeRecordAdapter extends BaseAdapter {
    /**
     * Reassigned on each getView call, so it only points at the row bound most recently.
     */
    public FreezeViewHolder holder;
    public final LayoutInflater inflater;
    public List<EP_FreezeBean> items;

    public FreezeRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        List<EP_FreezeBean> list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final Object getItem(int position) {
        List<EP_FreezeBean> list = this.items;
        // A null list yields null, but an out-of-range position still throws from get.
        return list == null ? null : list.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflating with a null parent means the root layout_* attributes from the XML are not
            // applied.
            view = this.inflater.inflate(R.layout.item_austra_freeze_records, null);
            this.holder = new FreezeViewHolder();
            // The title view is looked up by the androidx.core title id, not an application id.
            this.holder.title = view.findViewById(androidx.core.R.id.title);
            this.holder.context = view.findViewById(R.id.context);
            this.holder.status = view.findViewById(R.id.status);
            this.holder.sysID = view.findViewById(R.id.sysID);
            view.setTag(this.holder);
        } else {
            this.holder = (FreezeViewHolder) view.getTag();
        }
        // ListView only asks for positions below getCount, so items is non-null whenever rows
        // exist.
        EP_FreezeBean item = this.items.get(position);
        this.holder.title.setText(item.getTitle());
        this.holder.context.setText(item.getContext());
        this.holder.status.setText(item.getStatus());
        this.holder.sysID.setText(item.getSysID());
        return view;
    }

    @Override
    public final boolean isEnabled(int i) {
        return false;
    }

    public final class FreezeViewHolder {

        public TextView context;

        public TextView status;

        public TextView sysID;

        public TextView title;

    }

}
