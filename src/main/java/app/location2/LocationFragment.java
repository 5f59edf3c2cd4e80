/*
 * Web page fragment that feeds the device position to its page through Baidu location.
 * onActivityCreated starts a LocationClient that requests a fix every 3 seconds and hands results
 * to locationListener, which stores accepted ones in location; the page pulls that value as JSON
 * through the getLocation JavaScript bridge. onDestroy stops the client. The fragment also maps
 * the back key to web history and handles the home and exit title buttons.
 */
package app.location2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity2;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.util5.AppUtils;

import gps.GpsChecker;

import location.LocationInfo;

import core.JsonParser;

import logging.Logger2;

import http.RequestException;

public class LocationFragment extends WebViewFragment {

    /**
     * Created in onActivityCreated and set back to null in onDestroy; stays null if setup threw
     * before it was built.
     */
    public LocationClient locationClient;
    /**
     * Latest accepted fix; null until the first one arrives, then replaced by a new object on each
     * fix.
     */
    public LocationInfo location;

    public final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bd) {
            if(bd != null) {
                // Fixes that arrive after the fragment is detached are dropped.
                if (!LocationFragment.this.isAdded())
                    return;
                int code = bd.getLocType();
                // 仅处理有效的定位类型
                switch (code) {
                    // 61, 66 and 161 are BDLocation's GPS, offline and network result types; any
                    // other type leaves the previous location in place.
                    case 66:
                    case 61:
                    case 161:
                        location = new LocationInfo();
                        location.setLocationType("BD"); // 定位类型
                        location.setLat(bd.getLatitude());//latitude
                        location.setLon(bd.getLongitude());//longitude
                        location.setLocationAddress(bd.getAddrStr());//addressstr
                        location.setCity(bd.getCity());//city
                        location.setCountry(bd.getCountry());//country
                        location.setProvince(bd.getProvince());//province
                        location.setDistrict(bd.getDistrict());
                        location.setStreet(bd.getStreet());
                        location.setStreetNumber(bd.getStreetNumber());
                        break;

                }
            }
        }
    };

    @JavascriptInterface
    public String getLocation() {
        Logger2.log(LocationFragment.this.getClass().getName(), "getLocation");
        if (location != null) {
            try {

                String jsonValue = JsonParser.getInstance().toJson(location);
                Logger2.log(LocationFragment.this.getClass().getName(), jsonValue);
                return jsonValue;
            } catch (RuntimeException e) { // the JSON parser's failure (RequestException wrapped it)
                e.printStackTrace();
            }
            return "";
        } else {
           return "";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The privacy agreement is set before the client is built; any exception in this block
            // is printed, so the title menu below is still reset.
            GpsChecker.check(mContext);
            LocationClient.setAgreePrivacy(true);
            locationClient = new LocationClient(mContext.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 3000 ms between requests; setIsNeedAddress(true) is what fills the address, city and
            // street fields copied in the listener.
            option.setScanSpan(3000);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(false);
            option.setNeedDeviceDirect(false);
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(true);
            option.setIsNeedLocationDescribe(false);
            option.setIsNeedLocationPoiList(false);
            option.SetIgnoreCacheException(false);
            option.setIsNeedAltitude(false);
            // bd09ll asks for coordinates in Baidu's BD-09 latitude and longitude system.
            option.setCoorType("bd09ll");
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(locationListener);
            locationClient.start();


        } catch (Exception e) {
            e.printStackTrace();
        }
        resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }


    @Override
    public void initWebView(View view) {
        hideTitleRightPlus();
        resetRightTitleMenuVisible(false);
        super.initWebView(webView);
    }

    @Override
    public void sendDtcInfoToWeb() {
        super.sendDtcInfoToWeb();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Stops the repeated requests; nulling the field keeps a later call from stopping it
            // again.
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first; with no history left it asks the activity to
        // confirm exit, and either way the key is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getActivity() instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) getActivity();
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                baseActivity.showExitConfirm();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void rightTitleClickEvent(int position, View view) {
        if (AppUtils.isFastClick(2000))
            return;
        try {
            if (view != null) {
                // The menu id is stored as an Integer tag under view_tag_menu; both home ids go
                // home, the exit-diagnose id calls exit, and other ids do nothing.
                Object tag = view.getTag(R.id.view_tag_menu);
                if (tag instanceof Integer) {
                    int mMenuId = (int) tag;
                    switch (mMenuId) {
                        case R.attr.home_btn:
                        case R.drawable.select_right_top_btn_home:
                            gotoHomePage();
                            break;
                        case R.drawable.select_right_top_btn_exit_diag:
                            exit();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and their message logged under the "msp" tag.
            e.printStackTrace();
            Logger2.log("msp", e.getMessage());
        }
    }
}
