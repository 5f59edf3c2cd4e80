/*
 * Shows a vertical list of vehicles, one row per car info entry, each row holding the VIN text and
 * a nested list of that car's properties. Binding a row gives its inner RecyclerView a fresh
 * vertical layout manager and a new CarPropertyAdapter over the car's property list, so the nested
 * rows are rebuilt every time the outer row is bound.
 */
package app.velvato;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.renvenix.x431.R;

import java.util.List;

import nordemex.NordeMexCarInfoAll;
import nordemex.NordeMexCarPropertyInfo;

public final class CarInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never reached with a
     * null list.
     */
    public List<NordeMexCarInfoAll> carInfos;

    public CarInfoAdapter(Context context, List<NordeMexCarInfoAll> carInfos) {
        this.context = context;
        this.carInfos = carInfos;
    }
    @Override
    public int getItemCount() {
        return carInfos != null ? carInfos.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just the positions, so they change when items move.
        return position;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView=LayoutInflater.from(context).inflate(R.layout.vin_diag_car_info_list_item,parent,false);
        CarInfoHolder carInfoHolder=new CarInfoHolder(rootView);
        return carInfoHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CarInfoHolder.
        CarInfoHolder carInfoHolder= (CarInfoHolder) holder;
        NordeMexCarInfoAll nordeMexCarInfoAll=carInfos.get(position);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carInfoHolder.carInfoRecycler.setLayoutManager(linearLayoutManager);

        List<NordeMexCarPropertyInfo> properyInfos=nordeMexCarInfoAll.getCarInfoList();
        CarPropertyAdapter carPropertyAdapter=new CarPropertyAdapter(properyInfos,context);

        carInfoHolder.carInfoRecycler.setAdapter(carPropertyAdapter);
        //初始化i车辆信息item之间的间距
        if (carInfoHolder.carInfoRecycler.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration=new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            carInfoHolder.carInfoRecycler.addItemDecoration(itemDecoration);
        }

        carInfoHolder.vinText.setText(nordeMexCarInfoAll.getVin());
    }

    /**
     * Caches the nested property list and the VIN label of one row layout.
     */
    public final class CarInfoHolder extends RecyclerView.ViewHolder{
        public RecyclerView carInfoRecycler;
        public TextView vinText;
        public CarInfoHolder( View itemView ) {
            super( itemView );
           carInfoRecycler=itemView.findViewById( R.id.vin_diag_car_info_rv );
           vinText=itemView.findViewById( R.id.vin_diag_vin_tv );
        }
    }
}
