/*
 * Lists the property checks for one vehicle, one row each, showing the property name, the original
 * value, the real value and a yes/no verdict. NordeMexReportAdapter creates a new instance for
 * each result card and sets it on that card's nested list.
 */
package app.report8;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import abbi.io.abbisdk.q0_2;
import nordemex.NordeMexCarPropertyInfo;

import java.util.List;

public final class CarPropertyAdapter extends BaseReportAdapter {

    public final Context context;
    public final List<NordeMexCarPropertyInfo> properties;

    public CarPropertyAdapter(Context context, List<NordeMexCarPropertyInfo> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarPropertyHolder(LayoutInflater.from(context).inflate(R.layout.vin_diag_report_car_property_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        // A null list yields zero rows instead of failing.
        return properties != null ? properties.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        NordeMexCarPropertyInfo propertyInfo = properties.get(position);
        CarPropertyHolder holder1 = (CarPropertyHolder) holder;
        holder1.propertyNameText.setText(propertyInfo.getPropertyName());
        holder1.originalValueText.setText(propertyInfo.getPropertyValue());
        holder1.realValueText.setText(propertyInfo.getRealData());
        // Rows are recycled, so both branches set text and colour: the correct branch restores the
        // holder's saved default colours, otherwise a row shown red would stay red when reused for
        // a correct property.
        if (propertyInfo.isCorrect()) {
            holder1.resultText.setText(R.string.yes);
            holder1.resultText.setTextColor(holder1.defaultResultColors);
        } else {
            holder1.resultText.setText(R.string.no);
            q0_2.setTextColorRes(context, R.color.red, holder1.resultText);
        }
    }

    public final class CarPropertyHolder extends BaseViewHolder2 {

        public TextView propertyNameText;
        public TextView originalValueText;
        public TextView realValueText;
        public TextView resultText;
        /**
         * The text colours of resultText are captured in the constructor, before any bind changes
         * them, so correct results can go back to the layout's original colouring.
         */
        private final ColorStateList defaultResultColors;

        public CarPropertyHolder(View view) {
            super(view);
            propertyNameText = view.findViewById(R.id.vin_diag_car_property);
            originalValueText = view.findViewById(R.id.vin_diag_car_original_data);
            realValueText = view.findViewById(R.id.vin_diag_car_real_data);
            resultText = view.findViewById(R.id.vin_diag_verify_result);
            defaultResultColors = resultText.getTextColors();
        }
    }
}
