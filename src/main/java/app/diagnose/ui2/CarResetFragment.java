/*
 * Shows a five-column grid of virtual diagnostic software entries that arrive in the fragment's
 * bundle, and titles the screen by the vehicle being reset. onCreateFragmentView runs first: it
 * inflates the layout, notes the selected model from the arguments and keeps the RecyclerView.
 * onActivityCreated then needs that view to attach the adapter. The list comes from the
 * "virtualDiagSofts" bundle entry and the title from the optional "resetVehicle" JSON. Taps go to
 * VirtualSoftItemClickListener3, which receives this fragment.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net2.OtherSoftItem;
import logging.Logger2;
import app.util5.AppUtils;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.google.gson.Gson;
import com.launch.core.R;

import java.util.ArrayList;

import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

public class CarResetFragment extends BaseFragment {
    public static final int MODE_DEFAULT = 0;
    public CarHDPRO2Adapter adapter;
    public boolean isModelOne = false;
    public boolean isModelTwo = false;
    public RecyclerView recycerView;
    public OtherSoftItem resetItem = null;
    /**
     * Starts empty but is replaced in onActivityCreated by the list taken from the bundle.
     */
    public ArrayList<MenuVirtualDiagSoft> virtualSofts = new ArrayList<>();

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        int titleResId;
        super.onActivityCreated(bundle);
        // Replaces the field's initial empty list, so the adapter is built on the list the caller
        // supplied.
        this.virtualSofts = (ArrayList) getBundle().getSerializable("virtualDiagSofts");
        String string = getBundle().getString("functionPrompt");
        // Without a "resetVehicle" entry the title is a fixed string resource, chosen by whether
        // the app uses the service-reset wording.
        if (getBundle() == null || getBundle().getString("resetVehicle") == null) {
            if (AppUtils.useServiceResetName(this.mContext)) {
                titleResId = com.renvenix.x431.R.string.home_item_name_servicereset;
            } else {
                titleResId = R.string.diagnose_reset_title;
            }
            setTitle(titleResId);
        } else {
            Logger2.debug("yhx", "CarIconFragmentForReset here.");
            // Gson returns null for an empty or "null" JSON string, which leads to the default
            // reset title below.
            this.resetItem = new Gson().fromJson(getBundle().getString("resetVehicle"), OtherSoftItem.class);
            Logger2.debug("yhx", abbi.io.abbisdk.b0_2.builderOf("CarIconFragmentForReset here.hdResetItem=").append(this.resetItem).toString());
            OtherSoftItem otherSoftItem = this.resetItem;
            // resetTitleLeftMenu takes an Object, so it gets either the item's String name or the
            // boxed string resource id as a fallback.
            resetTitleLeftMenu(otherSoftItem != null ? (Object) otherSoftItem.sName : (Object) Integer.valueOf(R.string.diagnose_reset_title));
        }
        this.adapter = new CarHDPRO2Adapter(com.renvenix.x431.R.layout.item_txt, this.virtualSofts, this.mContext, false);
        // The column count is fixed at five here, whatever the orientation.
        this.recycerView.setLayoutManager(new GridLayoutManager(this.mContext, 5));
        this.recycerView.setAdapter(this.adapter);
        this.adapter.setNewData(this.virtualSofts);
        // The no_data layout shows in place of the grid when the list has no entries.
        this.adapter.setEmptyView(getActivity().getLayoutInflater().inflate(com.renvenix.x431.R.layout.no_data, null, false));
        this.adapter.setOnItemClickListener(new VirtualSoftItemClickListener3(this));
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.renvenix.x431.R.layout.item_car_reset, viewGroup, false);
        Bundle arguments = getArguments();
        // SELECT_MODEL 1 sets isModelOne and 2 sets isModelTwo. A missing key or any other value
        // leaves both false.
        if (arguments != null && arguments.containsKey("SELECT_MODEL")) {
            int i = arguments.getInt("SELECT_MODEL");
            if (i != 1) {
                if (i == 2) {
                    this.isModelTwo = true;
                }
            } else {
                this.isModelOne = true;
            }
        }
        // Must be assigned here because onActivityCreated dereferences recycerView later in the
        // lifecycle.
        this.recycerView = inflate.findViewById(com.renvenix.x431.R.id.rv_car);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
