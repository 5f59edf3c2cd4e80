/*
 * Drives a payment-method screen: onActivityCreated reads the fragment arguments, fills the
 * serial, name and fee labels, hides payment sections by global flags and argument keys, and
 * starts the data loads. Codes passed to request() are served in doInBackground and come back to
 * onSuccess or onFailure. onSuccess for codes 1001 to 1004, and onFailure for any code, post
 * message 100 with a payload or 101 with an error to an UpgradeHandler. Price query 1001 is
 * followed by upgrade check 1002 whether it succeeds or fails. In package mode a reactive chain
 * replaces the price query, and a non-empty softId adds query 2103, which fills the expiration
 * views directly.
 */
package app.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import abbi.io.abbisdk.b0_2;
import app.api.ApiClient;
import app.address.OrderInfo2;
import app.address.SoftwarePriceInfo;
import app.address.UserOrderResult;
import app.data.model.LatestDiagSoftsResponse;
import app.data.model.SoftInfo;
import app.data.model.SoftPackage;
import app.dialog.LoadingDialog;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.remote2.DataSourceService;
import app.remote2.DiagSoftRepository;
import app.setting.FreeUpgradeFragment;
import app.util2.LocaleUtils;
import upgrade.ProductUpgradeService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import http.RequestException;
import prefs.PreferenceHelper;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.util5.AppUtils;

/**
 * 支付方式选择页面
 */
