package abbi.io.abbisdk;

import android.app.Activity;
import android.app.Application;

import java.util.List;

/**
 * Options of an SDK start (AbbiSdk.applyOptions): the app key and secret with the application or
 * activity to start with; every other option is left null when not given.
 */
public class WMStartOptions {

    /** A start command passed to AbbiSdk.handleCommand. */
    public static final class ApplicationType {
        private final int value;

        public ApplicationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String appKey;
    private final String appSecret;
    private final Application app;
    private Activity activity;
    private ApplicationType applicationType;
    private ABBI.WMCampaignInfoListener campaignInfoListener;
    private WMListeners.WMAnalyticsListener analyticsListener;
    private List<String> eventFilters;
    private String selfHostedURL;
    private boolean acceptSelfSignedCertificate;
    private String proxyGatewayURL;
    private WMProxyOptionMode proxyGatewayMode;
    private Boolean automationEnabled;
    private Boolean powerModeEnabled;
    private Long sessionTimeout;
    private String language;
    private String userId;

    public WMStartOptions(String appKey, String appSecret, Application app) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.app = app;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setApplicationType(ApplicationType applicationType) {
        this.applicationType = applicationType;
    }

    public void setCampaignInfoListener(ABBI.WMCampaignInfoListener campaignInfoListener) {
        this.campaignInfoListener = campaignInfoListener;
    }

    public void setAnalyticsListener(WMListeners.WMAnalyticsListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    public void setEventFilters(List<String> eventFilters) {
        this.eventFilters = eventFilters;
    }

    public void setSelfHostedURL(String selfHostedURL) {
        this.selfHostedURL = selfHostedURL;
    }

    public void setAcceptSelfSignedCertificate(boolean acceptSelfSignedCertificate) {
        this.acceptSelfSignedCertificate = acceptSelfSignedCertificate;
    }

    public void setProxyGatewayURL(String proxyGatewayURL) {
        this.proxyGatewayURL = proxyGatewayURL;
    }

    public void setProxyGatewayMode(WMProxyOptionMode proxyGatewayMode) {
        this.proxyGatewayMode = proxyGatewayMode;
    }

    public void setAutomationEnabled(Boolean automationEnabled) {
        this.automationEnabled = automationEnabled;
    }

    public void setPowerModeEnabled(Boolean powerModeEnabled) {
        this.powerModeEnabled = powerModeEnabled;
    }

    public void setSessionTimeout(Long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public Application getApp() {
        return app;
    }

    public Activity getActivity() {
        return activity;
    }

    public ApplicationType getApplicationType() {
        return applicationType;
    }

    public ABBI.WMCampaignInfoListener getCampaignInfoListener() {
        return campaignInfoListener;
    }

    public WMListeners.WMAnalyticsListener getAnalyticsListener() {
        return analyticsListener;
    }

    public List<String> getEventFilters() {
        return eventFilters;
    }

    public String getSelfHostedURL() {
        return selfHostedURL;
    }

    public boolean shouldAcceptSelfSignedCertificate() {
        return acceptSelfSignedCertificate;
    }

    public String getProxyGatewayURL() {
        return proxyGatewayURL;
    }

    public WMProxyOptionMode getProxyGatewayMode() {
        return proxyGatewayMode;
    }

    public Boolean getAutomationEnabled() {
        return automationEnabled;
    }

    public Boolean isPowerModeEnabled() {
        return powerModeEnabled;
    }

    public Long getSessionTimeout() {
        return sessionTimeout;
    }

    public String getLanguage() {
        return language;
    }

    public String getUserId() {
        return userId;
    }
}
