/*
 * A dialog that cannot be cancelled and collects a phone number (China version) or an email
 * address (other versions), plus an area, for device certification, prefilled from stored
 * CertData. A two-page pager with swiping turned off holds the input form and a description page,
 * and buttons move between the pages. When onEvent receives the country event 10066329, it
 * replaces the locale and the area text. Save checks the one visible contact field and copies it
 * and the locale into a newly loaded CertData. It then runs ValidationTask on an IO thread, and
 * ResponseObserver gets the result on the main thread. A location request started in the
 * constructor shows a location row when it returns a country.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.mine.CountryLocalActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.FlexViewPager;

import java.util.ArrayList;
import java.util.Locale;

import eo.CertData;
import app.cert.CertDataUtils;
import gps.GpsChecker;
import event.FileSelectedEvent;
import event.EventBus;
import event.EventListener;
import location.LocationInfo;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import app.common.toast.ToastUtils;
import app.report8.ReportPagerAdapter;

public final class DeviceCertDialog extends BaseDialog implements EventListener {
    public Context context;
    public View rootView = null;

    public TextView phoneTitle;
    public TextView emailTitle;
    public ClearEditText phoneInput;
    public ClearEditText emailInput;
    public TextView areaText;
    public View locationLayout;
    public TextView locationText;
    public FlexViewPager viewPager;
    public Locale locale;

    /**
     * The pages behind the pager: index 0 is the input form and index 1 is the description, and
     * the setCurrentItem calls in onClick depend on this order.
     */
    public ArrayList<View> pages;
    /**
     * The last result of the location request; it stays null until the callback runs.
     */
    public LocationInfo locationInfo;
    /**
     * Counts title taps that AppUtils.isClickWithinInterval(1000) reports as quick; a slow tap
     * resets it to 0.
     */
    public int clickCount = 0;

    public DeviceCertDialog(Context context) {
        super(context);
        this.context = context;
        this.setTitle(R.string.complete_user_info_title);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        rootView = inflater.inflate(R.layout.layout_dialog_device_cert, null);
        viewPager = rootView.findViewById(R.id.viewPager);
        // With swiping off, pages change only through the detail and confirm buttons.
        viewPager.setScrollable(false);

        pages = new ArrayList<>();
        // Inflated against the pager so the pager supplies the layout params, but not attached
        // here.
        View inputPage = inflater.inflate(R.layout.layout_input_cert_info, viewPager, false);
        pages.add(inputPage);
        View descriptionPage = inflater.inflate(R.layout.layout_device_cert_des, viewPager, false);
        pages.add(descriptionPage);

        ReportPagerAdapter reportPagerAdapter = new ReportPagerAdapter(pages);
        viewPager.setAdapter(reportPagerAdapter);
        viewPager.setCurrentItem(0);

        phoneTitle = inputPage.findViewById(R.id.tv_phone_title);
        phoneInput = inputPage.findViewById(R.id.et_phone);
        emailTitle = inputPage.findViewById(R.id.tv_email_title);
        emailInput = inputPage.findViewById(R.id.et_email);
        areaText = inputPage.findViewById(R.id.tv_area);

        // Fields are prefilled from saved cert data; an empty stored value leaves the field
        // untouched.
        CertData certData = CertDataUtils.loadCertData();
        if(!TextUtils.isEmpty(certData.getPhone())){
            phoneInput.setText(certData.getPhone());
        }
        if(!TextUtils.isEmpty(certData.getEmail())){
            emailInput.setText(certData.getEmail());
        }

        // Only one contact field is shown, and save checks only the visible one, so the China
        // version never asks for an email.
        if(AppUtils.isChinaVersion()){
            emailTitle.setVisibility(View.GONE);
            emailInput.setVisibility(View.GONE);
        }else {
            phoneTitle.setVisibility(View.GONE);
            phoneInput.setVisibility(View.GONE);
        }

        // getLocale must return non-null here, because getDisplayCountry is called on it at once.
        locale = certData.getLocale();
        if(!TextUtils.isEmpty(locale.getDisplayCountry())){
            areaText.setText(locale.getDisplayCountry());
        }
        areaText.setOnClickListener(this);
        TextView detailBtn = inputPage.findViewById(R.id.btn_cert_detail);
        detailBtn.setOnClickListener(this);
        TextView saveBtn = inputPage.findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);

        locationLayout = inputPage.findViewById(R.id.layout_location);
        locationText = inputPage.findViewById(R.id.tv_location);

        TextView btnConfirm = descriptionPage.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        // Neither Back nor a touch outside closes the dialog; inside this class, the only way to
        // close it is the four-tap title sequence below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Uses the same event id that onEvent checks for, so country choices reach this dialog.
        EventBus.get(FileSelectedEvent.class).register(this, new int[]{10066329});
        // The location request is asynchronous. The row is shown only when a country comes back,
        // and errors are ignored, so the row stays hidden.
        GpsChecker.getInstance().requestLocation(this.context, new GpsChecker.LocationCallback() {
            @Override
            public void onLocationResult(LocationInfo locationInfo) {
                DeviceCertDialog.this.locationInfo = locationInfo;
                if (!StringUtils.isEmpty(locationInfo.getCountry())) {
                    locationLayout.setVisibility(View.VISIBLE);
                    locationText.setText(locationInfo.getLocationAddress());

                }
            }

            @Override
            public void onLocationError() {

            }
        });

        // Four quick taps on the title close the dialog
        this.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four calls in a row reported as quick raise the counter from 0 to 4. For
                // example, the taps slow, quick, quick, quick, quick close the dialog on the fifth
                // tap.
                if(AppUtils.isClickWithinInterval(1000)){
                    clickCount ++;
                }else{
                    clickCount = 0;
                }
                if(clickCount >= 4){
                    DeviceCertDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public View getCustomView() {
        return rootView;
    }

    /**
     * One handler serves the area, detail, save and confirm buttons, and a fast repeated click is
     * dropped before dispatch.
     */
    @Override
    public void onClick(View view) {
        if(AppUtils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.tv_area:
                Intent intent = new Intent(context, CountryLocalActivity.class);
                intent.putExtra("area_code", locale.getCountry());
                context.startActivity(intent);
                break;
            case R.id.btn_cert_detail:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_save:
                // The values are set on a newly loaded CertData that only ResponseObserver
                // receives; this method stores nothing itself.
                CertData certData = CertDataUtils.loadCertData();
                // resId holds the message of the first failed check, and 0 means every check
                // passed. Each later check runs only while resId is still 0, so an empty phone
                // shows the phone prompt and skips the email and locale steps.
                int resId = 0;
                if (phoneInput.getVisibility() == View.VISIBLE) {
                    String phone = phoneInput.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        resId = R.string.mine_et_mobile_phone_Prompt;
                    }else if (!StringUtils.isValidPhone(phone)) {
                        resId = R.string.mine_bind_phone_error;
                    }else {
                        certData.setPhone(phone);
                    }
                }if(resId == 0 && emailInput.getVisibility() == View.VISIBLE){
                    String email = emailInput.getText().toString();
                    if (TextUtils.isEmpty(email)) {
                        resId = R.string.mine_et_email_prompt;
                    }else if (!StringUtils.isValidEmail(email)) {
                        resId = R.string.mine_bind_email_error;
                    }else {
                        certData.setEmail(email);
                    }
                }if(resId == 0 && locale != null){
                    certData.setAreaCode(locale.getCountry());
                    certData.setLanCode(locale.getLanguage());
                }
                if(resId != 0){
                    ToastUtils.show(context, resId);
                    return;
                }
                // The network check comes after validation, so input errors are reported first
                // even offline.
                if(!NetworkUtils.isNetworkAvailable(context)){
                    ToastUtils.show(context, R.string.network);
                    return;
                }
                LoadingDialog.showLoading(context);
                // ValidationTask runs on the IO scheduler, and ResponseObserver gets its result on
                // the main thread together with the edited certData and this dialog.
                io.reactivex.Observable.create(new ValidationTask(this))
                        .subscribeOn (io.reactivex.schedulers.Schedulers.io())
                        .observeOn (io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe (new ResponseObserver(this, certData));
                break;
            case R.id.btn_confirm:
                // Returns from the description page to the input form.
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only on event 10066329 with non-null data, and eventData[0] must be a Locale or the
     * cast throws. The locale is replaced in every such case, while the area text changes only
     * when the display country is not empty.
     */
    @Override
    public void onEvent(Object sender, int eventId, Object... eventData) {
        if(eventId == 10066329 && eventData != null){
            locale = (Locale) eventData[0];
            if(!TextUtils.isEmpty(locale.getDisplayCountry())){
                areaText.setText(locale.getDisplayCountry());
            }
        }
    }

}
