/*
 * An address picker that fills one shared set of fields (province, city, district, street text and
 * selected coordinates) from three sources: a one-shot device location fix, a reverse geocode of
 * the map centre after the user drags the map, and a tap on a keyword search result. The map SDK
 * delivers each result asynchronously to a listener in this class or an inner class, and each one
 * overwrites the same fields and address views. The confirm buttons copy whatever those fields
 * hold at that moment into a ShopInfo, return it as the activity result and finish. Location
 * tracking starts only after the map reports it has loaded, and onDestroy releases the map view,
 * location client, geocoder and search objects.
 */
package com.renvenix.x431pro.activity.setting;

import app.util5.NetworkUtils;
import app.common.ThemeUtils;
import app.util2.LocaleUtils;
import app.util5.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import gps.GpsChecker;

import device.DeviceUtils;

import events.EventBus;
import events.EventData;

import java.util.ArrayList;
import java.util.List;

import remote.ShopInfo;

/**
 * Public fields hold state shared between the click handler, the map callbacks, the location
 * receiver and the adapter's row clicks; whichever source reported last decides what is returned.
 */
public class SeleteAddressActivity extends Activity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, View.OnClickListener {
    /**
     * Starting city for keyword searches until a location fix, reverse geocode or result tap
     * replaces it.
     */
    public String city = "北京";
    public String province = "";
    public String district = "";
    public MapView mapView;
    public GeoCoder geoCoder;
    public TextView addressText;
    public LatLng selectedLatLng;
    public PoiSearch poiSearch;
    public EditText searchEdit;
    public EditText addressEdit;
    public ListView poiListView;
    public BaiduMap baiduMap;
    public RelativeLayout bottomLayout;
    public Point centerPoint;
    public Point markerScreenPoint;
    public Marker locationMarker;
    /**
     * Set by the map touch listener and cleared after every finished map move, so only user drags
     * trigger a reverse geocode.
     */
    public boolean mapTouched;
    public LocationClient locationClient;
    public LinearLayout listLayout;
    public String streetAddress = "";

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // R.id.cancel also lands here, matches neither branch and reaches the finish() call at the
        // end with no result set.
        int i = v.getId();
        if (i == R.id.sure) {
            final ShopInfo shopinfo = new ShopInfo();
            shopinfo.setCity(StringUtils.isEmpty(city) ? "" : this.city);
            shopinfo.setProvince(StringUtils.isEmpty(province) ? "" : this.province);
            shopinfo.setDistrict(StringUtils.isEmpty(district) ? "" : this.district);
            // A region value that was null and got joined into the street text shows up as the
            // substring "null"; any such text blanks the whole street address.
            if (streetAddress != null && streetAddress.contains("null")) {
                streetAddress = "";
            }
            shopinfo.setCompany_address(StringUtils.isEmpty(streetAddress) ? "" : this.streetAddress);
            if (selectedLatLng != null) {
                shopinfo.setLat("" + selectedLatLng.latitude);
                shopinfo.setLon("" + selectedLatLng.longitude);
            }
            Intent intent = new Intent();
            intent.putExtra("data", shopinfo);
            setResult(RESULT_OK, intent);
        } else if (i == R.id.sure_btom) {
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setCity(StringUtils.isEmpty(city) ? "" : this.city);
            shopInfo.setProvince(StringUtils.isEmpty(province) ? "" : this.province);
            shopInfo.setDistrict(StringUtils.isEmpty(district) ? "" : this.district);
            if (streetAddress != null && streetAddress.contains("null")) {
                streetAddress = "";
            }

            // Strips region prefixes that the geocoder repeats in the street text; for example,
            // with province "Prov", city "City" and district "Dist", "ProvCityDistMain St 5"
            // becomes "CityDistMain St 5" and then "Main St 5".
            if (!StringUtils.isEmpty(streetAddress)) {
                streetAddress = streetAddress.replace(shopInfo.getProvince(), "");
                streetAddress = streetAddress.replace(shopInfo.getCity() + shopInfo.getDistrict(), "");
            }

            shopInfo.setCompany_address(StringUtils.isEmpty(streetAddress) ? "" : this.streetAddress);
            if (selectedLatLng != null) {
                shopInfo.setLat("" + selectedLatLng.latitude);
                shopInfo.setLon("" + selectedLatLng.longitude);
            }
            // The text the user may have edited by hand is passed along separately from the
            // geocoded street address.
            shopInfo.setManualModifyAddr(addressEdit.getText().toString());
            // With no address shown yet, the screen closes without setting a result or posting an
            // event.
            if (StringUtils.isEmpty(addressText.getText().toString())) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Other screens listening on the event bus receive the same ShopInfo that is returned
            // as the activity result.
            EventData eventData = new EventData("location", 1000);
            eventData.data = shopInfo;
            EventBus.getInstance().post(eventData);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("data", shopInfo);
            setResult(RESULT_OK, resultIntent);
        }
        // Both confirm branches and the cancel button finish here, after any result has been set.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed or missing reverse geocode only shows a toast and leaves the previous address
        // fields untouched.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            Toast.makeText(SeleteAddressActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
        province = addressDetail.province;
        district = addressDetail.district;
        city = addressDetail.city;
        // The street text is built from the street name, the street number and the nearby-place
        // description, with no separators between them.
        streetAddress = addressDetail.street + addressDetail.streetNumber + result.getSematicDescription();
        addressText.setText(result.getAddress() + result.getSematicDescription());
        addressEdit.setText(result.getAddress() + result.getSematicDescription());


    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or one with no POI list leaves the list panel as it is.
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        listLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        // 只保留有坐标和地址的结果
        List<PoiInfo> allPoi = poiResult.getAllPoi();
        // Results missing a location or an address are dropped, because a row tap reads both to
        // move the map and fill the address.
        List<PoiInfo> validPoi = new ArrayList<>();
        for (int i = 0; i < allPoi.size(); i++) {
            if (allPoi.get(i).location != null && allPoi.get(i).address != null) {
                validPoi.add(allPoi.get(i));
            }
        }
        AddressAdapter addressAdapter = new AddressAdapter(validPoi);
        poiListView.setAdapter(addressAdapter);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MarkerOptions ooA;
        // In portrait the marker is redrawn at markerScreenPoint, the swapped point computed when
        // the location fix arrived.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((LinearLayout) findViewById(R.id.layout_top)).setGravity(Gravity.TOP);
            ((LinearLayout) findViewById(R.id.layout_2)).setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            findViewById(R.id.rigth_address).setVisibility(View.GONE);
            mapView.onResume();
            if (baiduMap.getMapStatus() != null && selectedLatLng != null) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(selectedLatLng).zoom(18.0f);
                mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Clearing all overlays and then nulling the marker means the null check below
                // always passes, so exactly one fresh marker is added.
                baiduMap.clear();
                locationMarker = null;
                baiduMap = mapView.getMap();
                {
                    ooA = new MarkerOptions().position(selectedLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.myposition))
                            .fixedScreenPosition(markerScreenPoint);
                }

                if (locationMarker == null) {
                    locationMarker = (Marker) mapView.getMap().addOverlay(ooA);
                }
            }
        } else {
            ((LinearLayout) findViewById(R.id.layout_top)).setGravity(Gravity.CENTER);
            LinearLayout layout = ((LinearLayout) findViewById(R.id.layout_2));
            LayoutParams layoutParams = (LayoutParams) layout.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.weight = 0.5f;
            layout.setLayoutParams(layoutParams);
            findViewById(R.id.rigth_address).setVisibility(View.INVISIBLE);

            // In landscape the marker is redrawn at centerPoint instead, again after clearing the
            // map.
            if (baiduMap.getMapStatus() != null && selectedLatLng != null) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(selectedLatLng).zoom(18.0f);
                mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                baiduMap.clear();
                locationMarker = null;
                ooA = new MarkerOptions().position(selectedLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.myposition))
                        .fixedScreenPosition(centerPoint);
                if (locationMarker == null) {
                    locationMarker = (Marker) mapView.getMap().addOverlay(ooA);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The GPS check, theme and locale are applied before setContentView so the inflated layout
        // uses them.
        GpsChecker.check(this);
        ThemeUtils.applyTheme(this);
        LocaleUtils.applyLocale(this);
        setContentView(R.layout.map_selete_address);
        ((Button) findViewById(R.id.sure)).setOnClickListener(this);
        ((Button) findViewById(R.id.cancel)).setOnClickListener(this);
        // Portrait gets the stacked layout and hides the side address panel;
        // onConfigurationChanged repeats these settings on rotation.
        if (!DeviceUtils.isLandscape(this)) {
            ((LinearLayout) findViewById(R.id.layout_top)).setGravity(Gravity.TOP);
            ((LinearLayout) findViewById(R.id.layout_2)).setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            findViewById(R.id.rigth_address).setVisibility(View.GONE);
        }

        mapView = findViewById(R.id.mapview);
        mapView.showZoomControls(false);               //不显示放大缩小的掌控控件
        baiduMap = mapView.getMap();
        addressText = findViewById(R.id.address);
        addressEdit = findViewById(R.id.address2);
        findViewById(R.id.sure_btom).setOnClickListener(this);
        listLayout = findViewById(R.id.listlayout);
        bottomLayout = findViewById(R.id.botom_layout);
        poiListView = findViewById(R.id.listviews);
        searchEdit = findViewById(R.id.search);
        final EditText tvShopName = findViewById(R.id.tvshopName);
        final EditText tvTelephone = findViewById(R.id.tvTelephone);

        bottomLayout.setVisibility(View.VISIBLE);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        ((LinearLayout) findViewById(R.id.layout_top)).setVisibility(View.GONE);
        // The location client is created and started only once the map has loaded, so the receiver
        // can move the map and project coordinates to screen points.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LocationReceiver myListener = new LocationReceiver();
                try {
                    LocationClient.setAgreePrivacy(true);
                    //实例化LocationClient类
                    locationClient = new LocationClient(getApplicationContext());
                    //注册监听函数
                    locationClient.registerLocationListener(myListener);
                    LocationClientOption option = new LocationClientOption();
                    option.setIsNeedAddress(true);//是否需要地址信息
                    option.setOpenGps(true);//设置是否使用gps
                    option.setCoorType("bd09ll");//设置返回的定位结果坐标系
                    // The client would repeat every 60 seconds, but the receiver stops it after
                    // the first accepted fix.
                    option.setScanSpan(60 * 1000);//设置发起定位请求的间隔
                    //设置locationClientOption
                    locationClient.setLocOption(option);
                    //开始定位
                    locationClient.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                mapTouched = true;
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Fires for every finished move, but reverse geocodes only when a touch preceded it;
            // moves made in code, such as centring on a fix or a tapped result, leave the flag
            // false.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {   //手指拖动地图后开始查询
                //查询地址后更改地址
                if (mapTouched) {
                    LatLng cneterLatLng = mapStatus.target;                //地图中心点
                    if (cneterLatLng != null) {
                        selectedLatLng = cneterLatLng;
                        // Looks up the address of the new map centre within a 500 metre radius;
                        // the reply arrives in onGetReverseGeoCodeResult.
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cneterLatLng).newVersion(1).radius(500));
                    }
                }
                // Cleared unconditionally so that a later move made in code does not reuse an old
                // touch.
                mapTouched = false;
            }
        });
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Each change to non-empty text, with a network connection, starts a new
                    // search in the current city for the first page of up to 20 results, with
                    // cityLimit false; replies go to onGetPoiResult.
                    if (s.length() > 0 && NetworkUtils.isNetworkAvailable(SeleteAddressActivity.this)) {
                        poiSearch.searchInCity(new PoiCitySearchOption()
                                .city(city)
                                .cityLimit(false)
                                .keyword(searchEdit.getText().toString())
                                .pageCapacity(20)
                                .pageNum(0).scope(1));
                    } else {
                        // Empty text or no network closes the result list and shows the bottom
                        // address panel again.
                        listLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The manual-address field gets a watcher whose callbacks are all empty.
        addressEdit.addTextChangedListener(new SeleteAddressActivity$AddressTextWatcher());
    }

    /**
     * 定位SDK监听函数,百度地图定位
     */
    public final class LocationReceiver extends BDAbstractLocationListener {

        /**
         * Handles location fixes from the client started in onMapLoaded.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // mapView is set to null in onDestroy, so a fix that arrives after destruction is
            // ignored.
            if (mapView == null) {
                return;
            }
            int errorCode = location.getLocType();
            // Only these three location types are used; any other type leaves the client running
            // and the fields unchanged.
            if (errorCode == 61 || errorCode == 161 || errorCode == 66) {
                // Stopped on the first accepted fix, so the address fields are set from a location
                // fix only once per client start.
                locationClient.stop();
                Log.v("mzq", location.toString());
                addressText.setText(location.getAddrStr());
                addressEdit.setText(location.getAddrStr());
                city = location.getCity();
                province = location.getProvince();
                district = location.getDistrict();
                streetAddress = location.getStreet() + location.getStreetNumber();
                selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(selectedLatLng).zoom(18.0f);
                mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                if (baiduMap.getMapStatus() != null) {
                    // The target is read back from the map status after the map has been moved.
                    selectedLatLng = baiduMap.getMapStatus().target;
                    Point markPoint;
                    // Both orientations store the projected point together with a copy whose x and
                    // y are swapped, and the marker uses the point for the current orientation;
                    // onConfigurationChanged then picks the other stored point after rotation.
                    if (DeviceUtils.isLandscape(SeleteAddressActivity.this)) {
                        centerPoint = baiduMap.getProjection().toScreenLocation(selectedLatLng);
                        markerScreenPoint = new Point(centerPoint.y, centerPoint.x);
                        markPoint = centerPoint;
                    } else {
                        markerScreenPoint = baiduMap.getProjection().toScreenLocation(selectedLatLng);
                        centerPoint = new Point(markerScreenPoint.y, markerScreenPoint.x);
                        markPoint = markerScreenPoint;
                    }

                    MarkerOptions ooA = new MarkerOptions().position(selectedLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.myposition))
                            .fixedScreenPosition(markPoint);
                    // A marker is added only if none exists yet, which avoids a duplicate marker.
                    if (locationMarker == null) {
                        locationMarker = (Marker) mapView.getMap().addOverlay(ooA);
                    }
                }

            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // Nulling the map view is what the location receiver checks to drop late fixes.
        mapView = null;
        if (locationClient != null) {
            locationClient.stop();
        }
        geoCoder.destroy();
        poiSearch.destroy();
    }

    /**
     * Backs the search result list with the filtered POIs; tapping a row makes that POI the
     * selected address.
     */
    public final class AddressAdapter extends BaseAdapter {
        public List<PoiInfo> items;

        public AddressAdapter(List<PoiInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // A null list gives null here, while getCount reports 0 for the same case.
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused and only their text and click listener are replaced.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.itme_address, null, false);
            }
            final PoiInfo poi = items.get(position);

            Log.v("mzq", poi.toString());
            TextView text1 = view.findViewById(androidx.core.R.id.text);
            TextView text2 = view.findViewById(androidx.core.R.id.text2);
            text1.setText(poi.name);
            text2.setText(poi.address);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Overwrites the shared region fields with the tapped POI's own values,
                    // replacing any earlier location fix or geocode.
                    province = poi.province;
                    city = poi.city;
                    district = poi.area;
                    addressText.setText(poi.address);
                    addressEdit.setText(poi.address);
                    // The street text is the POI address followed by its name; the bottom confirm
                    // button later strips region prefixes from it.
                    streetAddress = poi.getAddress() + poi.name;

                    // Clearing the search text fires the search watcher with empty text, which
                    // also closes the list; the explicit visibility calls below do the same thing
                    // directly.
                    searchEdit.setText("");
                    listLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    poiListView.setAdapter(null);
                    selectedLatLng = poi.location;
                    // The map is centred on the POI at its current zoom, and because no touch
                    // happened this move does not start a reverse geocode.
                    mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(poi.location));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }
    }
}