public class PayTypeFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * The view references below are looked up from the activity or content view in
     * onActivityCreated and are null before it runs.
     */
    public TextView snView;
    public TextView softNameView;
    public TextView softExpirationView;
    public TextView softNameLabelView;
    public TextView expirationDateView;
    public TextView feeView;
    public TextView fee2View;
    public TextView softListView;
    public TextView expirationButton;
    public ImageView pinCardImage;
    public ImageView launchImage;
    /**
     * Set from the isShowExpirationBtn argument; when true the underlined expiration link is shown
     * in place of the expiration date label.
     */
    public boolean showExpirationButton;
    /**
     * When non-empty after onActivityCreated, query 2103 runs and the entries in its result are
     * matched against this id.
     */
    public String softId;
    /**
     * Starts true so onSuccess and onFailure drop results until onActivityCreated finishes, and is
     * set back to true in onDestroyView.
     */
    public boolean viewDestroyed = true;
    /**
     * Filled by request 1003 only when both the order lookup and the user-order lookup return code
     * 0; otherwise it keeps its empty value.
     */
    public String orderNo = "";

    /**
     * Result code that onSuccess treats as success; any other code is reported as an error
     * message.
     */
    public static final int INITIAL_CODE = 0;
    private static final int CURRENCY_ID_DEFAULT = 4;
    /**
     * Replaced only when a price argument is present; it selects the currency symbol put in front
     * of the price.
     */
    public int currencyId = CURRENCY_ID_DEFAULT;
    /**
     * Assigned inside doInBackground by requests 1003 and 1004, even when the returned code is not
     * 0.
     */
    public OrderInfo2 orderInfo;

    public String serialNo;
    /**
     * Created in onActivityCreated before the first request; onSuccess and onFailure post to it,
     * so it must exist before any result is handled.
     */
    public UpgradeHandler handler = null;

    /**
     * Set when the isPadvHeavy argument holds any string at all; it hides the credit card section
     * and loads the package list instead of running price query 1001.
     */
    public boolean hasPadvHeavy;
    public List<SoftPackage> softItems;
    /**
     * The values EOBDEVI and OBFCM, compared ignoring case, skip the loading dialog, the
     * expiration date and the price query.
     */
    public String softPackageId;
    public DiagSoftRepository payService;
    public String orderId;
    public String price;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_pay_type);
        if (getBundle().getString("title") != null) {
            setTitle(getBundle().getString("title"));
        }

        if (getBundle().getString("softId") != null) {
            softId = getBundle().getString("softId");
        }
        if (getBundle().containsKey("isShowExpirationBtn")) {
            showExpirationButton = getBundle().getBoolean("isShowExpirationBtn", false);
        }
        // Without this argument softPackageId stays null, which never matches EOBDEVI or OBFCM
        // below, so the loading dialog and the price query both run.
        if (getBundle().containsKey("softPackageId")) {
            softPackageId = getBundle().getString("softPackageId", "");
        }
        serialNo = getBundle().getString("serialNo");
        snView = getActivity().findViewById(R.id.sn);
        softNameView = getActivity().findViewById(R.id.software_name);

        expirationDateView = getActivity().findViewById(R.id.expiration_date);
        expirationButton = getActivity().findViewById(R.id.btn_expiration);
        expirationButton.setOnClickListener(this);
        // The label text is wrapped in <u> tags and rendered with Html.fromHtml so it appears
        // underlined.
        expirationButton.setText(Html.fromHtml(b0_2.builderOf("<u>").append(getString(R.string.software_expiration_date)).append("</u>").toString()));
        if (showExpirationButton) {
            expirationButton.setVisibility(View.VISIBLE);
            expirationDateView.setVisibility(View.GONE);
        }
        feeView = getActivity().findViewById(R.id.fee);
        fee2View = getActivity().findViewById(R.id.fee2);
        softListView = getActivity().findViewById(R.id.software_list);
        snView.setText(getString(R.string.mine_sn, getBundle().getString("serialNo")));
        // Labels get an empty value first so they show their prefix text before any data arrives;
        // later steps overwrite them.
        softNameView.setText(getString(R.string.mine_software_name, ""));

        if (getBundle().getString("softname") != null) {
            softNameView.setText(getString(R.string.mine_software_name, getBundle().getString("softname")));
        }
        expirationDateView.setText(getString(R.string.mine_expiration_date, ""));
        feeView.setText(getString(R.string.mine_pay_pal_fee, ""));
        fee2View.setText(getString(R.string.mine_pay_pal_fee, ""));

        // Only presence is checked, so a value such as "false" still turns package mode on.
        if (getBundle().getString("isPadvHeavy") != null) {
            hasPadvHeavy = true;
            softListView.setVisibility(View.VISIBLE);
            softListView.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
            softListView.getPaint().setAntiAlias(true);
            softListView.setOnClickListener(new SoftListClickListener(this));
        }

        View btnPayPal = getActivity().findViewById(R.id.btn_paypal);
        View btnPinCard = getActivity().findViewById(R.id.btn_pin_card);
        View btnCreditCard = getActivity().findViewById(R.id.btn_credit_card);
        pinCardImage = getActivity().findViewById(R.id.pincard_launch_img);
        launchImage = getActivity().findViewById(R.id.launch_img);
        softExpirationView = mContentView.findViewById(R.id.soft_expiration_date);
        softNameLabelView = mContentView.findViewById(R.id.soft_name);
        // 屏蔽健元素图片
        if (AppUtils.isWithoutLaunchLogo(mContext) || GDApplication.hideLaunchLogo) {
            pinCardImage.setVisibility(View.GONE);
            launchImage.setVisibility(View.GONE);
            btnPayPal.setBackground(getResources().getDrawable(android.R.color.transparent));
            btnPinCard.setBackground(getResources().getDrawable(android.R.color.transparent));
        }
        if (GDApplication.usePinCardTipAlt) {
            ((TextView) getActivity().findViewById(R.id.content_pin_card))
                    .setText(R.string.mine_pin_card_tip_ourauto);
        }
        btnPayPal.setOnClickListener(new PaymentClickListener(this));

        btnPinCard.setOnClickListener(new SoftPackageClickListener(this));
        btnCreditCard.setOnClickListener(new FragmentClickListener(this));
        if (AppUtils.isNoPinCardLogo(mContext) || AppUtils.isNoPinCardLogoDevice(mContext) || AppUtils.isNoPinCardLogoProduct(mContext)) {
            getActivity().findViewById(
                    R.id.pincard_launch_img).setVisibility(
                    View.GONE);
        }
        // With the noPaypal flag or package mode, that section is hidden and the leading "2. " and
        // "3. " are stripped from the other two section titles, so a title "3. X" becomes "X".
        if (GDApplication.noPaypal || hasPadvHeavy) {
            softNameView.setVisibility(View.GONE);
            getActivity().findViewById(R.id.paypal_title).setVisibility(View.GONE);
            getActivity().findViewById(R.id.paypal_container).setVisibility(View.GONE);
            ((TextView) getActivity()
                    .findViewById(R.id.pincard_title))
                    .setText(mContext
                            .getResources()
                            .getString(
                                    R.string.mine_pin_card_pay_title)
                            .replace("2. ", ""));
            ((TextView) getActivity().findViewById(
                    R.id.creditcard_title))
                    .setText(mContext
                            .getResources()
                            .getString(R.string.mine_credit_card_title)
                            .replace("3. ", ""));

        }
        if (getBundle().getString("hide_pincard") != null) {
            hidePinCardSection();
        }
        // With pin card disabled the credit card becomes the second section, so its title prefix
        // "3. " is replaced by "2.".
        if (AppUtils.isPinCardDisabled(mContext)) {
            hidePinCardSection();
            ((TextView) getActivity().findViewById(
                    R.id.creditcard_title))
                    .setText(mContext
                            .getResources()
                            .getString(R.string.mine_credit_card_title)
                            .replace("3. ", "2."));
        }

        if (GDApplication.noCreditCard) {
            hideCreditCardSection();
        }

        if (getBundle().getString("order_id") != null) {
            orderId = getBundle().getString("order_id");
        }
        // currencyId is read only together with price, and getInt returns 0 when the currencyId
        // key is missing. Both fee labels show symbol and price joined: price "9.99" with symbol
        // "$" gives "$9.99".
        if (getBundle().getString("price") != null) {
            price = getBundle().getString("price");
            currencyId = getBundle().getInt("currencyId");
            feeView.setText(getString(R.string.mine_pay_pal_fee, AppUtils.getCurrencySymbol(currencyId) + price));
            fee2View.setText(getString(R.string.mine_pay_pal_fee, AppUtils.getCurrencySymbol(currencyId) + price));
        }

        handler = new UpgradeHandler(this);
        // The loading dialog is shown for every package id except EOBDEVI and OBFCM; for those two
        // the expiration date is hidden instead.
        if (!"EOBDEVI".equalsIgnoreCase(softPackageId) && !"OBFCM".equalsIgnoreCase(softPackageId)) {
            LoadingDialog.showLoadingDialog(mContext, getString(R.string.refresh_txt), false);
        } else
            expirationDateView.setVisibility(View.GONE);
        // Package mode: ProfileDataSource runs on the io scheduler and SoftPackageInfoSubscriber
        // receives its output on the main thread; request 1001 is skipped.
        if (hasPadvHeavy) {
            hideCreditCardSection();
            expirationDateView.setVisibility(View.GONE);
            softListView.setVisibility(View.VISIBLE);
            payService = new DiagSoftRepository(mContext);
            final ProfileDataSource observable = new ProfileDataSource(this);
            io.reactivex.Observable.create(observable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SoftPackageInfoSubscriber(this));
        } else if (!"EOBDEVI".equalsIgnoreCase(softPackageId) && !"OBFCM".equalsIgnoreCase(softPackageId))
            request(1001);
        if (GDApplication.hideLaunchLogo) {
            hidePinCardSection();
            mContentView.findViewById(R.id.creditcard_launch_img).setVisibility(View.GONE);
        }

        // Runs independently of the branches above, so 2103 can run alongside 1001 or the package
        // query.
        if (!TextUtils.isEmpty(softId)) {
            request(2103);
            expirationDateView.setVisibility(View.GONE);
        }
        // Cleared last, so results are accepted only once all views and the handler are set up.
        viewDestroyed = false;
    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        Object result = null;
        switch (requestId) {
            case 1001:
                ApiClient uService = new ApiClient(
                        mContext);
                result = uService.querySoftwarePrice(getBundle().getString("serialNo"));
                break;
            case 1002:
                ProductUpgradeService hintDialog = new ProductUpgradeService(mContext);
                String serialNo = getBundle().getString("serialNo");
                // The endpoint comes from the service's configured URL for checkProductToUpgrade;
                // an empty lookup falls back to a fixed address.
                String url = hintDialog
                        .getServiceUrl("checkProductToUpgrade");
                if (TextUtils.isEmpty(url)) {
                    url = "http://soap.test.example:8000/services/productUpgradeService?wsdl";
                }
                // The request carries only the serial number. It gets a header from the service,
                // is wrapped in an envelope and sent with an empty SOAP action, and the reply is
                // parsed into ProductUpgradeResult.
                ServiceRequest request = new ServiceRequest(
                        "checkProductToUpgrade");
                request.addProperty("serialNo", serialNo);
                try {
                    HttpTransportSE soapCall = hintDialog.createTransport(url);
                    SoapSerializationEnvelope envelope = hintDialog.createEnvelope(
                            hintDialog.createHeader(request), request);
                    soapCall.call("", envelope);
                    result = hintDialog.parseResponse(ProductUpgradeResult.class,
                            envelope);
                } catch (IOException e) {
                    throw new RequestException(e);
                } catch (XmlPullParserException e) {
                    throw new RequestException(e);
                }
                break;
            case 1003:
                ApiClient userInfoService = new ApiClient(mContext);
                String orderSn = getBundle().getString("serialNo");
                String lang;
                // Any app language other than zh maps to en_US.
                if (!LocaleUtils.getAppLanguage(mContext)
                        .equals("zh")) {
                    lang = "en_US";
                } else {
                    lang = "zh_CN";
                }
                // Three chained lookups: order info by serial, user order by its order sn, then
                // order number by order id. Each step runs only when the previous code is 0, and
                // orderInfo is returned even if a later step fails.
                orderInfo = userInfoService.queryOrderInfo(orderSn,
                        lang);
                if (orderInfo != null && orderInfo.getCode() == 0) {
                    UserOrderResult orderResult = userInfoService
                            .queryUserOrder(orderInfo.getOrdersn());
                    if (orderResult != null && orderResult.getCode() == 0) {
                        orderNo = userInfoService
                                .queryOrderNo(Integer.toString(orderResult
                                        .getUserOrderDTO().getOrderid()));
                    }
                }

                result = orderInfo;
                break;
            case 2103:
                String lang2;
                String lang3;
                // Language pair for the software list: zh in TW gives (TW, EN), zh in HK or MO
                // gives (HK, EN), other zh gives (CN, CN), and any other language gives (that
                // language, EN); lang3 is passed before lang2.
                if (LocaleUtils.getSystemLanguage().equalsIgnoreCase("zh")) {
                    if (LocaleUtils.getCountry().equalsIgnoreCase("TW")) {
                        lang3 = LocaleUtils.toLanguageCode("TW");
                        lang2 = LocaleUtils.toLanguageCode("EN");
                    } else if (LocaleUtils.getCountry().equalsIgnoreCase("HK") ||
                            LocaleUtils.getCountry().equalsIgnoreCase("MO")) {
                        lang3 = LocaleUtils.toLanguageCode("HK");
                        lang2 = LocaleUtils.toLanguageCode("EN");
                    } else {
                        lang2 = LocaleUtils.toLanguageCode("CN");
                        lang3 = lang2;
                    }
                } else {
                    lang3 = LocaleUtils.toLanguageCode(LocaleUtils.getSystemLanguage());
                    lang2 = LocaleUtils.toLanguageCode("EN");
                }
                String userId = PreferenceHelper.getInstance(mContext).getString("user_id");
                result = new DataSourceService(mContext).fetchLatestDiagSofts(userId, getBundle().getString("serialNo"), lang3, lang2);
                break;
            case 1004:
                // Same first lookup as 1003, without the user-order and order-number follow-ups;
                // lang2 is reused as the language variable.
                if (!LocaleUtils.getAppLanguage(mContext).equals("zh"))
                    lang2 = "en_US";
                else
                    lang2 = "zh_CN";
                result = orderInfo = new ApiClient(mContext).queryOrderInfo(getBundle().getString("serialNo"),
                        lang2);
                break;
            default:
                result = super.doInBackground(requestId);
                break;
        }

        return result;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (viewDestroyed) {
            return;
        }
        if (1001 == requestCode) {
            if (null != result && result instanceof SoftwarePriceInfo) {
                SoftwarePriceInfo info = (SoftwarePriceInfo) result;
                if (info.getCode() == INITIAL_CODE) {
                    // Message layout used throughout: what is 100 for success or 101 for error,
                    // arg1 the request code, arg2 the result code, obj the result or its message.
                    Message msg = handler.obtainMessage(
                            100, requestCode,
                            info.getCode(), info);
                    handler.sendMessage(msg);
                } else {
                    // The error is suppressed only when both the noCreditCard and the noPaypal
                    // flags are set.
                    if (!(GDApplication.noCreditCard && GDApplication.noPaypal)) {
                        Message msg = handler.obtainMessage(
                                101, requestCode,
                                info.getCode(), info.getMessage());
                        handler.sendMessage(msg);
                    }
                }
            }
            // 1002 follows every completed 1001, whether the price came back or not, and even when
            // the result had another type.
            request(1002);
        } else if (1002 == requestCode) {
            // 1002, 1003 and 1004 share one pattern: code 0 posts 100 with the result, and any
            // other code posts 101 with the message.
            if (null != result && result instanceof ProductUpgradeResult) {
                ProductUpgradeResult info = (ProductUpgradeResult) result;
                Message msg;
                if (info.getCode() != INITIAL_CODE) {
                    msg = handler.obtainMessage(101, requestCode,
                            info.getCode(), info.getMessage());
                } else {
                    msg = handler.obtainMessage(100, requestCode,
                            info.getCode(), info);
                }
                handler.sendMessage(msg);
            }
        } else if (1003 == requestCode) {
            if (null != result && result instanceof OrderInfo2) {
                OrderInfo2 info = (OrderInfo2) result;
                Message msg;
                if (info.getCode() != INITIAL_CODE) {
                    msg = handler.obtainMessage(101, requestCode,
                            info.getCode(), info.getMessage());
                } else {
                    msg = handler.obtainMessage(100, requestCode,
                            info.getCode(), info);
                }
                handler.sendMessage(msg);
            }
        } else if (1004 == requestCode) {
            if (null != result && result instanceof OrderInfo2) {
                OrderInfo2 info = (OrderInfo2) result;
                Message msg;
                if (info.getCode() != INITIAL_CODE) {
                    msg = handler.obtainMessage(101, requestCode,
                            info.getCode(), info.getMessage());
                } else {
                    msg = handler.obtainMessage(100, requestCode,
                            info.getCode(), info);
                }
                handler.sendMessage(msg);
            }
        } else if (2103 == requestCode) {
            if (result != null) {
                LatestDiagSoftsResponse response = (LatestDiagSoftsResponse) result;
                List<SoftInfo> softlist = response.getX431PadSoftList();
                if (softlist != null && !softlist.isEmpty()) {
                    for (SoftInfo softInfo : softlist) {
                        // Only the first entry whose softId matches is used; when none matches,
                        // the name and expiration views are left as they were. A name from the
                        // arguments takes precedence over the entry's own name.
                        if (softInfo != null && softId.equals(softInfo.getSoftId())) {
                            softNameLabelView.setVisibility(View.VISIBLE);
                            if (getBundle().getString("softname") != null) {
                                softNameLabelView.setText(getString(R.string.mine_software_name,
                                        getBundle().getString("softname")));
                            } else {
                                softNameLabelView.setText(getString(R.string.mine_software_name,
                                        softInfo.getSoftName()));
                            }

                            softExpirationView.setVisibility(View.VISIBLE);
                            softExpirationView.setText(getString(R.string.mine_expiration_date,
                                    softInfo.getFreeUseEndTime()));
                            break;
                        }
                    }
                }
            }
        }
        super.onSuccess(requestCode, result);
    }

    /**
     * Hides both the title and the container; several paths call it, and repeated calls have no
     * further effect.
     */
    public final void hidePinCardSection() {
        getActivity().findViewById(R.id.pincard_title)
                .setVisibility(View.GONE);
        getActivity().findViewById(R.id.pincard_container)
                .setVisibility(View.GONE);
    }

    public final void hideCreditCardSection() {
        getActivity().findViewById(R.id.creditcard_title)
                .setVisibility(View.GONE);
        getActivity().findViewById(R.id.creditcard_container)
                .setVisibility(View.GONE);
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        // Only the expiration link is handled: it opens FreeUpgradeFragment with a one-item serial
        // list built from serialNo, rewards hidden and the expiration title.
        if (v.getId() == R.id.btn_expiration) {
            Bundle bundle = new Bundle();
            ArrayList<String> serialNoList = new ArrayList<>();
            serialNoList.add(serialNo);
            bundle.putStringArrayList("serialList", serialNoList);
            bundle.putBoolean("isHideReward", true);
            bundle.putString("title", getString(R.string.software_expiration_date));
            addFragment(FreeUpgradeFragment.class.getName(), bundle);
        }
        // The click is reported to the analytics tracker for every view, handled or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_type,
                container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {

        if (viewDestroyed) {
            return;
        }
        Message msg = handler.obtainMessage(
                101, requestCode, errorCode);
        handler.sendMessage(msg);
        if (1001 == requestCode) {
            request(1002);
        }
        super.onFailure(requestCode, errorCode, result);
    }

    /**
     * Static helper that shows a loading dialog on the given fragment. It runs
     * SoftPackageQueryTask for the package on the io scheduler and hands its output, with msgCode,
     * to an OrderResultObserver on the main thread.
     */
    public static void showLoadingAndRequest(PayTypeFragment context, SoftPackage softPackage, final int msgCode) {
        LoadingDialog.showLoadingDialog(context.mContext, context.mContext.getString(R.string.string_loading), false);
        final SoftPackageQueryTask observable = new SoftPackageQueryTask(context, softPackage);
        io.reactivex.Observable.create(observable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OrderResultObserver(context, msgCode));
    }
}
