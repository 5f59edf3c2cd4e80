/*
 * Keeps seven insurance text fields that round-trip through app preferences. initFromPreference
 * reads each field under a fixed key, clearInsuranceInfo writes an empty string to those same
 * keys, and toBaseJson serializes the fields with Gson. The key strings must match between the two
 * static methods, or a cleared value would still be loaded later.
 */
package obd.report;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import app.net2.BaseEntity;
import prefs.PreferenceHelper;

/**
 * Insurance information, kept in the preferences.
 */
public final class InsuranceInformation extends BaseEntity {
    @Expose
    private String cityStateZip;

    @Expose
    private String claimNumber;

    @Expose
    private String contactInformation;

    @Expose
    private String insuranceCompany;

    @Expose
    private String insuredAddress;

    @Expose
    private String insuredName;

    @Expose
    private String primaryImpact;

    /**
     * Resets each key by storing "" instead of removing it, so a following initFromPreference
     * gives empty strings, not nulls. It uses the application-wide context, so callers need no
     * Context of their own.
     */
    public static void clearInsuranceInfo() {
        PreferenceHelper info = PreferenceHelper.getInstance(GDApplication.appContext);
        info.putString("insured_name", "");
        info.putString("contact_information", "");
        info.putString("insurance_company", "");
        info.putString("insured_address", "");
        info.putString("claim_number", "");
        info.putString("city_state_zip", "");
        info.putString("primary_impact", "");
    }

    /**
     * Builds a fresh instance from the preferences of the given context. Any key never stored
     * falls back to "", so no getter returns null right after loading.
     */
    public static InsuranceInformation initFromPreference(Context context) {
        InsuranceInformation info = new InsuranceInformation();
        PreferenceHelper pref = PreferenceHelper.getInstance(context);
        info.setInsuredName(pref.getString("insured_name", ""));
        info.setContactInformation(pref.getString("contact_information", ""));
        info.setInsuranceCompany(pref.getString("insurance_company", ""));
        info.setInsuredAddress(pref.getString("insured_address", ""));
        info.setClaimNumber(pref.getString("claim_number", ""));
        info.setCityStateZip(pref.getString("city_state_zip", ""));
        info.setPrimaryImpact(pref.getString("primary_impact", ""));
        return info;
    }

    public String getCityStateZip() {
        return this.cityStateZip;
    }

    public String getClaimNumber() {
        return this.claimNumber;
    }

    public String getContactInformation() {
        return this.contactInformation;
    }

    public String getInsuranceCompany() {
        return this.insuranceCompany;
    }

    public String getInsuredAddress() {
        return this.insuredAddress;
    }

    public String getInsuredName() {
        return this.insuredName;
    }

    public String getPrimaryImpact() {
        return this.primaryImpact;
    }

    public void setCityStateZip(String str) {
        this.cityStateZip = str;
    }

    public void setClaimNumber(String str) {
        this.claimNumber = str;
    }

    public void setContactInformation(String str) {
        this.contactInformation = str;
    }

    public void setInsuranceCompany(String str) {
        this.insuranceCompany = str;
    }

    public void setInsuredAddress(String str) {
        this.insuredAddress = str;
    }

    public void setInsuredName(String str) {
        this.insuredName = str;
    }

    public void setPrimaryImpact(String str) {
        this.primaryImpact = str;
    }

    /**
     * An empty string means serialization failed, because the exception is only printed. On
     * success Gson omits null fields by default, so an instance with no values set still gives
     * "{}".
     */
    public String toBaseJson() {
        String str = "";
        try {
            str = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public String toString() {
        // Every value is quoted in the output, so a null field prints as 'null' rather than being
        // omitted.
        StringBuilder append = new StringBuilder("InsuranceInformationBean{insuredName='").append(this.insuredName).append('\'').append(", contactInformation='").append(this.contactInformation).append('\'').append(", insuranceCompany='").append(this.insuranceCompany).append('\'').append(", insuredAddress='").append(this.insuredAddress).append('\'').append(", claimNumber='").append(this.claimNumber).append('\'').append(", cityStateZip='").append(this.cityStateZip).append('\'').append(", primaryImpact='").append(this.primaryImpact).append('\'');
        append.append('}');
        return append.toString();
    }
}
