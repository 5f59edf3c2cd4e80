package fittings;

import android.content.Context;

import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose4.DiagnoseController;
import buyer.BatuluPageLauncher;
import fittings.beimai.BeimaiUtil;
import fittings.beimai.FittingDataLoader;
import fittings.beimai.JingdongLauncher;
import shop.FittingsHome;
import state.DtcUiState;

/** The parts search of a fault code row (home tile homepage_smalleco_fittings_search). */
public final class FittingsSearch {

    private FittingsSearch() {
    }

    public static boolean isEnabled() {
        return DtcUiState.isFittingsSearch();
    }

    /**
     * Looks the fault code up at the shop that is on: the parts centre first, then the provider,
     * then the fitting search for the session's vehicle. Needs the diagnosis screen (a BaseActivity).
     */
    public static void search(Context context, String faultCode) {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) context;
        if (FittingsHome.isEnabled()) {
            BatuluPageLauncher.openWithVin(activity, faultCode);
        } else if (FittingsProvider.isEnabled()) {
            JingdongLauncher.launchJingdong(activity, faultCode, "");
        } else if (isEnabled()) {
            BeimaiUtil.sendSearchEvent(activity, "faultcode");
            String system = DiagnoseController.getInstance().getCurrentReport() == null ? ""
                    : DiagnoseController.getInstance().getCurrentReport().getCar_series();
            // the vehicle's spec is looked up by its VIN first; the page opens with the first one
            String vin = BeimaiUtil.getVin2();
            FittingDataLoader.fetchByVin(vin, FittingDataLoader.createCallback(activity, vin, faultCode, system, null));
        }
    }
}
