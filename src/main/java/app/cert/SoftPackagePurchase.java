/*
 * Loads the device's list of regional software packages, records which regions are bought, and
 * prompts the user to buy, pay for or download them. requestPackages fetches the list on an I/O
 * thread. On the main thread it fills one state field and one package field per region, saves the
 * states and refreshes the car icon screen. It then shows a region chooser or a purchase prompt,
 * or starts a license download. showPurchaseDialog builds the tips dialog whose button and link
 * open the package detail or payment screen; the prompt methods call it for one region when its
 * state is 0 or 1. A receiver registered in the constructor closes open dialogs when the home key
 * closes system dialogs, and unregisterSystemDialogReceiver removes it.
 */
package app.cert;

import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.n0_2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeSoftPackageDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.diagnose.stats.FileUtils;
import app.common.LicenseDownloadSubscriber;
import app.common.ProductListFetcher;
import app.dialog.CarSystemChooseDialog;
import app.dialog.CommonDialog;
import app.dialog.LoadingDialog3;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.data.model.SoftPackage;
import app.data.model.SoftPackageBaseResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Observable;
import prefs.PreferenceHelper;
import app.remote2.DiagSoftRepository;
import io.reactivex.schedulers.Schedulers;

import app.util5.NetworkUtils;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SoftPackagePurchase {
    public final Context context;
    public final Fragment fragment;
    public final LoadingDialog3 progressDialog;
    public final LoadingDialog3 loadingDialog;
    public final String serialNumber;
    public final DiagSoftRepository localDataStore;
    /**
     * Holds the list from the last successful requestPackages response; null until then.
     */
    public List<SoftPackage> softPackages;
    /**
     * Per-region states, -1 until a successful response. In the checks below, 0 gets a Buy prompt,
     * 1 gets an order-placed prompt that leads to payment, and 2 is collected for the license
     * download.
     */
    public int europeBought = -1, usaBought = -1, asiaBought = -1, chinaBought = -1, resetBought = -1;
    /**
     * Last package seen for each area code: 0 China, 1 Asia, 2 USA, 3 Europe, 4 reset. A later
     * entry with the same area replaces an earlier one.
     */
    public SoftPackage europePackage, usaPackage, asiaPackage, chinaPackage, resetPackage;
    /**
     * While true, showPurchaseDialog does nothing; dismissTipsDialog sets it back to false.
     */
    public boolean suppressDialog;
    public CarSystemChooseDialog licenseDialog;
    public CommonDialog tipsDialog;
    /**
     * Region name matched against USA, EUROPE, ASIA and CHINA; this class only reads it in
     * requestPackages and clears it in showPurchaseDialog.
     */
    public String region;

    /* Home button broadcast receiver */
    public SystemDialogReceiver systemDialogReceiver = new SystemDialogReceiver();

    public SoftPackagePurchase(Context context, Fragment fragment, LoadingDialog3 progressDialog) {
        this.context = context;
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.loadingDialog = new LoadingDialog3(context, false, context.getResources().getString(R.string.caricon_loading), false);
        this.localDataStore = new DiagSoftRepository(context);
        
        PreferenceHelper mPreferHelp = PreferenceHelper.getInstance(context);
        // Read once here, so every request from this object uses this serial even if the stored
        // value changes later.
        this.serialNumber = mPreferHelp.getString("carSerialNo");
        
        // When registered here, the receiver stays with the context until
        // unregisterSystemDialogReceiver removes it.
        if (GDApplication.s()) {
            IntentFilter filter = f0_2.intentFilterOf(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(systemDialogReceiver, filter);
        }
    }

    public void requestPackages() {
        Observable.create(new ObservableOnSubscribe<SoftPackageBaseResult>() {
            @Override
            public void subscribe(ObservableEmitter<SoftPackageBaseResult> emitter) {
                //调用onNext（）发送事件
                if (localDataStore != null) {
                    // The fetch runs on an I/O thread; one response is emitted and the chain never
                    // completes, so onComplete below is not reached.
                    SoftPackageBaseResult response = localDataStore.getSoftPackageBaseInfo(serialNumber);
                    emitter.onNext(response);
                }
            }
            //订阅
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()) //subscribeOn, 指定observable进行subscribe()的线程 //在子线程中发送事件
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())  //observeOn, 指定observable对subscriber发送数据的线程. //设置回调在主线程
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        SoftPackageBaseResult baseResponse = (SoftPackageBaseResult) o;
                        Log.e("getSoPkBaIf--------", (baseResponse.getCode() + "-" + baseResponse.getMessage()));
                        // Code 0 is the only success path; any other code goes to the final else
                        // branch.
                        if (baseResponse.getCode() == 0) {
                            softPackages = baseResponse.getSoftPackageBaseList();
                            Log.e("softPkBaDTOList-------", (softPackages.size() + "-"));
                            // Each entry is sorted into its region by area code. An area outside 0
                            // to 4 leaves every field unchanged, e.g. area 5 is only logged.
                            for (int j = 0; j < baseResponse.getSoftPackageBaseList().size(); j++) {
                                Log.e("softPkBaDTOList-------2", (baseResponse.getSoftPackageBaseList().get(j).getPackageIsBuyed() + "-" + softPackages.get(j).getSoftPackageName() + "-" + softPackages.get(j).getOrderSn() + "-" + softPackages.get(j).getTotalPrice() + "-" + baseResponse.getSoftPackageBaseList().get(j).getPackageArea()));

                                switch (baseResponse.getSoftPackageBaseList().get(j).getPackageArea()) {
                                    case 0:
                                        chinaBought = baseResponse.getSoftPackageBaseList().get(j).getPackageIsBuyed();
                                        chinaPackage = baseResponse.getSoftPackageBaseList().get(j);
                                        break;
                                    case 1:
                                        asiaBought = baseResponse.getSoftPackageBaseList().get(j).getPackageIsBuyed();
                                        asiaPackage = baseResponse.getSoftPackageBaseList().get(j);
                                        break;
                                    case 2:
                                        usaBought = baseResponse.getSoftPackageBaseList().get(j).getPackageIsBuyed();
                                        usaPackage = baseResponse.getSoftPackageBaseList().get(j);
                                        break;
                                    case 3:
                                        europeBought = baseResponse.getSoftPackageBaseList().get(j).getPackageIsBuyed();
                                        europePackage = baseResponse.getSoftPackageBaseList().get(j);
                                        break;
                                    case 4:
                                        resetBought = baseResponse.getSoftPackageBaseList().get(j).getPackageIsBuyed();
                                        resetPackage = baseResponse.getSoftPackageBaseList().get(j);
                                        break;
                                }

                            }
                            // All five states are saved with the serial number, including -1 for
                            // any region missing from the response.
                            NetworkUtils.saveSoftPackageBuyStates(europeBought, usaBought, asiaBought, chinaBought, resetBought, serialNumber);
                            try {
                                // Looks up the car icon screen by its class-name tag and stops
                                // auto tab switching there. It refreshes icons only when this
                                // object's own fragment is of that type. Any exception, such as a
                                // context that is not a FragmentActivity, is printed and the flow
                                // continues.
                                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                                CarIconFragmentForAll fragment = (CarIconFragmentForAll) fm.findFragmentByTag(CarIconFragmentForAll.class.getName());
                                if (null != fragment) {
                                    fragment.autoSwitchTab = false;
                                    if (SoftPackagePurchase.this.fragment instanceof CarIconFragmentForAll) {
                                        fragment.refreshCarIcon();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Here fragment is the field again, since the local of the same name
                            // ended with the try block.
                            if (fragment instanceof CarIconFragmentForAll) {
                                // if both are not purchased, prompt to buy firstly
                                if (europeBought == 0 && usaBought == 0 && asiaBought == 0 && chinaBought == 0) {
                                    // Reached when all four regions are 0; the reset region is not
                                    // part of that test. The chooser is created only when none is
                                    // showing and the fragment is visible, so a repeated response
                                    // does not stack a second one.
                                    if ((null == licenseDialog || !licenseDialog.isShowing())
                                            && fragment.isVisible()) {
                                        licenseDialog = new CarSystemChooseDialog((Activity) context, baseResponse.getSoftPackageBaseList(), SoftPackagePurchase.this);
                                        licenseDialog.show();
                                    }
                                } else {
                                    // check the last selected softpackage to see if the user has purchased it
                                    // for users who have purchased it, prompt to download
                                    if (region != null) {
                                        // Only the last selected region is prompted again, and
                                        // only when its state is 0 or 1; a state of 2 or -1 shows
                                        // nothing.
                                        if (region.equals("USA")) {
                                            promptUsaPurchase();
                                        } else if (region.equals("EUROPE")) {
                                            promptEuropePurchase();
                                        } else if (region.equals("ASIA")) {
                                            promptAsiaPurchase();
                                        } else if (region.equals("CHINA")) {
                                            promptChinaPurchase();
                                        }
                                    }
                                    PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
                                    boolean isNeedCheckLicense = preferenceHelper.getBoolean("is_need_check_license", false);
                                    // The license download runs only while the stored flag is
                                    // false and the user is logged in with network.
                                    if (!isNeedCheckLicense && NetworkUtils.isLoggedIn(context) && NetworkUtils.isNetworkAvailable(context)) {
                                        List<String> devlist = new ArrayList<>();
                                        for (int i = 0; i < baseResponse.getSoftPackageBaseList().size(); i++) {
                                            // State 2 selects a region for the download; e.g.
                                            // China 2 and USA 0 gives a list holding only CHINA.
                                            if (baseResponse.getSoftPackageBaseList().get(i).getPackageIsBuyed() == 2) {
                                                String area = null;
                                                switch (baseResponse.getSoftPackageBaseList().get(i).getPackageArea()) {
                                                    case 0:
                                                        area = "CHINA";
                                                        break;
                                                    case 1:
                                                        area = "ASIA";
                                                        break;
                                                    case 2:
                                                        area = "USA";
                                                        break;
                                                    case 3:
                                                        area = "EUROPE";
                                                        break;
                                                    case 4:
                                                        area = "RESET";
                                                        break;
                                                }
                                                // An area code outside 0 to 4 adds a null entry to
                                                // the list.
                                                devlist.add(area);
                                            }
                                        }
                                        // The shared counter is reset before the fetch starts, so
                                        // counting begins at zero for this batch.
                                        FileUtils.downloadedCount = 0;
                                        final ProductListFetcher productListFetcher = new ProductListFetcher(devlist, context, serialNumber);
                                        DiagSoftRepository localDataStore = new DiagSoftRepository(context);
                                        // No observeOn is set, so the fetcher and the subscriber
                                        // both run on the I/O thread; the repository passed in is
                                        // a new instance, not the field.
                                        io.reactivex.Observable.create(productListFetcher).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .subscribe(new LicenseDownloadSubscriber(context, serialNumber, localDataStore, loadingDialog));
                                    }
                                }
                            }
                            // prompt cert software
                            else {
                                // Outside the car icon screen only the reset package is
                                // considered, and only for states 0 and 1.
                                if (resetPackage != null && (resetPackage.getPackageIsBuyed() == 0 || resetPackage.getPackageIsBuyed() == 1)) {
                                    showPurchaseDialog(4, resetBought, resetPackage);
                                }
                            }
                        } else {
                            // The failure toast shows only when a progress dialog was passed in;
                            // with null, a failed response gives no message.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                if (!StringUtils.isEmpty(baseResponse.getMessage())) {
                                    Toast.makeText(context, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getSoPkBaIf-----------", ("onError"));
                        // As above, the connection-error toast depends on a non-null progress
                        // dialog; the stack trace is printed either way.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            Toast.makeText(context, R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * prompt purchase tips
     */
    public void showPurchaseDialog(final int pkgArea, final int buyed, final SoftPackage softPackage) {
        // Returns before touching region when suppressed or when the package is null, e.g. a
        // region missing from the response.
        if (suppressDialog || null == softPackage)
            return;

        if (fragment instanceof CarIconFragmentForAll) {
            // On the car icon screen there is no tip when all four regions are 0, which
            // requestPackages answers with the chooser, or all still -1, meaning nothing has
            // loaded.
            if (europeBought == 0 && usaBought == 0 && asiaBought == 0 && chinaBought == 0) {
                return;
            }

            if (europeBought == -1 && usaBought == -1 && asiaBought == -1 && chinaBought == -1) {
                return;
            }
        }

        // Clearing region means a later requestPackages does not prompt for it again until region
        // is set anew.
        region = null;
        int buttonResId = R.string.cy_buy;
        String message = context.getString(R.string.did_not_purchase_this_car_software);
        // State 1 changes the button to order placed and adds the detail_show text to the message;
        // any other value keeps the Buy button.
        if (buyed == 1) {
            buttonResId = R.string.order_placed;
            message = n0_2.appendStringResToString(context, R.string.detail_show, new StringBuilder().append(context.getString(R.string.did_not_purchase_this_car_software)));
        }
        tipsDialog = new CommonDialog(context, context.getString(R.string.common_title_tips), message, true);
        tipsDialog.applyButtonTheme(2);
        // The click follows the same state. State 0 opens the detail screen with price, name,
        // package ID and area type. State 1 opens the payment screen with the order number in
        // place of the package ID. Other states open nothing, but the click is still tracked.
        tipsDialog.setFirstButton(buttonResId, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (buyed == 0) {
                    Intent intent = new Intent(context, UpgradeSoftPackageDetailActivity.class);
                    if (softPackage != null) {
                        intent.putExtra("price", String.valueOf(softPackage.getTotalPrice()));
                        intent.putExtra("name", softPackage.getSoftPackageName());
                        intent.putExtra("packageId", String.valueOf(softPackage.getSoftPackageId()));
                        intent.putExtra("type", pkgArea);
                        context.startActivity(intent);
                    }
                } else if (buyed == 1) {
                    Intent intent = new Intent(context, PackagePayActivity.class);
                    intent.putExtra("price", String.valueOf(softPackage.getTotalPrice()));
                    intent.putExtra("name", softPackage.getSoftPackageName());
                    intent.putExtra("orderSn", softPackage.getOrderSn());
                    intent.putExtra("type", pkgArea);
                    context.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tipsDialog.setTitleStyle(1);

        if (buyed == 1) {
            SpannableStringBuilder style = new SpannableStringBuilder(message);
            // The link covers the first occurrence of the detail_show text, from index to index
            // plus that text's length.
            int index = message.indexOf(context.getString(R.string.detail_show));
            style.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    Intent intent = new Intent(context, UpgradeSoftPackageDetailActivity.class);
                    intent.putExtra("price", String.valueOf(softPackage.getTotalPrice()));
                    intent.putExtra("name", softPackage.getSoftPackageName());
                    intent.putExtra("packageId", String.valueOf(softPackage.getSoftPackageId()));
                    // Unlike the button, this link passes isFirst 1 and no area type.
                    intent.putExtra("isFirst", 1);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the report text color and underlined.
                    ds.setColor(context.getResources().getColor(R.color.report_text));
                    ds.setUnderlineText(true);
                }
            }, index, index + context.getString(R.string.detail_show).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsDialog.messageView.setText(style);
            // LinkMovementMethod lets the ClickableSpan receive taps inside the message view.
            tipsDialog.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tipsDialog.show();
    }

    public void promptUsaPurchase() {
        // Each prompt method passes its own region's area code, here 2 for USA, the same code used
        // when sorting the response, so the dialog's intents carry it as type.
        if (0 == usaBought || 1 == usaBought) {
            showPurchaseDialog(2, usaBought, usaPackage);
        }
    }

    public void promptAsiaPurchase() {
        if (0 == asiaBought || 1 == asiaBought) {
            showPurchaseDialog(1, asiaBought, asiaPackage);
        }
    }

    public void promptChinaPurchase() {
        if (0 == chinaBought || 1 == chinaBought) {
            showPurchaseDialog(0, chinaBought, chinaPackage);
        }
    }

    public void promptEuropePurchase() {
        if (0 == europeBought || 1 == europeBought) {
            showPurchaseDialog(3, europeBought, europePackage);
        }
    }

    public void dismissTipsDialog() {
        // Clearing the flag allows showPurchaseDialog again, even when no tips dialog is showing.
        suppressDialog = false;
        if (null != tipsDialog && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    /**
     * Acts only on ACTION_CLOSE_SYSTEM_DIALOGS whose reason extra is homekey, closing the tips
     * dialog and the chooser along with its progress view.
     */
    private class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                // Other reasons, or a missing reason, leave the dialogs open.
                String reason = intent.getStringExtra("reason");
                if (null != reason && reason.equals("homekey")) {
                    if (null != tipsDialog && tipsDialog.isShowing()) {
                        tipsDialog.dismiss();
                    }
                    if (null != licenseDialog) {
                        // Closes the chooser's progress view as well, when it has one, before the
                        // chooser itself.
                        if (null != licenseDialog.progressView) {
                            licenseDialog.progressView.dismiss();
                        }
                        licenseDialog.dismiss();
                    }
                }
            }
        }
    }

    public void unregisterSystemDialogReceiver() {
        // Android throws IllegalArgumentException when asked to unregister a receiver that is not
        // registered, so call this only after the constructor registered it, and only once.
        context.unregisterReceiver(systemDialogReceiver);
    }
}
