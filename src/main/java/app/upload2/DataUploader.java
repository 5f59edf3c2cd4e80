package app.upload2;

import abbi.io.abbisdk.o0_2;

import android.content.Context;

import app.util2.AppHelper;

import base.AppContext;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSoftEnterBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSystemInfo;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;

import core.DeviceSession;
import core.JsonParser;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.HttpInitializer;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import prefs.PreferenceHelper;

public final class DataUploader {

    public static final class Holder {
        public static final DataUploader instance = new DataUploader();
    }

    public l7.j_2 requestManager;
    public static long timestamp;

    public DataUploader() {
        if (requestManager == null) {
            final Context context = AppContext.context;
            Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
            o7.a_2 config = new o7.a_2();
            config.e = context.getApplicationContext();
            config.h = new AppHelper();
            config.b = 1;
            config.a = 3;
            config.d = 3;
            config.c = 120;
            if (config.f == null) {
                config.f = new l7.g_2();
            }
            if (config.g == null) {
                config.g = new t7.b_2(config.e);
            }
            if (config.i == null) {
                config.i = new w7.a_2();
            }
            requestManager = new l7.j_2(config);
            // register the upload callback with the job manager and start dispatching
            ConfigureTaskData taskCallback = new ConfigureTaskData();
            l7.b_2 callbackManager = requestManager.a.k;
            callbackManager.b.add(taskCallback);
            callbackManager.d.incrementAndGet();
            callbackManager.d();
            HttpInitializer.init(context);
            HttpClient2.init(context);
            Objects.requireNonNull(JsonParser.getInstance());
            Objects.requireNonNull(DeviceSession.getInstance());
            ConfigDbManager.getInstance(context);
            new Gson();
        }
    }

    final public void uploadRecord(String vin, String plateNumber) {
        String param1 = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
        String param2 = o0_2.f(new StringBuilder(), timestamp, "");
        requestManager.a(new VinUploadTask2(param1, param2, plateNumber, vin));
    }

    final public void uploadSystemInfo(BasicSystemInfo info) {
        if (info != null) {
            String param1 = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
            String param2 = o0_2.f(new StringBuilder(), timestamp, "");
            l7.j_2 cmdManager = requestManager;
            cmdManager.a(new SystemInfoUploadTask(param1, param2, 2, info));
            cmdManager.a(new SystemInfoUploadTask(param1, param2, 3, info));
            cmdManager.a(new SystemInfoUploadTask(param1, param2, 4, info));
            cmdManager.a(new SystemInfoUploadTask(param1, param2, 5, info));
            cmdManager.a(new SystemInfoUploadTask(param1, param2, 6, info));
        }
    }

    public final void uploadBasicBeans(ArrayList<BasicBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            final String param1 = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
            final String param2 = o0_2.f(new StringBuilder(), timestamp, "");
            l7.j_2 cmdManager = requestManager;
            cmdManager.a(new TotalLineUploadTask(param1, param2, dataList));
        }
    }

    final public void uploadSoftEnter(BasicSoftEnterBean dataBean) {
        if (dataBean != null) {
            final String param1 = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
            final String param2 = o0_2.f(new StringBuilder(), timestamp, "");
            l7.j_2 cmdManager = requestManager;
            cmdManager.a(new VinUploadTask(param1, param2, dataBean));
        }
    }

    public final void refreshTimestamp() {
        timestamp = System.currentTimeMillis();
    }
}
