/*
 * Read-only certificate page. On every resume it looks up its views and loads the stored
 * certificate through CertDataUtils.loadCertData. It then shows either the empty layout or the
 * certificate details with its serial numbers, so changes made in CertEditFragment appear on
 * return. The edit button hands the loaded certData to CertEditFragment under "data", and the
 * other button starts the diagnose check in HomeFragment2.
 */
package adas.download;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.DeviceCertBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Locale;

import app.adapter2.SerialNoAdapter;
import app.cert.CertDataUtils;
import app.util5.AppUtils;
import eo.CertData;

/**
 * 证书首页
 * ClassName: CertInfoFragment
 */
public class CertInfoFragment extends BaseFragment implements View.OnClickListener {
    public TextView certIdText;
    public View phoneLayout;
    public TextView phoneText;
    public View emailLayout;
    public TextView emailText;
    public TextView areaText;
    public TextView expiredText;

    public RecyclerView serialList;

    public View emptyLayout;
    public View certLayout;

    public CertData certData;
    public DeviceCertBean certBean;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The home button is added to the title bar only when mrAdaptation is off;
        // rightTitleClickEvent handles its tag.
        if (!GDApplication.mrAdaptation) {
            int rightmenu[] = new int[1];
            rightmenu[0] = R.drawable.select_right_top_btn_home;
            resetTitleRightMenu(rightmenu);
        }

        // Views are looked up and filled on each resume, which refreshes the page after returning
        // from the edit screen.
        certLayout = mContentView.findViewById(R.id.layout_cert);

        emptyLayout = mContentView.findViewById(R.id.layout_empty);
        certIdText = (TextView) mContentView.findViewById(R.id.tv_cert_id);
        // 手机号
        phoneLayout = mContentView.findViewById(R.id.layout_phone);
        phoneText = (TextView) mContentView.findViewById(R.id.tv_phone);
        // 邮件
        emailLayout = mContentView.findViewById(R.id.layout_email);
        emailText = (TextView) mContentView.findViewById(R.id.tv_email);
        // 地区
        areaText = (TextView) mContentView.findViewById(R.id.tv_area);

        expiredText = (TextView) mContentView
                .findViewById(R.id.tv_expired_time);

        Button editBtn = (Button) mContentView.findViewById(R.id.btn_cert_edit);
        editBtn.setOnClickListener(this);

        // 序列号
        serialList = (RecyclerView) mContentView
                .findViewById(R.id.rl_serialnum);
        Button addBtn = (Button) mContentView.findViewById(R.id.btn_cert);
        addBtn.setOnClickListener(this);

        certData = CertDataUtils.loadCertData();

        // Without a bean only the empty layout is shown, and certBean keeps its previous value.
        if (certData.getDeviceCertBean() == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            certLayout.setVisibility(View.GONE);
            return;
        }
        certBean = certData.getDeviceCertBean();

        emptyLayout.setVisibility(View.GONE);
        certLayout.setVisibility(View.VISIBLE);

        certIdText.setText(certBean.getCertId());
        // Both texts are set, but only the phone row or the email row stays visible.
        phoneText.setText(certBean.getPhone());
        emailText.setText(certBean.getEmail());

        // 手机号与邮件只显示其一
        if (AppUtils.usePhoneNumber()) {
            emailLayout.setVisibility(View.GONE);
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        // The area label is the bean Locale's display country, in the default display locale.
        Locale locale = certBean.getLocale();
        areaText.setText(locale.getDisplayCountry());
        expiredText.setText(certBean.getExpireTime());

        List<String> snList = certBean.getSnList();
        // Unlike on the edit screen, no item click listener is set here.
        SerialNoAdapter serialAdapter = new SerialNoAdapter(mContext, snList, false);
        serialList.setAdapter(serialAdapter);
        serialList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_cert_info, container,
                false);
        return view;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cert:
                // The activity is finished only when checkAndStartDiagnose returns 160 and the
                // activity has no parent activity; HomeFragment2.sInstance must be set.
                if (160 == HomeFragment2.sInstance.checkAndStartDiagnose(false, 0)) {
                    if (getActivity().getParent() == null) {
                        getActivity().finish();
                    }
                }
                break;

            case R.id.btn_cert_edit:
                // certData goes into the "data" bundle that CertEditFragment reads in
                // onActivityCreated; it is the copy loaded on the last resume.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", certData);
                replaceFragment(CertEditFragment.class.getName(), bundle);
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
                switch (menuCode) {
                    case R.drawable.select_right_top_btn_home:
                        gotoHomePage();
                        break;

                    case R.drawable.select_right_top_btn_exit_diag:
                        getActivity().finish();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.cert_manager);
    }

    @Override
    public int getSelectItem() {
        return 0x6f;
    }
}
