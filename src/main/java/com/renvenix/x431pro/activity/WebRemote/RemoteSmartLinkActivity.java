/*
 * Screen offering smart-link diagnosis, remote diagnosis, requesting remote help and helping
 * others remotely, plus two optional guide links. On creation it wires the click handlers, takes
 * the shared WebRemoteManager and starts background task 10001. That task posts the stored serial
 * number and user id with a signature and parses a RemoteCountResponse; onSuccess then opens the
 * operation guide when both remote counts are "0". Background images and label alignment follow
 * the window width percent, refreshed on resume and on split-size changes. Back pops the fragment
 * back stack or exits, and the title's home button returns home.
 */
package com.renvenix.x431pro.activity.WebRemote;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.p0_2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;

import db.config.ConfigDbManager;
import core.JsonParser;

import display.DensityUtils;

import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;

import java.util.HashMap;
import java.util.Objects;

import logging.Logger2;

import obd.report.RemoteCountModel;
import obd.report.RemoteCountResponse;

import app.diagnose4.ExitNavigator;

import app.util5.NetworkUtils;

import prefs.PreferenceHelper;
import config.AppConstants;

import app.common.toast.SignUtils;

import app.smartlink.SmartLinkLogic;

import app.util5.AppUtils;

import app.listener.WebRemoteManager;

public class RemoteSmartLinkActivity extends BaseActivity
{
    /**
     * Taken once in onCreate and used by the assistance buttons in onClick.
     */
    public WebRemoteManager remoteAssistManager;

    /**
     * Their backgrounds are replaced by refreshBackgroundLayout whenever the window width changes.
     */
    public ImageView       bgImage1;
    public ImageView       bgImage2;

    public TextView        technician1Text;
    public TextView        technician2Text;
    public TextView        guide1Text;
    public TextView        guide2Text;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // HD Pro devices get their own layout; both layouts must define every view id looked up
        // below, or the casts and setters below fail.
        setContentView(GDApplication.isHdPro ? R.layout.remote_smartlink_layout_hdpro : R.layout.remote_smartlink_layout);

        setTitle(R.string.remote_dialog_title);

        // Only one right menu is set, so it arrives as position 0 in onTitleRightMenuClick.
        setTitleRightMenus(R.drawable.select_right_top_btn_home);
        technician1Text = findViewById(R.id.technician1);
        technician2Text = findViewById(R.id.technician2);

