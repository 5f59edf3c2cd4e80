/*
 * Web view fragment for the Batulu page that exposes two JavaScript bridge methods and an exit
 * button. showHomePage and the floating button both send BatuluActivity back to its home view, and
 * do nothing when another activity hosts the fragment. getBuyerInfo loads the invoice list into a
 * BuyerInfoFetcher unless a buyer info dialog is already showing.
 */
package buyer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import app.account.AccountApi;
import app.account.BuyerInfoDialog;
import app.account.BuyerInfoFetcher;
import app.dialog.LoadingDialog;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.renvenix.x431pro.module.Batulu.BatuluActivity;

import java.util.Objects;

public class BatuluWebFragment extends WebViewFragment {
    public static final int ZERO = 0;
    
    @JavascriptInterface
    public void showHomePage() {
        FragmentActivity context = getActivity();
        if (context instanceof BatuluActivity) {
            ((BatuluActivity) context).backToHome();
        }
    }
    
    @JavascriptInterface
    public void getBuyerInfo() {
        FragmentActivity context = getActivity();
        // The anonymous callback overrides nothing, so BuyerInfoFetcher only gets the interface's
        // default behaviour.
        final BuyerInfoDialog.BuyerInfoCallback callback =
                new BuyerInfoDialog.BuyerInfoCallback() {};
    
        Dialog dialog = BuyerInfoDialog.currentDialog;
        Objects.toString(context);
        Objects.toString(callback);
        if (context == null) {
            return;
        }
    
        // 对话框已显示时不再重复打开
        synchronized (BuyerInfoDialog.class) {
            if (BuyerInfoDialog.currentDialog != null
                    && BuyerInfoDialog.currentDialog.isShowing()) {
                return;
            }
        }
    
        LoadingDialog.showLoading(context);
        AccountApi.loadInvoiceList(context, new BuyerInfoFetcher(context, callback));
    }
    
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repurposes the parent's floating button as an exit control that returns to the Batulu
        // home view, like showHomePage.
        getFloatButton().setVisibility(View.VISIBLE);
        getFloatButton().setBackgroundResource(R.drawable.exit_black);
        getFloatButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity context = getActivity();
                if (context instanceof BatuluActivity) {
                    ((BatuluActivity) context).backToHome();
                }
            }
        });
    }
    
}
