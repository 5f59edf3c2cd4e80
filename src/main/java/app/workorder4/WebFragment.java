package app.workorder4;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.WebViewFragment;

import java.io.Serializable;

import app.inspection.WorkOrderList;

/**
 * The web page of the workshop (ecology) screens: work order, pick-up and store setting. Besides
 * the calls every web page has, the page reads the data its screen was opened with
 * ("BUNDLE_KEY_INIT_DATA") and tells the app when an order is to be checked, when the order list
 * changed and when an order is completed; the app passes these on as the broadcasts the work order
 * screens listen for.
 */
public class WebFragment extends WebViewFragment {

    /** The data the screen was opened with, as JSON ("" when there is none). */
    @JavascriptInterface
    public String getInitData() {
        Bundle arguments = getArguments() != null ? getArguments() : getBundle();
        Serializable data = arguments == null ? null : arguments.getSerializable("BUNDLE_KEY_INIT_DATA");
        return data == null ? "" : new Gson().toJson(data);
    }

    /** The page starts the workshop check of an order (JSON of a WorkOrderList). */
    @JavascriptInterface
    public void continueWorkOrder(String orderJson) {
        WorkOrderList order = new Gson().fromJson(orderJson, WorkOrderList.class);
        if (order == null) {
            return;
        }
        WorkOrderListFragment.enterWorkOrder(order);
        Intent intent = new Intent("RECEIVER_ACTION_CONTINUE");
        intent.putExtra("RECEIVER_ACTION_CONTINUE", order);
        send(intent);
    }

    /** The page changed orders: the order lists load again. */
    @JavascriptInterface
    public void refreshOrderData() {
        send(new Intent("RECEIVER_REFRESH_ORDER_DATA"));
    }

    /** The page completed the order: the work order screen goes back to its first page. */
    @JavascriptInterface
    public void orderCompleted() {
        send(new Intent("RECEIVER_ACTION_COMPLETED"));
    }

    private void send(Intent intent) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }
}
