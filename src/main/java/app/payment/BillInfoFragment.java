/*
 * Shows and submits the invoice request for one order. On creation it wires the form and starts a
 * chain of lookups: the normal-bill query runs first, and the value-added query runs only when no
 * normal bill is found. When either query finds a bill, the form is filled and locked, and the
 * saved mailing address is fetched. Each step is started with request(code); doInBackground
 * handles that code, and onSuccess stores the returned lists and ids in fields, then posts a
 * message so messageHandler updates the views. Submitting validates the visible fields, asks for
 * confirmation, sends the bill data and then the mailing address, and leaves the screen once both
 * calls succeed.
 */
package app.payment;

import abbi.io.abbisdk.e0_2;
import abbi.io.abbisdk.p0_2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.address.AddValueBillResult;
import app.address.GpsCallback;
import app.address.ItemListResult;
import app.address.NormalBill;
import app.address.NormalBillResult;
import app.address.ShippingAddress;
import app.address.UpgradeTaskData;

import app.api.ApiClient;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import http.RequestException;

import app.net2.BaseResponse;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import prefs.PreferenceHelper;

import app.util5.AppUtils;
import app.util5.StringUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 发票信息页面
 */
public class BillInfoFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * bankInfo is built as bank name and account joined by "/", e.g. "X" and "123" give "X/123";
	 * both empty give "/". orderNo is sent with every service call.
	 */
	public String bankInfo, orderNo;// 开户行账号信息
	/**
	 * normalBillId and addValueBillId are the ids of the first bill in each fetched list.
	 * DEFAULT_VALUE (0) means no bill was found, and that value drives filling and locking the
	 * form.
	 */
	public int addressId, normalBillId, addValueBillId;
	public EditText companyNameInput, taxNumberInput, registAddressInput, registTelephoneInput, bankNameInput, bankAccountInput, receiverInput, postAddressInput, zipcodeInput,
			telephoneInput, billContentInput;
	public RadioButton normalBillRadio, addValueBillRadio, companyRadio, personRadio;
	public RelativeLayout billTypeLayout, companyInfoLayout, taxNoLayout, registAddressLayout, registTelephoneLayout, bankNameLayout, accountNumberLayout;
	public Button commitButton;
	/**
	 * Copies of the input texts, taken by the commit methods before request() so doInBackground
	 * reads fixed values instead of the live views.
	 */
	public String invoiceTitle, billContentText, receiver, postAddress, zipCode, telephone;
    public String payTime;// 支付时间
	/**
	 * Boxed Boolean. onActivityCreated sets it to false first, so unboxing it in onSuccess does
	 * not meet null.
	 */
	public Boolean fromMyOrder;
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Set once a previous bill is shown. It skips the payment-time window check, because the form
	 * is then read-only.
	 */
	public boolean hasExistingBill = false;
	public TextView specialBillTip;
	public List<ShippingAddress> postAddresses;
	public List<NormalBill> normalBills;
	public List<UpgradeTaskData> addValueBills;
	/**
	 * Payload for REQUEST_POST_BILL_INFO, filled by commitAddValueBill. The method billInfo(...)
	 * has the same name but is a different member.
	 */
	public GpsCallback billInfo;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_info, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Default for when no bundle is given. It decides between popping the back stack and
        // finishing the activity after a successful submit.
        fromMyOrder = false;
        Bundle bundle = getBundle();
        if (bundle != null) {
            orderNo = bundle.getString("orderNO", "");
            payTime = bundle.getString("payTime", "");// 支付时间
            fromMyOrder = bundle.getBoolean("isFromMyOrder", false);
        } else {
            // In this branch payTime stays null, so TextUtils.isEmpty(payTime) is true and the
            // payment-time window check is skipped later.
            orderNo = getArguments().getString("orderNO", "");
        }
        // 设置头标题
        TextView title = getActivity().findViewById(R.id.tv_bill_title);
        if (title != null) {
            title.setText(R.string.billinfo);
        }
        // 发票类型单选按钮
        normalBillRadio = getActivity().findViewById(R.id.rb_normal_bill);
        // Each radio and the commit button send clicks to onClick, which switches on the view id.
        normalBillRadio.setOnClickListener(this);
        addValueBillRadio = getActivity().findViewById(R.id.rb_add_value_bill);
        addValueBillRadio.setOnClickListener(this);
        RadioGroup billTypeRadio = getActivity().findViewById(R.id.rg_normal_bill_type);
        companyRadio = getActivity().findViewById(R.id.rb_company);
        companyRadio.setOnClickListener(this);
        personRadio = getActivity().findViewById(R.id.rb_person);
        personRadio.setOnClickListener(this);
        billTypeLayout = getActivity().findViewById(R.id.rl_billtype);
        billTypeLayout.setOnClickListener(this);
        // 特殊发票提示
        specialBillTip = getActivity().findViewById(R.id.special_bill_tip);
        specialBillTip.setOnClickListener(this);
        // 公司信息
        companyInfoLayout = getActivity().findViewById(R.id.rl_company_info);
        // 纳税人识别号
        taxNoLayout = getActivity().findViewById(R.id.rl_taxno);
        // 注册地址
        registAddressLayout = getActivity().findViewById(R.id.rl_regist_address);
        // 注册电话
        registTelephoneLayout = getActivity().findViewById(R.id.rl_regist_telephone);
        // 开户银行
        bankNameLayout = getActivity().findViewById(R.id.rl_bank_name);
        // 银行账号
        accountNumberLayout = getActivity().findViewById(R.id.rl_account_number);
        // 公司名称
        companyNameInput = getActivity().findViewById(R.id.edit_company_name);
        // 纳税人识别号
        taxNumberInput = getActivity().findViewById(R.id.edit_tax_number);
        // 注册地址
        registAddressInput = getActivity().findViewById(R.id.edit_regist_address);
        // 注册电话
        registTelephoneInput = getActivity().findViewById(R.id.edit_regist_telephone);
        // 开户银行
        bankNameInput = getActivity().findViewById(R.id.edit_bank_name);
        // 银行账号
        bankAccountInput = getActivity().findViewById(R.id.edit_bank_account);
        // 收件人
        receiverInput = getActivity().findViewById(R.id.edit_receiver);
        // 邮寄地址
        postAddressInput = getActivity().findViewById(R.id.edit_post_address);
        // 邮编
        zipcodeInput = getActivity().findViewById(R.id.edit_zipcode);
        // 联系电话
        telephoneInput = getActivity().findViewById(R.id.edit_telephone);
        // 发票内容
        billContentInput = getActivity().findViewById(R.id.edit_bill_content);
        // 提交按钮
        commitButton = getActivity().findViewById(R.id.btn_commit_bill_info);
        commitButton.setOnClickListener(this);
        // 只能接收邮箱时，修改文本内容
        if (AppUtils.isBillByEmail(mContext)){
            ((TextView)getActivity().findViewById(R.id.tv_8)).setText(R.string.post_email);
            ((TextView)getActivity().findViewById(R.id.edit_post_address)).setHint(R.string.edit_hint_bill);
            // In email-only mode the zipcode row is hidden, but its field is filled with six zeros
            // because both commit methods still read zipcodeInput.
            getActivity().findViewById(R.id.rl_zipcode).setVisibility(View.GONE);
            zipcodeInput.setText("000000");
        }
        // Initial layout is a normal bill for a company. NORMAL leaves the company rows as they
        // are, so the COMPANY call that follows is what shows them.
        setBillTypeVisibility(BILL_TYPE_NORMAL);
        setBillTypeVisibility(BILL_TYPE_COMPANY);
        // 获取之前开出的发票
        request(REQUEST_GET_BILL);
        // The loading dialog stays up until onSuccess or onFailure dismisses it.
        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), false);
        PreferenceHelper.getInstance(mContext);

    }

    /**
     * Runs view updates for each lookup result. onSuccess posts the message codes after storing
     * the lists and ids in fields, and the cases read those fields here.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {

            final int what = msg.what;
            switch (what) {
                case MESSAGE_NORMAL_BILL:
                    // An existing normal bill ends the lookup chain: the form is filled and
                    // locked, and only the address is fetched. Otherwise the value-added query
                    // runs next.
                    if (normalBills != null && normalBills.size() > 0 && normalBillId != DEFAULT_VALUE) {
                        billContentInput.setText(normalBills.get(0).getBillcontent());
                        // Billtype 1 is the company case, the only one with a title and tax code
                        // to show.
                        if (normalBills.get(0).getBilltype() == 1) {
                            companyNameInput.setText(normalBills.get(0).getInvoicetitle());
                            taxNumberInput.setText(normalBills.get(0).getTaxCode());
                        }
                        disableBillFields(BillInfoFragment.this);
                        commitButton.setVisibility(View.GONE);
                        hasExistingBill = true;
                        request(REQUEST_POST_GET_ADDRESS_INFO);
                        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        request(REQUEST_GET_ADD_VALUE_BILL);
                        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), false);
                    }
                    // Runs in both branches. It acts only on whichever id is non-zero, so with no
                    // normal bill it changes nothing here.
                    applyBillState(BillInfoFragment.this);
                    break;
                case MESSAGE_ADD_VALUE_BILL:
                    // Only filled when a value-added bill exists. An empty result still falls
                    // through to the payment-time check below.
                    if (addValueBills != null && addValueBills.size() > 0 && addValueBillId != DEFAULT_VALUE) {
                        companyNameInput.setText(addValueBills.get(0).getInvoicetitle());
                        taxNumberInput.setText(addValueBills.get(0).getTaxcode());
                        registAddressInput.setText(addValueBills.get(0).getRegaddress());
                        registTelephoneInput.setText(addValueBills.get(0).getRegtelephone());
                        bankNameInput.setText(addValueBills.get(0).getBankname());
                        bankAccountInput.setText(addValueBills.get(0).getBankaccountnum());
                        billContentInput.setText(addValueBills.get(0).getBillcontent());
                        disableBillFields(BillInfoFragment.this);
                        commitButton.setVisibility(View.GONE);
                        hasExistingBill = true;
                        request(REQUEST_POST_GET_ADDRESS_INFO);
                        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), false);
                    }
                    applyBillState(BillInfoFragment.this);
                    // The window check runs only when no previous bill was found and a payment
                    // time was passed in. The "current_time" preference must also be non-empty.
                    if (!hasExistingBill && !TextUtils.isEmpty(payTime)) {
                        String currentTime = PreferenceHelper.getInstance(mContext).getString("current_time", "");
                        if (!TextUtils.isEmpty(currentTime)) {
                            try {
                                // Both strings are parsed as yyyy-MM-dd. A parse failure is caught
                                // below, so the dialog is not shown.
                                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date payDate = sdf.parse(payTime);
                                Date currentDate = sdf.parse(currentTime);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(payDate);
                                int payYear = cal.get(Calendar.YEAR);
                                // Calendar.MONTH is zero-based, hence +1, so months run 1 to 12.
                                int payMonth = cal.get(Calendar.MONTH) + 1;
                                cal.setTime(currentDate);
                                int currentYear = cal.get(Calendar.YEAR);
                                int currentMonth = cal.get(Calendar.MONTH) + 1;
                                // Allowed cases return early without a dialog: the same month, or
                                // the next month when payment fell on the last day of its month.
                                // For example, pay month 3 on its last day with current month 4
                                // passes, while pay day 15 of month 3 with current month 4 shows
                                // the dialog. A current month earlier than the pay month also
                                // shows it.
                                if (payYear == currentYear) {
                                    if (payMonth == currentMonth) {// 判断是是否是同一个月
                                        return;
                                    } else if (currentMonth - payMonth == 1 && isLastDayOfMonth(payDate)) {
                                        return;
                                    }
                                } else {// 判断是否是跨年
                                    // The year boundary only allows a payment on the last day of
                                    // December with the current month being January of the next
                                    // year. Any other year difference shows the dialog.
                                    if (currentYear - payYear == 1 && payMonth == 12 && currentMonth == 1 && isLastDayOfMonth(payDate)) {
                                        return;
                                    }
                                }
                                // Reached only when none of the allowed cases returned.
                                showTimeoutDialog();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case MESSAGE_GET_POST_ADDRESS:
                    // Only the first saved address is used to fill the mailing fields.
                    if (postAddresses != null && postAddresses.size() > 0) {
                        receiverInput.setText(postAddresses.get(0).getReceiver());
                        postAddressInput.setText(postAddresses.get(0).getPostaddress());
                        zipcodeInput.setText(postAddresses.get(0).getZipcode());
                        telephoneInput.setText(postAddresses.get(0).getTelephone());
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Locks the type radios to match a bill that already exists. A normal bill locks all four
     * radios and picks person (billtype 0) or company (billtype 1). A value-added bill shows its
     * rows and locks only the two type radios. normalBills.get(0) is safe here because
     * normalBillId only becomes non-zero from a non-empty list.
     */
    public static void applyBillState(final BillInfoFragment billInfoFragment) {
        if (billInfoFragment.normalBillId != DEFAULT_VALUE) {
            billInfoFragment.setBillTypeVisibility(BILL_TYPE_NORMAL);
            if (billInfoFragment.normalBills.get(0).getBilltype() == 0) {
                // 个人
                billInfoFragment.setBillTypeVisibility(BILL_TYPE_PERSON);
                billInfoFragment.personRadio.setChecked(true);
            } else if (billInfoFragment.normalBills.get(0).getBilltype() == 1) {
                billInfoFragment.setBillTypeVisibility(BILL_TYPE_COMPANY);
                billInfoFragment.companyRadio.setChecked(true);
            }
            // Checking the radio does not run onClick, which is why setBillTypeVisibility was
            // called directly above.
            billInfoFragment.normalBillRadio.setChecked(true);
            billInfoFragment.companyRadio.setEnabled(false);
            billInfoFragment.personRadio.setEnabled(false);
            billInfoFragment.normalBillRadio.setEnabled(false);
            billInfoFragment.addValueBillRadio.setEnabled(false);
        }
        if (billInfoFragment.addValueBillId != DEFAULT_VALUE) {
            billInfoFragment.setBillTypeVisibility(BILL_TYPE_ADD_VALUE);
            billInfoFragment.addValueBillRadio.setChecked(true);
            billInfoFragment.normalBillRadio.setEnabled(false);
            billInfoFragment.addValueBillRadio.setEnabled(false);
        }
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // A new client is made for each call, and the serial number is read from preferences each
        // time. Codes not handled here go to the base class.
        ApiClient mApiClient = new ApiClient(mContext);
        PreferenceHelper pHelper = PreferenceHelper.getInstance(mContext);
        String serialNo = pHelper.getString("serialNo", "");
        switch (requestCode) {
            case REQUEST_GET_BILL:
                return mApiClient.getNormalBillInfo(serialNo, orderNo);
            case REQUEST_GET_ADD_VALUE_BILL:
                return mApiClient.getAddValueBillInfo(serialNo, orderNo);
            // Both submit codes make the same submitBillInfo call from the same fields. Only the
            // code that onSuccess receives differs.
            case REQUEST_POST_BILL_WITH_CONTENT:
                return mApiClient.submitBillInfo(serialNo, addressId, invoiceTitle, bankInfo, orderNo, billContentText);
            case REQUEST_POST_NORMAL_BILL:
                return mApiClient.submitBillInfo(serialNo, addressId, invoiceTitle, bankInfo, orderNo, billContentText);
            case REQUEST_POST_GET_ADDRESS_INFO:
                return getAddressInfoList(mApiClient, serialNo, orderNo);
            case REQUEST_POST_ADDRESS_INFO:
                return addressInfo(mApiClient, postAddress, receiver, zipCode, telephone, serialNo, orderNo);
            case REQUEST_POST_BILL_INFO:
                return billInfo(mApiClient, billInfo, serialNo, orderNo);
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    /**
     * 获取之前提交的邮寄地址信息
     */
    private ItemListResult getAddressInfoList(ApiClient mApiClient, String serialNo, String orderNo) throws RequestException {
        String url = null;
        // The URL comes from the service lookup under "setValueAddedTaxBillInfo", with the base
        // URL plus the bill service WSDL used when the lookup is empty. The other two calls in
        // this class use the same lookup.
        url = mApiClient.getServiceUrl("setValueAddedTaxBillInfo");
        if (TextUtils.isEmpty(url)) {
            url = ApiClient.getBaseUrl() + "services/billService?wsdl";
        }
        ServiceRequest request = new ServiceRequest("getPostAddressInfoList");
        request.addProperty("serailNo", serialNo);
        request.addProperty("orderSn", orderNo);
        try {
            HttpTransportSE soapCall = mApiClient.createTransport(url);
            SoapSerializationEnvelope envelope = mApiClient.createEnvelope(mApiClient.createHeader(request), request);
            // The SOAP action is empty. The response's "list" element is parsed into
            // ItemListResult.
            soapCall.call("", envelope);
            return mApiClient.parseResponse(ItemListResult.class, envelope, new String[]{"list"});
        } catch (IOException e) {
            // IO and XML parse failures are both wrapped as RequestException so the base request
            // flow reports them as failures.
            throw new RequestException(e);
        } catch (XmlPullParserException e) {
            throw new RequestException(e);
        }
    }

    /**
     * 提交邮寄地址信息
     */
    private Object addressInfo(ApiClient mApiClient, String postAddress, String receiver, String zipCode, String telephone, String serialNo, String orderNo) throws RequestException {
        String url = null;
        url = mApiClient.getServiceUrl("setValueAddedTaxBillInfo");
        if (TextUtils.isEmpty(url)) {
            url = ApiClient.getBaseUrl() + "services/billService?wsdl";
        }
        // orderSn is added only when an order number is present, so a call with no order sends
        // just the address fields.
        ServiceRequest request = e0_2.serviceRequestOf("setBillPostInfo", "serailNo", serialNo, "postAddress", postAddress);
        request.addProperty("receiver", receiver);
        request.addProperty("zipCode", zipCode);
        request.addProperty("telephone", telephone);
        if (!StringUtils.isEmpty(orderNo)) {
            request.addProperty("orderSn", orderNo);
        }
        return mApiClient.callService(url, request, mApiClient.createHeader(request));
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Dismissed first for every code, including the ones that start a new request and show the
        // dialog again.
        LoadingDialog.dismissCurrent(mContext);
        switch (requestCode) {
            case REQUEST_GET_BILL:
                if (result != null) {
                    NormalBillResult normalBillResponse = (NormalBillResult) result;
                    // 解析成功
                    if (isSuccess(normalBillResponse.getCode())) {
                        // Only a success code stores the list. A null result or a failing code
                        // leaves the chain stopped with no message posted.
                        normalBills = normalBillResponse.getList();
                        if (normalBills != null && normalBills.size() > 0) {
                            normalBillId = normalBills.get(0).getBillid();
                        }
                        messageHandler.sendEmptyMessage(MESSAGE_NORMAL_BILL);
                    }
                }
                break;
            case REQUEST_GET_ADD_VALUE_BILL:
                if (result != null) {
                    AddValueBillResult addValueBillResponse = (AddValueBillResult) result;
                    if (isSuccess(addValueBillResponse.getCode())) {
                        addValueBills = addValueBillResponse.getList();
                        if (addValueBills != null && addValueBills.size() > 0) {
                            addValueBillId = addValueBills.get(0).getBillid();
                        }
                        messageHandler.sendEmptyMessage(MESSAGE_ADD_VALUE_BILL);
                    }
                }
                break;
            case REQUEST_POST_BILL_WITH_CONTENT:
                if (result != null) {
                    BaseResponse addressInfoResponse = (BaseResponse) result;
                    // 解析成功
                    if (isSuccess(addressInfoResponse.getCode())) {
                        // A successful bill post is always followed by the address post. The
                        // screen only closes when that second call succeeds.
                        request(REQUEST_POST_ADDRESS_INFO);
                        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        showTimeoutToast(addressInfoResponse.getCode());
                    }
                }
                break;
            case REQUEST_POST_GET_ADDRESS_INFO:
                if (result != null) {
                    ItemListResult getAddressInfoListResponse = (ItemListResult) result;
                    // 解析成功
                    if (isSuccess(getAddressInfoListResponse.getCode())) {
                        postAddresses = getAddressInfoListResponse.getList();
                        messageHandler.sendEmptyMessage(MESSAGE_GET_POST_ADDRESS);
                    }
                }
                break;
            case REQUEST_POST_ADDRESS_INFO:
                if (result != null) {
                    BaseResponse addressInfoResponse = (BaseResponse) result;
                    // 解析成功
                    if (isSuccess(addressInfoResponse.getCode())) {
                        // 提交成功
                        NToast.shortToast(mContext, R.string.bill_submit_success);
                        // Screens opened from the order list return by popping the back stack.
                        // Other callers finish the whole activity.
                        if (fromMyOrder) {
                            getActivity().getFragmentManager().popBackStack();
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        showTimeoutToast(addressInfoResponse.getCode());
                    }
                }
                break;
            case REQUEST_POST_NORMAL_BILL:
                if (result != null) {
                    BaseResponse postNormalBillResponse = (BaseResponse) result;
                    // 解析成功
                    if (isSuccess(postNormalBillResponse.getCode())) {
                        request(REQUEST_POST_ADDRESS_INFO);
                        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        showTimeoutToast(postNormalBillResponse.getCode());
                    }
                }
                break;
            case REQUEST_POST_BILL_INFO:
                if (result != null) {
                    BaseResponse postBillResponse = (BaseResponse) result;
                    if (isSuccess(postBillResponse.getCode())) {
                        request(REQUEST_POST_ADDRESS_INFO);
                        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        showTimeoutToast(postBillResponse.getCode());
                    }
                }
                break;
            default:
                break;
        }
        super.onSuccess(requestCode, result);
    }

    /**
     * Disables all eleven text inputs but not the radios, which applyBillState handles. The commit
     * button is hidden separately by the callers.
     */
    public static void disableBillFields(final BillInfoFragment fragment) {
        fragment.companyNameInput.setEnabled(false);
        fragment.taxNumberInput.setEnabled(false);
        fragment.registAddressInput.setEnabled(false);
        fragment.registTelephoneInput.setEnabled(false);
        fragment.bankNameInput.setEnabled(false);
        fragment.bankAccountInput.setEnabled(false);
        fragment.receiverInput.setEnabled(false);
        fragment.postAddressInput.setEnabled(false);
        fragment.zipcodeInput.setEnabled(false);
        fragment.telephoneInput.setEnabled(false);
        fragment.billContentInput.setEnabled(false);
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object error) {
        // Only the loading dialog is cleared here. Error reporting is left to the base class.
        LoadingDialog.dismissCurrent(mContext);
        super.onFailure(requestCode, errorCode, error);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_normal_bill:
                setBillTypeVisibility(BILL_TYPE_NORMAL);
                // Going back to normal restores the company or person rows according to the radio
                // still checked, since NORMAL alone leaves them unchanged.
                setBillTypeVisibility(companyRadio.isChecked() ? BILL_TYPE_COMPANY : BILL_TYPE_PERSON);
                break;
            case R.id.rb_add_value_bill:
                setBillTypeVisibility(BILL_TYPE_ADD_VALUE);
                break;
            case R.id.rb_company:
                setBillTypeVisibility(BILL_TYPE_COMPANY);
                break;
            case R.id.rb_person:
                setBillTypeVisibility(BILL_TYPE_PERSON);
                break;
            case R.id.btn_commit_bill_info:
                boolean isUnit = addValueBillRadio.isChecked() ? true : false;
                // The bill type becomes ADD_VALUE, COMPANY or PERSON, which are the three cases
                // validated below.
                int billType = isUnit ? BILL_TYPE_ADD_VALUE : BILL_TYPE_NORMAL;
                if (billType == BILL_TYPE_NORMAL) {
                    billType = companyRadio.isChecked() ? BILL_TYPE_COMPANY : BILL_TYPE_PERSON;
                }
                // 发票信息验证通过
                boolean result = false;
                // The cases fall through in order: value-added checks its bank and registration
                // fields, then company checks title and tax number, then every type checks the
                // mailing fields. Any failed check shows a toast and its break leaves the whole
                // switch with result still false.
                switch (billType) {
                    case BILL_TYPE_ADD_VALUE:
                        if (p0_2.isEmpty(companyNameInput)) {
                            NToast.longToast(mContext, R.string.bill_company_name_null);
                            break;
                        }
                        if (p0_2.isEmpty(taxNumberInput)) {
                            NToast.longToast(mContext, R.string.bill_tax_number_null);
                            break;
                        }
                        if (p0_2.isEmpty(registAddressInput)) {
                            NToast.longToast(mContext, R.string.company_registered_address_null);
                            break;
                        }
                        if (p0_2.isEmpty(registTelephoneInput)) {
                            NToast.longToast(mContext, R.string.company_registered_telephone_null);
                            break;
                        }
                        if (p0_2.isEmpty(bankNameInput)) {
                            NToast.longToast(mContext, R.string.deposit_bank_null);
                            break;
                        }
                        if (p0_2.isEmpty(bankAccountInput)) {
                            NToast.longToast(mContext, R.string.bank_account_null);
                            break;
                        }
                    case BILL_TYPE_COMPANY:
                        if (p0_2.isEmpty(companyNameInput)) {
                            NToast.longToast(mContext, R.string.bill_company_name_null);
                            break;
                        }
                        if (p0_2.isEmpty(taxNumberInput)) {
                            NToast.longToast(mContext, R.string.bill_tax_number_null);
                            break;
                        }
                    case BILL_TYPE_PERSON:
                        // 邮寄收件人
                        if (p0_2.isEmpty(receiverInput)) {
                            NToast.longToast(mContext, R.string.receiver_null);
                            break;
                        }
                        // 邮寄地址
                        if (AppUtils.isBillByEmail(mContext)){
                            // 收件邮箱
                            if (p0_2.isEmpty(postAddressInput)) {
                                NToast.longToast(mContext, R.string.post_email_null);
                                break;
                            }else if(!StringUtils.isEmail(postAddressInput.getText().toString())){
                                NToast.longToast(mContext, R.string.post_email_error);
                                break;
                            }
                            if(p0_2.isEmpty(zipcodeInput)){
                                // Sets only the zipCode field. The commit methods later overwrite
                                // it from zipcodeInput, which onActivityCreated already filled in
                                // email mode.
                                zipCode = "000000";
                            }
                        }else{
                            if (p0_2.isEmpty(postAddressInput)) {
                                NToast.longToast(mContext, R.string.post_address_null);
                                break;
                            }
                            // 邮编
                            if (p0_2.isEmpty(zipcodeInput)) {
                                NToast.longToast(mContext, R.string.post_address_zipcode_null);
                                break;
                            }
                        }
                        if (p0_2.isEmpty(telephoneInput)) {
                            NToast.longToast(mContext, R.string.contact_telephone_null);
                            break;
                        }
                        if (p0_2.isEmpty(billContentInput)) {
                            NToast.longToast(mContext, R.string.bill_content_null);
                            break;
                        }
                        // Reached only after every check for the chosen type has passed. It then
                        // falls into default.
                        result = true;
                    default:
                        break;
                }
                if (result) {
                    // 弹出提示框
                    final BaseDialog dialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.bill_commit_tips, false);
                    // A final copy so the confirm listener can read the type chosen at click time.
                    final int itype = billType;
                    dialog.setSecondButton(R.string.cancel, true, null);
                    dialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (itype) {
                                case BILL_TYPE_PERSON:
                                case BILL_TYPE_COMPANY:
                                    commitCommonBill();
                                    break;
                                case BILL_TYPE_ADD_VALUE:
                                    commitAddValueBill();
                                    break;
                                default:
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            default:
                break;
        }
        // Click tracking runs for every click, after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the value-added payload from every input and stores it in the billInfo field before
     * request(REQUEST_POST_BILL_INFO). The address strings are copied too for the address post
     * that follows on success.
     */
    private void commitAddValueBill() {
        GpsCallback billInfo = new GpsCallback();
        invoiceTitle = companyNameInput.getText().toString();
        bankInfo = bankNameInput.getText().toString() + "/" + bankAccountInput.getText().toString();
        billInfo.setInvoicetitle(invoiceTitle);
        billInfo.setTaxcode(taxNumberInput.getText().toString());
        billInfo.setRegaddress(registAddressInput.getText().toString());
        billInfo.setRegtelephone(registTelephoneInput.getText().toString());
        billInfo.setBankname(bankNameInput.getText().toString());
        billInfo.setBankaccountnum(bankAccountInput.getText().toString());
        billInfo.setReceiver(receiverInput.getText().toString());
        billInfo.setPostaddress(postAddressInput.getText().toString());
        billInfo.setZipcode(zipcodeInput.getText().toString());
        billInfo.setTelephone(telephoneInput.getText().toString());
        billInfo.setBillcontent(billContentInput.getText().toString());
        postAddress = postAddressInput.getText().toString();
        receiver = receiverInput.getText().toString();
        zipCode = zipcodeInput.getText().toString();
        telephone = telephoneInput.getText().toString();
        this.billInfo = billInfo;
        request(REQUEST_POST_BILL_INFO);
        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), false);
    }

    /**
     * Copies the address and content into fields for the normal-bill post and the address post
     * that follows. invoiceTitle is read from the company name input even for a person bill.
     */
    private void commitCommonBill() {
        ShippingAddress shippingAddress = new ShippingAddress();
        invoiceTitle = companyNameInput.getText().toString();
        bankInfo = bankNameInput.getText().toString() + "/" + bankAccountInput.getText().toString();
        shippingAddress.setReceiver(receiverInput.getText().toString());
        shippingAddress.setPostaddress(postAddressInput.getText().toString());
        shippingAddress.setZipcode(zipcodeInput.getText().toString());
        shippingAddress.setTelephone(telephoneInput.getText().toString());
        postAddress = shippingAddress.getPostaddress();
        receiver = shippingAddress.getReceiver();
        zipCode = shippingAddress.getZipcode();
        telephone = shippingAddress.getTelephone();
        billContentText = billContentInput.getText().toString();
        request(REQUEST_POST_NORMAL_BILL);
        LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading_tips), false);
    }

    /**
     * NORMAL hides the value-added rows and shows the sub-type row but leaves company info
     * untouched. ADD_VALUE shows all company and bank rows. COMPANY and PERSON toggle only the
     * company name and tax number rows, so NORMAL is usually followed by one of them.
     */
    public final void setBillTypeVisibility(int billType) {
        switch (billType) {
            case BILL_TYPE_NORMAL:
                billTypeLayout.setVisibility(View.VISIBLE);
                specialBillTip.setVisibility(View.GONE);
                taxNoLayout.setVisibility(View.GONE);
                registAddressLayout.setVisibility(View.GONE);
                registTelephoneLayout.setVisibility(View.GONE);
                bankNameLayout.setVisibility(View.GONE);
                accountNumberLayout.setVisibility(View.GONE);
                break;
            case BILL_TYPE_ADD_VALUE:
                billTypeLayout.setVisibility(View.GONE);
                specialBillTip.setVisibility(View.VISIBLE);
                companyInfoLayout.setVisibility(View.VISIBLE);
                taxNoLayout.setVisibility(View.VISIBLE);
                registAddressLayout.setVisibility(View.VISIBLE);
                registTelephoneLayout.setVisibility(View.VISIBLE);
                bankNameLayout.setVisibility(View.VISIBLE);
                accountNumberLayout.setVisibility(View.VISIBLE);
                break;
            case BILL_TYPE_COMPANY:
                companyInfoLayout.setVisibility(View.VISIBLE);
                taxNoLayout.setVisibility(View.VISIBLE);
                break;
            case BILL_TYPE_PERSON:
                companyInfoLayout.setVisibility(View.GONE);
                taxNoLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 提交发票信息
     */
    private Object billInfo(ApiClient mApiClient, GpsCallback bill, String serialNo, String orderNo) throws RequestException {
        String url = null;
        url = mApiClient.getServiceUrl("setValueAddedTaxBillInfo");
        if (TextUtils.isEmpty(url)) {
            url = ApiClient.getBaseUrl() + "services/billService?wsdl";
        }
        // The bill payload is added as a single "billInfo" property. orderSn is added only when an
        // order number is present.
        ServiceRequest request = new ServiceRequest("setValueAddedTaxBillInfo");
        request.addProperty("serailNo", serialNo);
        request.addProperty("billInfo", bill);
        if (!StringUtils.isEmpty(orderNo)) {
            request.addProperty("orderSn", orderNo);
        }
        return mApiClient.callService(url, request, mApiClient.createHeader(request));
    }

    public final void showTimeoutDialog() {
        final BaseDialog dialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.bill_time_out, false);
        // The only button is a back button that pops the back stack.
        dialog.setFirstButton(R.string.common_back, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                popBackStack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * getActualMaximum follows month length and leap years, e.g. day 28 is not the last day in a
     * 29-day February, but day 29 is.
     */
    public final boolean isLastDayOfMonth(Date currentDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return day == lastDay;
    }

    public final void showTimeoutToast(int errCode) {
        // Only this one code produces the bill_time_out toast. Any other failing code shows
        // nothing here.
        if (errCode == 1004025) {
            NToast.shortToast(mContext, R.string.bill_time_out);
        }
    }

    /**
     * Request codes passed to request() and matched in doInBackground and onSuccess.
     */
    private static final int REQUEST_POST_BILL_INFO = 80001;
    private static final int REQUEST_POST_NORMAL_BILL = 80002;
    private static final int REQUEST_POST_BILL_WITH_CONTENT = 80003;
    private static final int REQUEST_POST_ADDRESS_INFO = 80004;
    private static final int REQUEST_GET_ADD_VALUE_BILL = 80005;
    private static final int REQUEST_GET_BILL = 80006;
    private static final int REQUEST_POST_GET_ADDRESS_INFO = 80008;

    /**
     * Message codes posted to messageHandler after a lookup result is stored.
     */
    private static final int MESSAGE_ADD_VALUE_BILL = 1;
    private static final int MESSAGE_NORMAL_BILL = 2;
    private static final int MESSAGE_GET_POST_ADDRESS = 3;

    // 发票类型
    private static final int BILL_TYPE_PERSON = 0;
    private static final int BILL_TYPE_COMPANY = 1;
    private static final int BILL_TYPE_ADD_VALUE = 2;
    /**
     * Kept apart from 0 to 2 because onClick's billType holds either this value or one of those
     * three.
     */
    private static final int BILL_TYPE_NORMAL = 17;

}
