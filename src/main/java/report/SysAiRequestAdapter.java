package report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;

import java.util.ArrayList;

/**
 * The systems whose fault codes go into the AI repair request: one row per system with its name
 * and its codes ("code description" per line). Display only.
 */
public final class SysAiRequestAdapter extends RecyclerView.Adapter<SysAiRequestAdapter.Holder> {
    public final LayoutInflater inflater;
    public final ArrayList<BasicSystemStatusBean> systems;

    public SysAiRequestAdapter(Context context, ArrayList<BasicSystemStatusBean> systems) {
        this.inflater = LayoutInflater.from(context);
        this.systems = systems == null ? new ArrayList<BasicSystemStatusBean>() : systems;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView codesView;

        public Holder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_ai_sys_name);
            codesView = view.findViewById(R.id.tv_ai_sys_codes);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_sys_ai_request, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BasicSystemStatusBean system = systems.get(position);
        holder.nameView.setText(system.getSystemName());
        StringBuilder codes = new StringBuilder();
        ArrayList<BasicFaultCodeBean> faultCodes = system.getSystemFaultCodeBean();
        if (faultCodes != null) {
            for (BasicFaultCodeBean code : faultCodes) {
                if (codes.length() > 0) {
                    codes.append('\n');
                }
                codes.append(code.getTitle()).append("  ").append(code.getContext());
            }
        }
        holder.codesView.setText(codes);
    }

    @Override
    public int getItemCount() {
        return systems.size();
    }
}
