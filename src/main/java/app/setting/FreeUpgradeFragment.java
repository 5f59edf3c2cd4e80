package app.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeDTO;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeResult;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.List;

import app.cardata.SerialEntry;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog;
import app.net2.ServiceRequest;
import http.RequestException;
import prefs.PreferenceHelper;
import upgrade.ProductUpgradeService;

/**
 * The free upgrade period of the user's connectors: each serial number with the date its free
 * software upgrades end, as the product upgrade service (checkProductToUpgrade) answers. The
 * serial numbers come in "serialList", or are the connectors stored on this device; "title" may
 * replace the page title.
 */
public class FreeUpgradeFragment extends BaseFragment {
    public static final int REQUEST_FREE_UPGRADE = 2301101;

    public ListView listView;
    public ArrayList<String> serialNumbers = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_free_upgrade, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = mContentView.findViewById(R.id.lv_free_upgrade);
        Bundle bundle = getBundle();
        if (bundle != null && bundle.getStringArrayList("serialList") != null) {
            serialNumbers.addAll(bundle.getStringArrayList("serialList"));
        } else {
            List<SerialEntry> entries = DatabaseManager.getInstance(mContext).session.serialNumberDao.loadAll();
            if (entries != null) {
                for (SerialEntry entry : entries) {
                    if (!TextUtils.isEmpty(entry.serialNo) && !serialNumbers.contains(entry.serialNo)) {
                        serialNumbers.add(entry.serialNo);
                    }
                }
            }
            String current = PreferenceHelper.getInstance(mContext).getString("serialNo");
            if (serialNumbers.isEmpty() && !TextUtils.isEmpty(current)) {
                serialNumbers.add(current);
            }
        }
        LoadingDialog.showLoading(mContext);
        request(REQUEST_FREE_UPGRADE);
    }

    @Override
    public String getFragmentTitle() {
        Bundle bundle = getBundle();
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("title"))) {
            return bundle.getString("title");
        }
        return getString(R.string.software_expiration_date);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != REQUEST_FREE_UPGRADE) {
            return super.doInBackground(requestCode);
        }
        ProductUpgradeService service = new ProductUpgradeService(mContext);
        String url = service.getServiceUrl("checkProductToUpgrade");
        ArrayList<String> rows = new ArrayList<>();
        for (String serialNo : serialNumbers) {
            String endTime = "";
            try {
                ServiceRequest request = new ServiceRequest("checkProductToUpgrade");
                request.addProperty("serialNo", serialNo);
                HttpTransportSE call = service.createTransport(url);
                SoapSerializationEnvelope envelope = service.createEnvelope(service.createHeader(request), request);
                call.call("", envelope);
                ProductUpgradeResult result = service.parseResponse(ProductUpgradeResult.class, envelope);
                ProductUpgradeDTO info = result == null ? null : result.getProductUpgradeInfo();
                if (info != null && info.getFreeEndTime() != null) {
                    endTime = info.getFreeEndTime();
                }
            } catch (Exception e) {
                // A connector the service does not answer for is listed without a date.
                e.printStackTrace();
            }
            rows.add(serialNo + "\n" + getString(R.string.mine_expiration_date, endTime));
        }
        return rows;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_FREE_UPGRADE) {
            super.onSuccess(requestCode, result);
            return;
        }
        if (!isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.area_display_item, (ArrayList<String>) result));
    }

    @Override
    public void onFailure(int requestCode, int error, Object result) {
        if (isAdded()) {
            LoadingDialog.dismissCurrent(mContext);
        }
        super.onFailure(requestCode, error, result);
    }
}
