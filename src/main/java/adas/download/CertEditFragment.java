/*
 * Edits the stored device certificate: shows its phone or email, its area and its serial numbers,
 * and sends changes through DeviceCertFetcher off the main thread. The modify button validates the
 * visible contact field and writes it and the chosen locale into certData, then runs
 * CertCheckEmitter. LocationCheckObserver either submits request type 2 for the first serial or
 * asks the user first through LocationTipCallback, while tapping a serial submits request type 3
 * for it. A Locale arriving through the event bus listener, registered in onActivityCreated and
 * removed in onDestroyView, updates the area. Each successful response reloads certData and
 * rebuilds the views.
 */
package adas.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.DeviceCertBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.CountryLocalActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Locale;

import app.adapter2.SerialNoAdapter;
import app.cert.CertDataUtils;
import app.cert.DeviceCertFetcher;
import app.cert.OnlineCertLogic;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import eo.CertData;
import eo.DeviceCertResponse;
import event.EventBus;
import event.EventListener;
import event.FileSelectedEvent;
import location.LocationInfo;
import gps.GpsChecker;

public class CertEditFragment extends BaseFragment implements View.OnClickListener,
        EventListener {
    public RecyclerView serialList;

    public View phoneLayout;
    public View emailLayout;
    public View locationLayout;
    public TextView locationText;
    public EditText phoneEdit;
    public EditText emailEdit;
    public TextView areaText;

    public Button modifyButton;


    public static final int zeroCode = 0;

    /**
     * Area chosen for the certificate: seeded from certBean in bindViews, replaced by the area
     * event in onEvent, and copied into certData as area and language codes on modify.
     */
    public Locale locale;

    /**
     * Certificate being edited: it comes from the "data" bundle argument, is changed in place on
     * modify, and is replaced by a fresh load after each successful request.
     */
    public CertData certData;
    /**
     * Last GPS fix: it stays null until the location callback fires, and it is passed to the area
     * check.
     */
    public LocationInfo location;

    public DeviceCertBean certBean;
    /**
     * Serial numbers shown in the list; the modify path always submits the first entry, so it only
     * runs when this list is non-empty.
     */
    public List<String> snList;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // CertInfoFragment puts its loaded certificate under "data" before replacing itself with
        // this fragment.
        Bundle bundle = getBundle();
        certData = (CertData) bundle.getSerializable("data");
        // 地区选择框接口注册
        EventBus.get(FileSelectedEvent.class).register(this,
                new int[]{10066329});

        // 获取信息
        reloadCertBean();
        // reloadCertBean has already popped the back stack when the certificate has no bean, so no
        // views are bound.
        if (certBean == null) {
            return;
        }
        // Views must be bound before the location request, because its callback writes into
        // locationLayout and locationText.
        bindViews();

        GpsChecker.getInstance().requestLocation(mContext, new GpsChecker.LocationCallback() {
            @Override
            public void onLocation(LocationInfo info) {
                location = info;
                // The address row stays hidden unless the fix carries a country.
                if (!StringUtils.isNullOrEmpty(location.getCountry())) {
                    locationLayout.setVisibility(View.VISIBLE);
                    locationText.setText(location.getLocationAddress());
                }
            }

            // Without a fix, location stays null and the address row stays hidden.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Looks up the views and fills them from certBean and snList. It runs again after every
     * successful request, so each run resets locale to the bean's and installs a new adapter.
     */
    public void bindViews() {
        // 手机号
        phoneLayout = mContentView.findViewById(R.id.layout_phone);
        phoneEdit = mContentView.findViewById(R.id.et_phone);
        // 邮件
        emailLayout = mContentView.findViewById(R.id.layout_email);
        emailEdit = mContentView.findViewById(R.id.et_email);
        // 地区
        areaText = mContentView.findViewById(R.id.tv_area);
        // 更新按钮
        modifyButton = mContentView.findViewById(R.id.btn_modify);
        modifyButton.setOnClickListener(this);
        // An update needs a serial to submit, so the button starts disabled when there are none.
        if (snList == null || snList.isEmpty()) {
            modifyButton.setEnabled(false);
        }

        // 序列号
        serialList = mContentView.findViewById(R.id.rl_serialnum);

        // Both fields are filled, but only one layout stays visible below, and onClick validates
        // and saves only the visible one.
        phoneEdit.setText(certBean.getPhone());
        emailEdit.setText(certBean.getEmail());

        // 手机号与邮件只显示其一
        if (AppUtils.usePhoneNumber()) {
            emailLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        locale = certBean.getLocale();

        areaText.setText(locale.getDisplayCountry());
        areaText.setOnClickListener(this);

        SerialNoAdapter serialAdapter = new SerialNoAdapter(mContext, snList, true);
        serialAdapter.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row submits request type 3 for that serial; on success
                // submitSerialChange removes it from snList before the list is rebuilt.
                final String selectedSerialNo = snList.get(position);
                submitSerialChange(selectedSerialNo, certData, 3);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        };
        serialList.setAdapter(serialAdapter);
        serialList.setLayoutManager(new LinearLayoutManager(mContext));

        locationLayout = mContentView.findViewById(R.id.layout_location);
        locationText = mContentView.findViewById(R.id.tv_location);
    }

    /**
     * Sends one certificate request for the given serial on the io scheduler and handles the
     * response on the main thread. Callers on the modify path have already shown the loading
     * dialog, which is why the offline branch also dismisses it.
     */
    public void submitSerialChange(final String selectedSerialNo, final CertData certData,
                                   final int reqType) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showShort(mContext, R.string.network);
            LoadingDialog.dismissCurrent(mContext);
            return;
        }

        LoadingDialog.showLoading(mContext);
        OnlineCertLogic.getInstance();
        final DeviceCertFetcher inc = new DeviceCertFetcher(certData, selectedSerialNo, reqType);
        io.reactivex.Observable.create(inc)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<DeviceCertResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The result may arrive after the fragment is detached; UI work is then
                        // skipped, and the loading dialog is left as it is.
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtils.showShort(mContext, R.string.trail_failure);
                        LoadingDialog.dismissCurrent(mContext);
                    }

                    @Override
                    public void onNext(DeviceCertResponse resp) {
                        if (!isAdded()) {
                            return;
                        }
                        LoadingDialog.dismissCurrent(mContext);
                        if (resp != null && resp.isSuccess()) {
                            ToastUtils.showShort(mContext, R.string.onlineprograming_tip_opertionsuccess);
                            // Merges the returned data into the current certData before the stored
                            // copy is reloaded below.
                            CertDataUtils.updateCert(certData, resp.getData());
                            // Only request type 3 drops the serial from the local list; other
                            // types keep the list as it is.
                            if (3 == reqType) {
                                snList.remove(selectedSerialNo);
                            }
                            // The stored certificate is reloaded rather than reused.
                            // reloadCertBean then pops back if the certificate has no bean;
                            // otherwise the screen is rebuilt from it.
                            CertEditFragment.this.certData = CertDataUtils.loadCertData();
                            reloadCertBean();
                            if (certBean != null) {
                                bindViews();
                            }
                        } else {
                            // A null response only dismisses the dialog and shows no message; a
                            // failed one shows the server's unified state message.
                            if (resp != null) {
                                ToastUtils.showText(mContext, resp.getUnifiedStateMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_cert_edit, container,
                false);
        return view;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify:
                // With no serials there is nothing to submit, so only a toast is shown.
                if (snList != null && !snList.isEmpty()) {
                    // Only the visible contact field is checked and saved; an empty or invalid
                    // value stops the update before anything is sent.
                    if (phoneLayout.getVisibility() == View.VISIBLE) {
                        // 校验电话号码
                        String phoneStr = phoneEdit.getText().toString();
                        if (TextUtils.isEmpty(phoneStr)) {
                            ToastUtils.showShort(mContext, R.string.mine_et_mobile_phone_Prompt);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!StringUtils.isValidPhone(phoneStr)) {
                            ToastUtils.showShort(mContext, R.string.mine_bind_phone_error);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        // certData is changed in place, so a value written here stays even if a
                        // later check fails and returns.
                        certData.setPhone(phoneStr);
                    }

                    if (emailLayout.getVisibility() == View.VISIBLE) {
                        // 校验Email
                        String emailStr = emailEdit.getText().toString();
                        if (TextUtils.isEmpty(emailStr)) {
                            ToastUtils.showShort(mContext, R.string.mine_et_email_prompt);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!StringUtils.isValidEmail(emailStr)) {
                            ToastUtils.showShort(mContext, R.string.mine_bind_email_error);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        certData.setEmail(emailStr);
                    }

                    // 地区和语言
                    if (locale != null) {
                        // Area and language come from the same Locale; for example, a Locale with
                        // country "DE" and language "de" sets area code DE and language code de.
                        certData.setAreaCode(locale.getCountry());
                        certData.setLanCode(locale.getLanguage());
                    }

                    // The dialog stays up through the area check; submitSerialChange or the tip
                    // dialog's cancel dismisses it.
                    LoadingDialog.showLoading(mContext);
                    // 检测地区
                    CertCheckEmitter emitter = new CertCheckEmitter(this);
                    // The check runs on the io scheduler, and its result reaches
                    // LocationCheckObserver on the main thread.
                    io.reactivex.Observable.create(emitter)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new LocationCheckObserver(this));
                } else {
                    ToastUtils.showShort(mContext, R.string.connector_product_notexists);
                }

                break;

            case R.id.tv_area:
                // Passes the current country code as the "area_code" extra.
                Intent intent = new Intent(mContext, CountryLocalActivity.class);
                intent.putExtra("area_code", locale.getCountry());
                mContext.startActivity(intent);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void rightTitleClickEvent(int menuSelectId, View v) {
        if (v == null) {
            return;
        }
        try {
            Object tmp;
            if ((tmp = v.getTag(R.id.view_tag_menu)) != null
                    && tmp instanceof Integer) {
                int menuCode = ((Integer) tmp).intValue();
                if (menuCode == R.drawable.select_right_top_btn_home) {
                    gotoHomePage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Removes the listener registered in onActivityCreated so events stop reaching this
        // fragment once its view is gone.
        EventBus.get(FileSelectedEvent.class).unregister(this);
        super.onDestroyView();
    }

    /**
     * Pulls the bean from certData, which must be non-null. With no bean it pops the back stack
     * and leaves certBean null so that callers skip binding; snList then keeps its previous value.
     */
    public void reloadCertBean() {
        certBean = certData.getDeviceCertBean();
        if (certBean == null) {
            popBackStack();
            return;
        }

        snList = certBean.getSnList();
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.cert_manager);
    }

    @Override
    public int getSelectItem() {
        return 0x6f;
    }

    @Override
    public void onEvent(Object sender, int id, Object... param) {
        // Event id 10066329 carries a Locale as its first parameter. That Locale replaces locale,
        // and the label is updated only when the country has a display name; the new locale is
        // what onClick writes into certData.
        switch (id) {
            // 地区回调
            case 10066329:
                if (param != null) {
                    locale = (Locale) param[0];
                    if (!TextUtils.isEmpty(locale.getDisplayCountry()))
                        areaText.setText(locale.getDisplayCountry());
                }
                break;
        }
    }
}
