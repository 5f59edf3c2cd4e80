/*
 * Shows tester names in a RecyclerView, each row with a delete action. A delete removes the name
 * from the shared items list, redraws the list and saves the remaining names through a
 * RepairShopPresenter. If the removed name was the stored last tester, that value is cleared
 * first. The items list starts null and must be assigned by the caller before rows appear.
 */
package app.adapter2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.menu.RepairShopPresenter;

public final class TesterListAdapter extends RecyclerView.Adapter {

    public List<String> items = null;
    /**
     * Created with the application context when the adapter is built, so GDApplication.appContext
     * must already be set by then.
     */
    public final RepairShopPresenter testerStore = new RepairShopPresenter(GDApplication.appContext);

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        TesterViewHolder myViewHolder = (TesterViewHolder) holder;
        String tester = items.get(position);
        myViewHolder.testerName.setText(tester);
        myViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                // The name is compared before removal, since after remove the same index holds a
                // different tester or is out of range.
                if (items.get(position).equals(testerStore.getLastTester())) testerStore.setLastTester("");
                items.remove(position);
                notifyDataSetChanged();
                try {
                    // Failures while saving are only printed, so the on-screen list may then
                    // differ from what is stored.
                    testerStore.saveTesters(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tester_for_throttle_newui, parent, false);
        return new TesterViewHolder(view);
    }

    public final class TesterViewHolder extends RecyclerView.ViewHolder {
        public TextView testerName;
        public TextView deleteButton;

        public TesterViewHolder(View itemView) {
            super(itemView);
            testerName = itemView.findViewById(R.id.tv_tester_normal);
            deleteButton = itemView.findViewById(R.id.tv_delete);
        }
    }
}
