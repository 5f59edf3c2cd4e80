package pickup;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpWebActivity;

import app.common.toast.ToastUtils;
import app.diagnose.report.BundleCallback;
import app.diagnose4.DiagnoseController;
import app.inspection.StoreInfo;
import app.util5.AppUtils;
import app.workorder.WorkOrderManager;
import prefs.PreferenceHelper;

/**
 * The vehicle pick-up of the workshop (ecology) for a car: the VIN and plate of the car taken in
 * are entered, the vehicle behind the VIN is looked up, and the store's pick-up page
 * (PickUpWebActivity) opens with the user, the store, the vehicle software, brand, model and year
 * found, the plate and the VIN. When the lookup finds nothing the page opens with the VIN and
 * plate alone.
 */
public class PickUpFragment extends BaseFragment {
    public EditText vinEdit;
    public EditText plateEdit;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        vinEdit = new EditText(getActivity());
        vinEdit.setHint(R.string.input_vin);
        vinEdit.setSingleLine(true);
        vinEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17), new InputFilter.AllCaps()});
        plateEdit = new EditText(getActivity());
        plateEdit.setHint(R.string.input_plate);
        plateEdit.setSingleLine(true);
        Button confirmButton = new Button(getActivity());
        confirmButton.setText(R.string.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickUp();
            }
        });
        root.addView(vinEdit);
        root.addView(plateEdit);
        root.addView(confirmButton);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.getString("vin") != null) {
                vinEdit.setText(args.getString("vin"));
            }
            if (args.getString("plateNum") != null) {
                plateEdit.setText(args.getString("plateNum"));
            }
        }
    }

    public final void pickUp() {
        final String vin = vinEdit.getText().toString().trim();
        final String plate = plateEdit.getText().toString().trim();
        if (TextUtils.isEmpty(vin)) {
            ToastUtils.show(getActivity(), R.string.vin_is_empty);
            return;
        }
        if (!AppUtils.isValidVin(vin)) {
            ToastUtils.show(getActivity(), R.string.vin_wrong_result);
            return;
        }
        DiagnoseController.getInstance().startAutoCodeSearchFlag(mContext, vin, plate, true, 0, new BundleCallback() {
            @Override
            public void onSuccess(Bundle data) {
                openPickUpPage(vin, plate, data);
            }

            @Override
            public void onFailed() {
                openPickUpPage(vin, plate, null);
            }
        });
    }

    public final void openPickUpPage(String vin, String plate, Bundle found) {
        if (!isAdded()) {
            return;
        }
        StoreInfo store = WorkOrderManager.getInstance().vehicleInfo;
        Intent intent = new Intent(getActivity(), PickUpWebActivity.class);
        intent.putExtra("userId", PreferenceHelper.getInstance(mContext).getString("user_id"));
        intent.putExtra("storeId", store == null ? "" : store.getStore_id());
        if (found != null) {
            intent.putExtra("softId", found.getString("autoCode"));
            intent.putExtra("carBrand", found.getString("carBrand"));
            intent.putExtra("carModel", found.getString("market_car_model"));
            intent.putExtra("carYear", found.getString("year"));
        }
        intent.putExtra("plateNum", plate);
        intent.putExtra("vin", vin);
        startActivity(intent);
    }
}
