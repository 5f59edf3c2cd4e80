/*
 * Lists one car's properties, each row showing name and value with a correct/incorrect choice and
 * a hidden input for the real value. Binding wires the row to three collaborators:
 * ScrollTouchListener on the input, CheckChangeListener on the radio group, which writes the
 * choice into the property object, and a ReportClickListener registered on the property itself.
 */
package app.velvato;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import java.util.List;

import nordemex.NordeMexCarPropertyInfo;

public final class CarPropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null means an empty list; CheckChangeListener writes the user's choice back into these same
     * objects.
     */
    public List<NordeMexCarPropertyInfo> carProperties;
    public Context context;

    public CarPropertyAdapter(List<NordeMexCarPropertyInfo> carProperties, Context context) {
        this.carProperties = carProperties;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return carProperties != null ? carProperties.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView= LayoutInflater.from(context).inflate(R.layout.vin_diag_car_property_item,parent,false);
        PropertyHolder propertyHolder=new PropertyHolder(rootView);
        return propertyHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NordeMexCarPropertyInfo carInfo=carProperties.get(position);
        PropertyHolder propertyHolder=(PropertyHolder) holder;

        propertyHolder.nameView.setText(carInfo.getPropertyName());
        propertyHolder.valueView.setText(carInfo.getPropertyValue());

        // The old listener is removed before clearCheck; otherwise clearing would fire the
        // previous binding's listener, which still points at another property object.
        propertyHolder.resultGroup.setOnCheckedChangeListener(null);
        // A bound row always starts unchecked, with the input hidden and empty, whatever the
        // property object stored before.
        propertyHolder.resultGroup.clearCheck();
        propertyHolder.realDataInput.setText("");
        propertyHolder.realDataInput.setVisibility(View.GONE);

        propertyHolder.realDataInput.setOnTouchListener( new ScrollTouchListener(this));

        propertyHolder.resultGroup.setOnCheckedChangeListener(new CheckChangeListener(this,propertyHolder,carInfo));

        // Replaces any listener the property held, tying it to the holder that currently shows it.
        carInfo.setOnReportButtonClickListener(new ReportClickListener(propertyHolder,carInfo));
    }



    public final class PropertyHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView valueView;
        public RadioGroup resultGroup;
        public EditText realDataInput;
        public PropertyHolder( View itemView ) {
            super( itemView );
            nameView=itemView.findViewById( R.id.vin_diag_car_property_name );
            valueView=itemView.findViewById( R.id.vin_diag_car_property_value );
            //正确/错误
            resultGroup=itemView.findViewById( R.id.tv_detec_result );
            resultGroup=itemView.findViewById( R.id.vin_diag_rg );
            //实际数据输入框
            realDataInput=itemView.findViewById( R.id.vin_diag_et_real_data );
        }
    }
}
