/*
 * Shows a software description screen whose bottom bar offers back alone, or back plus buy when
 * the launching intent carries a "need_buy" extra. On creation it reads the stored serial number
 * and wraps a SoftStateSource for it in an RxJava Observable. The work runs on the io scheduler,
 * and results reach an EuObfcmSoftwareObserver bound to this activity on the main thread. Bottom
 * index 0 closes the screen; index 1 either refuses normal users or posts a FileSelectedEvent and
 * closes.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.account2.AccountManager;
import app.diagnose.ui2.EuObfcmSoftwareObserver;
import app.diagnose.ui2.SoftStateSource;
import app.remote2.DiagSoftRepository;

import event.FileSelectedEvent;

import event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import prefs.PreferenceHelper;

import io.reactivex.Observable;

import app.common.toast.ToastUtils;

import io.reactivex.schedulers.Schedulers;

public class EuObfcmSoftwareDescriptionActivity extends BaseActivity {
    public DiagSoftRepository presenter;
    public static final int defaultMode = 0x00;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.software_description, R.layout.activity_software_description_euobfcm);
        presenter = new DiagSoftRepository(this);

        // Only the presence of the extra is tested and its value is never read, so even an empty
        // string adds the buy button.
        if (getIntent().getStringExtra("need_buy") != null) {
            setBottomInfo(new String[]{}, R.string.back_big, R.string.buy);
        } else {
            setBottomInfo(new String[]{}, R.string.back_big);
        }

        String serialNo = PreferenceHelper.getInstance(baseActivity).getString("serialNo");
        SoftStateSource softStateSource = new SoftStateSource(this, serialNo);

        // subscribeOn keeps the source's work off the UI thread, and observeOn lets the observer
        // update views.
        io.reactivex.Observable.create(softStateSource)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EuObfcmSoftwareObserver(this));
    }

    @Override
    public final void onBottomMenuClick(int index, View view) {
        super.onBottomMenuClick(index, view);
        switch (index) {
            case defaultMode:
                finish();
                break;
            // This index exists only when the buy button was added in onCreate.
            case 0x01:
                // For a normal user, break skips finish(), so the screen stays open after the
                // toast.
                if (AccountManager.getInstance().isNormalUser(baseActivity)) {
                    ToastUtils.show(baseActivity, R.string.unsuppport_authority);
                    break;
                }
                // Posting happens before finish(), so listeners receive the event while this
                // screen still exists.
                EventBus.get(FileSelectedEvent.class).post(10066324);
                finish();
                break;
        }
    }
}
