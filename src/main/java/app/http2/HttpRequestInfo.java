/*
 * Gathers the details of one HTTP request together with the device model and SDK level, the app's
 * version and package name, the stored user name and the serial number, and renders them as a
 * block of labelled lines. The constructor fills the identity fields from a Context and stamps the
 * creation time. The caller then sets the URL, method, params, headers, response, duration, error
 * code and extra data through the setters before calling format(). Package info is kept in the
 * static HttpLogger.packageInfo, so all instances share one lookup.
 */
package app.http2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.httplog.HttpLogger;
import app.net2.BaseEntity;
import remote.UserInfo;

import prefs.PreferenceHelper;

import app.util5.PathUtils;

import logging.Logger2;

import time.DateFormatter;

public final class HttpRequestInfo extends BaseEntity {

    /**
     * Both values come from PreferenceHelper in the constructor, not from the request itself.
     */
    private String mUserName, mSn;
    /**
     * Field initializers run before the constructor body, so the device model and SDK level are
     * filled for every instance without needing a Context.
     */
    private String mDeviceModel = Build.MODEL;
    private int mDeviceSdkVer = Build.VERSION.SDK_INT;
    private String mApkVerName;
    private int mApkVerCode;
    private String mPackageName;
    /**
     * Holds the time the object was built, not the time the request was sent, unless
     * setmRequestTime overwrites it.
     */
    private String mRequestTime;
    private String mRequestDuration;
    private String mRequestUrl;
    private String method;
    private String mRequestParams;
    private String mRequestHeaders;
    private String mResponse;
    /**
     * Stays -1 until setErrorCode is called, so format() prints -1 for a request whose code was
     * never recorded.
     */
    private int errorCode = -1;
    private String additionalData;

    public HttpRequestInfo(Context context) {
        super();
        // A stored UserInfo object takes precedence; only when none is found does the name fall
        // back to the plain "user_id" string preference.
        UserInfo user = PreferenceHelper.getInstance(context).getObject(UserInfo.class);
        mUserName = user != null ? user.getUser_name() : PreferenceHelper.getInstance(context).getString("user_id");
        mSn = PreferenceHelper.getInstance(context).getString("serialNo");
        // The lookup runs only while the shared static cache is empty, so after one success every
        // later instance reuses the same PackageInfo.
        if (HttpLogger.packageInfo == null) {
            try {
                HttpLogger.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                // On failure the cache stays null, so the next instance retries, and this record
                // keeps the default version name null and version code 0.
                e.printStackTrace();
                Logger2.error("b", "getCurrentPackageInfo exception:", e.getMessage());
            }
        }
        PackageInfo packageInfo = HttpLogger.packageInfo;
        if (packageInfo != null) {
            mApkVerName = packageInfo.versionName;
            mApkVerCode = packageInfo.versionCode;
        }
        mPackageName = context.getPackageName();
        // Captured here, so the recorded time is when this record was created.
        mRequestTime = DateFormatter.getCurrentTime();
    }

    // Breaks the text into lines of at most 500 characters.
    public final String wrapLongText(String text) {
        // For example, a 1200-character string becomes its first 500 characters, a newline, the
        // next 500, a newline and the last 200. Null and strings of 500 or fewer characters come
        // back unchanged. Each further 500-character chunk adds one level of recursion.
        if (text == null || text.length() <= 500) return text;
        String head = text.substring(0, 500);
        String tail = text.substring(500);
        return head + "\n" + wrapLongText(tail);
    }

    /**
     * Each value becomes one "Label: value" line ending in a newline, in a fixed order. Null
     * fields print as "null" through %s. Only the request params pass through wrapLongText;
     * headers and response are written as they are.
     */
    public String format() {
        return String.format("Devices Model: %s\n", mDeviceModel) +
                String.format("Devices SDK Version: %s\n", mDeviceSdkVer) +
                String.format("Software Version Name: %s\n", mApkVerName) +
                String.format("Software Version Code: %s\n", mApkVerCode) +
                String.format("User Name: %s\n", mUserName) +
                String.format("Serial Number: %s\n", mSn) +
                String.format("Software Package Name: %s\n", mPackageName) +
                String.format("Software Type: %s\n", PathUtils.softwareType) +
                String.format("Request Time: %s\n", mRequestTime) +
                String.format("Request Url: %s\n", mRequestUrl) +
                String.format("Request Duration: %s\n", mRequestDuration) +
                String.format("Request Method: %s\n", method) +
                String.format("Request Params: %s\n", wrapLongText(mRequestParams)) +
                String.format("Request Headers: %s\n", mRequestHeaders) +
                String.format("Request Response: %s\n", mResponse) +
                String.format("Request ErrorCode: %s\n", errorCode) +
                String.format("Additional Data: %s\n", additionalData);
    }

    @Override
    public String toString() {
        // Unlike format(), this lists the raw fields with no wrapping and leaves out the software
        // type.
        return "HttpRequestInfo{" + "mUserName='" + mUserName + '\'' + ", mSn='" + mSn + '\'' + ", mDeviceModel='" + mDeviceModel +
                '\'' + ", mDeviceSdkVer=" + mDeviceSdkVer + ", mApkVerName='" + mApkVerName + '\'' + ", mApkVerCode=" + mApkVerCode +
                ", mPackageName='" + mPackageName + '\'' + ", mRequestTime='" + mRequestTime + '\'' + ", mRequestDuration='" +
                mRequestDuration + '\'' + ", mRequestUrl='" + mRequestUrl + '\'' + ", method='" + method + '\'' + ", mRequestParams='" +
                mRequestParams + '\'' + ", mRequestHeaders='" + mRequestHeaders + '\'' + ", mResponse='" + mResponse + '\'' + ", ErrorCode='"
                + errorCode + '\'' + ", additionalData='" + additionalData + '\'' + '}';
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMethod() {
        return method;
    }

    public int getmApkVerCode() {
        return mApkVerCode;
    }

    public String getmApkVerName() {
        return mApkVerName;
    }

    public String getmDeviceModel() {
        return mDeviceModel;
    }

    public int getmDeviceSdkVer() {
        return mDeviceSdkVer;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public String getmRequestDuration() {
        return mRequestDuration;
    }

    public String getmRequestHeaders() {
        return mRequestHeaders;
    }

    public String getmRequestParams() {
        return mRequestParams;
    }

    public String getmRequestTime() {
        return mRequestTime;
    }

    public String getmRequestUrl() {
        return mRequestUrl;
    }

    public String getmResponse() {
        return mResponse;
    }

    public String getmSn() {
        return mSn;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setmApkVerCode(int mApkVerCode) {
        this.mApkVerCode = mApkVerCode;
    }

    public void setmApkVerName(String mApkVerName) {
        this.mApkVerName = mApkVerName;
    }

    public void setmDeviceModel(String mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    public void setmDeviceSdkVer(int mDeviceSdkVer) {
        this.mDeviceSdkVer = mDeviceSdkVer;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setmRequestDuration(String mRequestDuration) {
        this.mRequestDuration = mRequestDuration;
    }

    public void setmRequestHeaders(String mRequestHeaders) {
        this.mRequestHeaders = mRequestHeaders;
    }

    public void setmRequestParams(String mRequestParams) {
        this.mRequestParams = mRequestParams;
    }

    public void setmRequestTime(String mRequestTime) {
        this.mRequestTime = mRequestTime;
    }

    public void setmRequestUrl(String mRequestUrl) {
        this.mRequestUrl = mRequestUrl;
    }

    public void setmResponse(String mResponse) {
        this.mResponse = mResponse;
    }

    public void setmSn(String mSn) {
        this.mSn = mSn;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
