package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.R;

/** The vehicle information page of the Euro edition: the vehicle name, the list of vehicle data and the wide-mode area. The views are looked up by id in the root of fragment_vehicles_info_euro; the layout has no variables. */
public class FragmentVehiclesInfoEuroBinding extends ViewDataBinding {
    public final TextView tvVehicleName;
    public final ListView vehicleInfoList;
    public final View wideModeView;

    public FragmentVehiclesInfoEuroBinding(View root) {
        super(null, root, 0);
        tvVehicleName = root.findViewById(R.id.tv_vehicle_name);
        vehicleInfoList = root.findViewById(R.id.vehicle_info_list);
        wideModeView = root.findViewById(R.id.wide_mode_view);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
