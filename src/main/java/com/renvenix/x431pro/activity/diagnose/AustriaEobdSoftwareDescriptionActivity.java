/*
 * Shows a fixed software description page: three info lines come from string resources, the six
 * detail lines and the detail area are hidden, and the more area is shown. Vehicle information for
 * the stored device serial number is fetched through an RxJava Observable on the io scheduler and
 * delivered to EobdSoftwareObserver on the main thread. The bottom bar always has a back button
 * and gains a buy button when the intent carries "need_buy". Bottom menu ids are matched against
 * DEFAULT_STATE for back and DEFAULT_STATE + 1 for buy.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.account2.AccountManager;
import event.EventBus;
import app.diagnose.ui2.EobdSoftwareObserver;
import app.diagnose.ui2.VehicleInfoEmitter;
import event.FileSelectedEvent;
import prefs.PreferenceHelper;
import app.remote2.DiagSoftRepository;
import app.common.toast.ToastUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Austria地区专用OBD软件详情  页面
 *
 */
public class AustriaEobdSoftwareDescriptionActivity extends BaseActivity {
    /**
     * In onBottomMenuClick this id closes the page and the next id (DEFAULT_STATE + 1) is the buy
     * action, matching the order of buttons passed to setBottomInfo.
     */
    public static final int DEFAULT_STATE = 0;

    public TextView infoText1;
    public TextView infoText2;
    public TextView infoText3;
    public TextView detailText4;
    public TextView detailText5;
    public TextView detailText6;
    public TextView detailText7;
    public TextView detailText8;
    public TextView detailText9;
    public DiagSoftRepository descriptionPresenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.software_description, R.layout.software_description_activity);

        descriptionPresenter = new DiagSoftRepository(this);
        // Only the presence of "need_buy" is checked; any non-null value adds the buy button.
        String needBuy = getIntent().getStringExtra("need_buy");
        if(needBuy != null){
            setBottomInfo(new String[]{}, R.string.back_big, R.string.buy);
        }else{
            setBottomInfo(new String[]{}, R.string.back_big);
        }
        infoText1 = findViewById(R.id.text1);
        infoText2 = findViewById(R.id.text2);
        infoText3 = findViewById(R.id.text3);
        detailText4 = findViewById(R.id.text4);
        detailText5 = findViewById(R.id.text5);
        detailText6 = findViewById(R.id.text6);
        detailText7 = findViewById(R.id.text7);
        detailText8 = findViewById(R.id.text8);
        detailText9 = findViewById(R.id.text9);
        infoText1.setText(R.string.austria_info1);
        infoText2.setText(R.string.austria_info2);
        infoText3.setText(R.string.austria_info3);

        // The detail lines and detail area start hidden so that only the three info lines and the
        // more area show.
        detailText4.setVisibility(View.GONE);
        detailText5.setVisibility(View.GONE);
        detailText6.setVisibility(View.GONE);
        detailText7.setVisibility(View.GONE);
        detailText8.setVisibility(View.GONE);
        detailText9.setVisibility(View.GONE);
        findViewById(R.id.detail_area).setVisibility(View.GONE);
        findViewById(R.id.more_area).setVisibility(View.VISIBLE);

        TextView textView = findViewById(R.id.detail_area_text);
        ImageView imageView = findViewById(R.id.detail_area_icon);
        // The serial number stored under "serialNo" is what the emitter uses to look up vehicle
        // information.
        String sn=  PreferenceHelper.getInstance(baseActivity).get("serialNo");
        // The emitter runs on the io scheduler and results are observed on the main thread, so
        // EobdSoftwareObserver receives them where views may be changed.
        io.reactivex.Observable.create(new VehicleInfoEmitter(AustriaEobdSoftwareDescriptionActivity.this,sn))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EobdSoftwareObserver(this));

    }

    @Override
    public final void onBottomMenuClick(int menu_id, View view) {
        super.onBottomMenuClick(menu_id, view);
        switch (menu_id) {
            case DEFAULT_STATE:
                finish();
                break;
            case DEFAULT_STATE + 1:
                // Normal users get a toast and the page stays open; the event is not posted.
                if (AccountManager.getInstance().isNormalUser(baseActivity)) {
                    ToastUtils.show(baseActivity, R.string.unsuppport_authority);
                    return;
                }
                // A fixed code is posted on the FileSelectedEvent bus before the page closes.
                EventBus.get(FileSelectedEvent.class).post(629143);
                finish();
                break;
            default:
                break;
        }
    }
}
