/*
 * Shows subscription actions for one chosen serial number, picked from the serials marked selected
 * in the database. Every click first needs a login and a non-empty serialNo. serialNo starts from
 * the serialNo preference, falls back to the first listed serial, and changes through the spinner
 * popup or a SerialChangeReceiver broadcast. After a change, updateSerialView and updateAdasStatus
 * redraw the label, spinner arrow and ADAS line, and loadSerialNumbers must run before them when
 * the list itself may have changed. The receiver is registered in onActivityCreated and
 * unregistered in onDestroy.
 */
package app.settings;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cardata.SerialEntry;
import app.common.LoginHelper;
import app.database.DatabaseManager;
import app.dialog.SpinnerPopup;
import app.mine.CardStatusFragment;
import app.motor.MotorActiveFragment;
import prefs.PreferenceHelper;
import app.setting.FreeUpgradeFragment;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;

/**
 * 我的订阅(订阅管理)页面
 */
public class SubscriptionFragment extends BaseFragment implements View.OnClickListener {
    public TextView serialNoText;// 序列号选择
    /**
     * Raw list holding String serials that are cast back on read. loadSerialNumbers rebuilds it,
     * and spinner positions index into it.
     */
    public ArrayList serialNos;// 关联序列号


    public RelativeLayout subscriptionLayout;// 我的订阅
    public RelativeLayout commercialLayout;// 事业版订阅
    public RelativeLayout evLayout;// 新能源订阅

    public SerialChangeReceiver serialReceiver;
    /**
     * The currently chosen serial. Null or empty means none, which blocks every action in onClick.
     */
    public String serialNo;

    public static final int DEFAULT_INDEX = 0;
    public TextView adasSubText;

    public SubscriptionFragment() {
        serialNos = new ArrayList<String>();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        return view;
    }

