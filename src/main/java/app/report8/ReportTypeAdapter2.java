/*
 * Shows an optional title row followed by one text row per string in items. getItemCount,
 * getItemViewType and onBindViewHolder all apply the same rule, the title occupies position 0 only
 * when it is non-empty, so node positions shift by one in that case. Layout resources can be set
 * through titleLayoutRes and nodeLayoutRes; zero means the default layouts chosen in
 * onCreateViewHolder.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import java.util.List;

public final class ReportTypeAdapter2 extends BaseReportAdapter {
    public final Context context;
    public String title;
    public List<String> items;
    public int titleLayoutRes;
    public int nodeLayoutRes;

    public final class ReportTitleViewHolder extends BaseViewHolder2 {
        public TextView titleView;

        public ReportTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);

        }
    }

    public final class ReportNodeViewHolder extends BaseViewHolder2 {
        public TextView nodeView;

        public ReportNodeViewHolder(@NonNull View itemView) {
            super(itemView);
            nodeView = itemView.findViewById(R.id.tv_node);
        }
    }

    public ReportTypeAdapter2(Context context) {
        this.context = context;
    }

    public ReportTypeAdapter2(Context context, String name, List<String> items) {
        this.context = context;
        this.title = name;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        int count = 0;
        // For title "Engine" and items [a, b] the count is 3; with an empty or null title it is
        // just the item count, and with null items only the title row remains.
        if (!TextUtils.isEmpty(title)) {
            count += 1;
        }
        if (items != null) {
            count += items.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && !TextUtils.isEmpty(title)) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A zero resource is replaced with the default on the first holder creation, and that
        // choice is then kept for all later holders.
        if (titleLayoutRes == 0) {
            titleLayoutRes = R.layout.item_report_type_title_normal;
        }
        if (nodeLayoutRes == 0) {
            nodeLayoutRes = R.layout.item_report_type_node_base;
        }
        switch (viewType) {
            case 0:
                return new ReportTitleViewHolder(LayoutInflater.from(context).inflate(titleLayoutRes, parent, false));
            case 1:
                return new ReportNodeViewHolder(LayoutInflater.from(context).inflate(nodeLayoutRes, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        super.onBindViewHolder(baseHolder, position);
        if (baseHolder == null) {
            return;
        }
        String text = "";
        TextView textView = null;
        if (baseHolder instanceof ReportTitleViewHolder) {
            ReportTitleViewHolder holder = (ReportTitleViewHolder) baseHolder;
            textView = holder.titleView;
            text = title;
        } else if (baseHolder instanceof ReportNodeViewHolder) {
            ReportNodeViewHolder holder = (ReportNodeViewHolder) baseHolder;
            textView = holder.nodeView;
            // Undoes the title offset: with a title, position 2 reads items.get(1); without one,
            // position 2 reads items.get(2).
            int pos = position;
            if (!TextUtils.isEmpty(title)) {
                pos = pos - 1;
            }
            text = items.get(pos);
        } else {
            return;
        }
        textView.setText(text);
    }
}