        ((RelativeLayout) findViewById(R.id.smartlink_area)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.remote_diag_area)).setOnClickListener(this);
        ((Button) findViewById(R.id.request_remote_assistance)).setOnClickListener(this);
        ((Button) findViewById(R.id.assist_others_remotely)).setOnClickListener(this);

        remoteAssistManager = WebRemoteManager.getInstance(this);

        bgImage1 = findViewById(R.id.remote_smartlink_bg1);
        bgImage2 = findViewById(R.id.remote_smartlink_bg2);
        guide1Text = findViewById(R.id.remote_guide1);
        guide2Text = findViewById(R.id.remote_guide2);
        guide1Text.setOnClickListener(this);
        guide2Text.setOnClickListener(this);
        // The guide links stay clickable in code but are only shown when the app setting allows
        // them.
        if (AppUtils.isRemoteGuideVisible())
        {
            guide1Text.setVisibility(View.VISIBLE);
            guide2Text.setVisibility(View.VISIBLE);
        }
        else
        {
            guide1Text.setVisibility(View.GONE);
            guide2Text.setVisibility(View.GONE);
        }

        // Runs doInBackground off the UI thread; its return value is handed to onSuccess, or
        // onFailure on error.
        request(10001, true);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Done on every resume, not just once, because the window size may have changed while the
        // screen was hidden.
        refreshBackgroundLayout();
    }

    @Override
    public final void onSplitSizeChanged(int currentSize, int totalSize)
    {
        refreshBackgroundLayout();
    };

    /**
     * Assumes onCreate has already found the views. A width of 100 centres the labels and clears
     * their padding, choosing the HD Pro, throttle or default images in that order of priority.
     * Widths 50 and 67 right-align the labels with 10 dp right padding and always use the default
     * images. Width 33 does the same with the narrow images. Any other percent leaves the views as
     * they were.
     */
    public final void refreshBackgroundLayout()
    {
        switch (getWindowPercent())
        {
            case 100:
                technician1Text.setGravity(Gravity.CENTER_HORIZONTAL);

                technician1Text.setPadding(0, 0, 0, 0);
                technician2Text.setGravity(Gravity.CENTER_HORIZONTAL);
                technician2Text.setPadding(0, 0, 0, 0);
                if(GDApplication.isHdPro) {
                    bgImage1.setBackgroundResource(R.drawable.remote_smartlink_hdpro_bg1);
                    bgImage2.setBackgroundResource(R.drawable.remote_smartlink_hdpro_bg2);
                }else if(GDApplication.isThrottle){
                    bgImage1.setBackgroundResource(R.drawable.remote_smartlink_bg1_throttle);
                    bgImage2.setBackgroundResource(R.drawable.remote_smartlink_bg2_throttle);
                }else {
                    bgImage1.setBackgroundResource(R.drawable.remote_smartlink_bg1);
                    bgImage2.setBackgroundResource(R.drawable.remote_smartlink_bg2);
                }
                break;
            case 50:
            case 67:
                technician1Text.setGravity(Gravity.RIGHT);
                technician1Text.setPadding(0, 0, DensityUtils.dip2px(10.0F), 0);
                technician2Text.setGravity(Gravity.RIGHT);
                technician2Text.setPadding(0, 0, DensityUtils.dip2px(10.0F), 0);
                bgImage1.setBackgroundResource(R.drawable.remote_smartlink_bg1);
                bgImage2.setBackgroundResource(R.drawable.remote_smartlink_bg2);
                break;
            case 33:
                technician1Text.setGravity(Gravity.RIGHT);
                technician1Text.setPadding(0, 0, DensityUtils.dip2px(10.0F), 0);
                technician2Text.setGravity(Gravity.RIGHT);
                technician2Text.setPadding(0, 0, DensityUtils.dip2px(10.0F), 0);
                bgImage1.setBackgroundResource(R.drawable.remote_smartlink_bg1_33);
                bgImage2.setBackgroundResource(R.drawable.remote_smartlink_bg2_33);
                break;
        }
    }

    @Override
    public final Object doInBackground(int taskID) throws RequestException
    {
        // Any other task id falls through and returns null.
        if (taskID == 10001)
        {
            String serialNo = PreferenceHelper.getInstance(baseActivity).getString("serialNo");
            BaseActivity activity = baseActivity;
            HttpInitializer.init(activity);
            HttpClient2 httpClient = HttpClient2.getInstance(activity);
            // Throws NullPointerException before any request is sent if either instance is null.
            Objects.requireNonNull(JsonParser.getInstance());
            Objects.requireNonNull(ConfigDbManager.getInstance(activity));
            NetworkUtils.prepare(activity);
            String url = NetworkUtils.getUrl(activity, "getRemoteCountBySn",
                    "https://api.example/Home/HttApi/getRemoteCountBySn");
            String userId = PreferenceHelper.getInstance(activity).getString("user_id");
            // The map and the signature seed are built separately, so a parameter added to one is
            // not reflected in the other.
            HashMap map = p0_2.hashMapOf("serial_number", serialNo, "user_id", userId);
            String appId = AppConstants.APP_ID;
            map.put("app_id", "YOUR_APP_ID");
            // The signature seed lists the request parameters in order
            StringBuilder builder = new StringBuilder();
            // For serial "ABC" and user "7" the seed reads
            // app_id=YOUR_APP_ID&serial_number=ABC&user_id=7.
            builder.append("app_id=");
            builder.append("YOUR_APP_ID");
            h0_2.appendAll(builder, "&serial_number=", serialNo, "&user_id=", userId);
            Logger2.debug("RemoteCount", b0_2.builderOf("getRemoteCount.seed=").append(builder.toString()).toString());
            // The signature is computed over the seed with the login sign key and sent as an extra
            // "sign" field.
            map.put("sign", SignUtils.sign(builder.toString(), LoginHelper.getSignKey()));
            try
            {
                String json = httpClient.post(url, new RequestParams(map));
                Logger2.debug("RemoteCount", "getRemoteCount.json=" + json);
                // An empty body, like a caught RequestException, ends in the null return below.
                if (!TextUtils.isEmpty(json))
                {
                    return (RemoteCountResponse) JsonParser.getInstance().fromJson(json, RemoteCountResponse.class);
                }
            }
            catch (RequestException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Failures of the count request are ignored and the screen stays as it is.
     */
    @Override
    public final void onFailure(int taskID, int errorCode, Object result)
    {
    }

    @Override
    public final void onSuccess(int taskID, Object result)
    {
        if (taskID == 10001)
        {
            if (null != result)
            {
                RemoteCountResponse response = (RemoteCountResponse) result;
                if (response.isSuccess())
                {
                    RemoteCountModel model = response.getData();
                    if (model != null)
                    {
						// The counts are compared as strings, so only an exact "0" for both
						// qualifies; for example common "0" and smartlink "3" opens nothing.
						if (model.getCommon_remote_count().equals("0") && model.getSmartlink_remote_count().equals("0"))
                        {
                            NormalWebActivity.startWebPageCompat(this,
                                    "https://guide.example/activity/zhiyin/index.html",
                                    getString(R.string.remote_operation_guide));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // When the fragment back stack reported by J() has entries, back is passed to X() instead
        // of leaving. Otherwise back exits the activity through ExitNavigator and is reported as
        // handled; other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK)
        {
            return super.onKeyDown(keyCode, event);
        }
        // A back event that is not ACTION_DOWN skips the pop and reaches the exit path below.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                && getSupportFragmentManager().getBackStackEntryCount() > 0)
        {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        ExitNavigator.exitActivity(this, ExitNavigator.exitMode);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // The base class handles the click first, and the click is reported to the analytics
        // helper after the action runs.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.smartlink_area:
                new SmartLinkLogic(this).startDiagnose();
                break;
            case R.id.remote_diag_area:
                new HomeFragment2(this).openRemoteDiagnose();
                break;
            case R.id.request_remote_assistance:
                remoteAssistManager
                        .startRequest(false, false, null, "", false);
                break;
            case R.id.assist_others_remotely:
                remoteAssistManager.openWebRemoteChat("");
                break;
            // The first guide link opens the guide page with type 2, and the second link opens it
            // with type 1.
            case R.id.remote_guide1:
                NormalWebActivity.startWebPageCompat(this,
                        "https://guide.example/activity/zhiyin/index.html?type=2",
                        getString(R.string.remote_operation_guide));
                break;
            case R.id.remote_guide2:
                NormalWebActivity.startWebPageCompat(this,
                        "https://guide.example/activity/zhiyin/index.html?type=1",
                        getString(R.string.remote_operation_guide));
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onTitleRightMenuClick(int position, View view)
    {
        super.onTitleRightMenuClick(position, view);
        switch (position)
        {
            case 0:
                // When this activity runs inside MainActivity, MainActivity handles the move home;
                // otherwise the base class goHome is used.
                if (getParent() instanceof MainActivity)
                {
                    ((MainActivity) getParent()).backToHome();
                }
                else
                {
                    goHome();
                }
                break;
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

}