    @Override
    public final int getSelectItem() {
        return 79;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.manage_subscriptions);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        serialNoText = (TextView) mContentView.findViewById(R.id.tv_spinner_serialNo);
        serialNoText.setOnClickListener(this);

        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});

        RelativeLayout passLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_passenger_renewal);
        passLayout.setOnClickListener(this);

        commercialLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_commercial_renewal);
        commercialLayout.setOnClickListener(this);
        // The commercial and EV rows start hidden, and nothing in this class shows them again.
        commercialLayout.setVisibility(View.GONE);
        evLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_ev_renewal);
        evLayout.setOnClickListener(this);
        evLayout.setVisibility(View.GONE);
        RelativeLayout fixDatabaseLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_fix_database);
        fixDatabaseLayout.setOnClickListener(this);
        RelativeLayout hdfixDatabaseLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_hdfix_database);
        hdfixDatabaseLayout.setOnClickListener(this);
        // 我的订阅
        subscriptionLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_subscription_renewal);
        subscriptionLayout.setOnClickListener(this);
        RelativeLayout adasLayout = (RelativeLayout) mContentView.findViewById(R.id.ll_adas);
        ((TextView) mContentView.findViewById(R.id.tv_passenger_renewal)).setOnClickListener(this);
        ((TextView) mContentView.findViewById(R.id.tv_commercial_renewal)).setOnClickListener(this);
        ((TextView) mContentView.findViewById(R.id.tv_ev_renewal)).setOnClickListener(this);
        ((TextView) mContentView.findViewById(R.id.tv_fix_database_renewal)).setOnClickListener(this);
        ((TextView) mContentView.findViewById(R.id.tv_hdfix_database_renewal)).setOnClickListener(this);
        ((TextView) mContentView.findViewById(R.id.tv_subscription_renewal_check)).setOnClickListener(this);

        // The subscription row is hidden when AppUtils reports subscriptions disabled, though its
        // click listener stays set.
        if (!AppUtils.isSubscriptionEnabled(getActivity())) {
            subscriptionLayout.setVisibility(View.GONE);
        }

        RelativeLayout adas_layout = (RelativeLayout) mContentView.findViewById(R.id.ll_adas);
        adasSubText = (TextView) mContentView.findViewById(R.id.tv_adas_sub);

        // Order matters: the list and serialNo must be settled before the label and ADAS text are
        // drawn from them.
        loadSerialNumbers();
        updateSerialView();
        updateAdasStatus();

        // Registered on mContext with a plain action filter. The receiver refreshes this fragment
        // when that action is broadcast.
        IntentFilter filter = new IntentFilter("login_change_serialno");
        serialReceiver = new SerialChangeReceiver(this);
        mContext.registerReceiver(serialReceiver, filter);
    }

    /**
     * Rebuilds serialNos from database rows whose selected flag is set, keeping their load order,
     * then settles serialNo. A serial that is already set is kept, an empty one takes the serialNo
     * preference, and if that is also empty it takes the first listed serial.
     */
    public final void loadSerialNumbers() {
        if (serialNos == null) {
            serialNos = new ArrayList<String>();
        }
        serialNos.clear();
        DatabaseManager manager = DatabaseManager.getInstance(mContext);
        List<SerialEntry> serialEntries = manager.session.serialNumberDao.loadAll();
        for (SerialEntry serialEntry : serialEntries) {
            if (serialEntry.selected) {
                serialNos.add(serialEntry.serialNo);
            }
        }

        if (TextUtils.isEmpty(serialNo)) {
                serialNo = PreferenceHelper.getInstance(
                        mContext).getString(
                                        "serialNo");

        }
        // For example, an empty preference with rows A and B selected gives A. With no rows and no
        // preference, serialNo stays empty.
        if (TextUtils.isEmpty(serialNo) && !serialNos.isEmpty()) {
            serialNo = (String) serialNos.get(0);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // A false result from LoginHelper.requireLogin ends the click before any action.
        if (!LoginHelper.requireLogin(mContext, 1)) {// 请求登录
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Every action, including opening the spinner, needs a serial. Without one, only the
        // serial_invalid toast appears.
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.showToast(mContext, R.string.serial_invalid);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.tv_fix_database_renewal:
                // A motor serial opens MotorActiveFragment directly, and so does a motor HD
                // serial. A serial of neither kind only gets the motor_not_support warning.
                boolean fixDatabase = AppUtils.isMotorSerial(serialNo, mContext);
                if (!fixDatabase) {
                    boolean hd = AppUtils.isMotorHdSerial(serialNo, mContext);
                    if(!hd){
                        ToastUtils.showWarningToast(mContext, R.string.motor_not_support);
                    }
                    fixDatabase = hd;
                }
                if (fixDatabase) {
                    Bundle args = new Bundle();
                    args.putString("serialNumber", serialNo);
                    replaceFragment(MotorActiveFragment.class.getName(), args, 1);
                }

                break;
            case R.id.tv_hdfix_database_renewal:
                // A new HomeFragment2 bound to the host activity is used only to open the product
                // page for serialNo. The host must be a BaseActivity, or the cast throws.
                HomeFragment2 homeFragment2 = new HomeFragment2((BaseActivity) getActivity());
                homeFragment2.openProductPage(serialNo);
                break;
            case R.id.tv_subscription_renewal_check:
                replaceFragment(CardStatusFragment.class.getName(), 1);
                break;
            case R.id.tv_spinner_serialNo:
                // With no serials, no popup is shown.
                if (serialNos.size() < 1)
                    break;
                final SpinnerPopup popup = new SpinnerPopup(mContext);
                popup.listWidth = serialNoText.getWidth();
                popup.itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes serialNos as passed to the popup. Picking the current
                        // serial changes nothing, and a bad index is caught and logged.
                        if (position >= 0) {
                            try {
                                String newSerial = (String) serialNos.get(position);
                                if (!newSerial.equals(serialNo)) {
                                    serialNo = newSerial;
                                    updateSerialView();
                                    updateAdasStatus();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                };
                popup.show(serialNoText, serialNos);

                break;
            case R.id.tv_passenger_renewal:
                AppUtils.openPassengerRenewal(mContext, serialNo, false);
                break;
            case R.id.ll_passenger_renewal:
                Bundle bundle = new Bundle();
                // FreeUpgradeFragment receives a one-element list under serialList that holds the
                // current serial.
                ArrayList<String> serialList = new ArrayList<String>();
                serialList.add(serialNo);
                bundle.putSerializable("serialList", serialList);
                replaceFragment(FreeUpgradeFragment.class.getName(), bundle, 1);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 根据当前序列号更新序列号显示状态及事件处理
     */
    public final void updateSerialView() {
        // With no serial, only the serial_invalid toast is shown and the label keeps its previous
        // text.
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.showToast(mContext, R.string.serial_invalid);
        } else {
            serialNoText.setText(serialNo);

            // For example, two or more serials style the label as a spinner with a drop-down arrow
            // and keep it clickable. A single serial removes the arrow and the click listener, so
            // the label reads as plain text.
            if (serialNos.size() > 1) {
                serialNoText.setTextAppearance(mContext, AppUtils.resolveThemeAttr(mContext, R.attr.feedback_spinner));
                // 设置下拉框箭头
                Drawable drawable = getResources().getDrawable(AppUtils.resolveThemeAttr(mContext, R.attr.feedback_spinner_drop_down_arrow));
                // setCompoundDrawables draws nothing without explicit bounds, so the drawable's
                // minimum size is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                serialNoText.setCompoundDrawables(null, null, drawable, null);
                serialNoText.setOnClickListener(this);
            } else {
                serialNoText.setCompoundDrawables(null, null, null, null);
                serialNoText.setOnClickListener(null);
            }
        }
    }

    /**
     * The ADAS line is shown only when the serial's directory holds adasinfo, adasinfo_hd or both.
     * When both exist, the adas_title text and the adas_hd text, each followed by the activated
     * text, are joined with a semicolon. Any other case, including an empty serial, hides the
     * line.
     */
    public final void updateAdasStatus() {
        String result = "";
        boolean notShow = true;
        if (!TextUtils.isEmpty(serialNo)) {
            // 只需要判断文件夹下的adasinfo是否存在来判断是否开通的
            File file = new File((PathUtils.getSerialDir(mContext, serialNo) + "adasinfo").replace("//", "/"));
            StringBuilder sb = new StringBuilder();
            if (file.exists()) {
                sb.append(mContext.getString(R.string.adas_title));
                sb.append(mContext.getString(R.string.adas_active_already));
                notShow = false;
            }
            file = new File((PathUtils.getSerialDir(mContext, serialNo) + "adasinfo_hd").replace("//", "/"));
            if (file.exists()) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                sb.append(mContext.getString(R.string.adas_hd));
                sb.append(mContext.getString(R.string.adas_active_already));
                notShow = false;
            }
            if (sb.length() > 0) {
                result += sb.toString();
            }
        }
        if (!notShow) {
            adasSubText.setVisibility(View.VISIBLE);
            adasSubText.setText(result);
        } else {
            adasSubText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onActivityCreated created the
        // receiver.
        if (serialReceiver != null) mContext.unregisterReceiver(serialReceiver);
    }
}
