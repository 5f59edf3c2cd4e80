/*
 * Gson-mapped result of an intent recognition request. Each field is filled from the JSON key
 * named in its annotation, and a list of Semantic entries is nested under "semantic". The setters
 * let code build or adjust the same object by hand.
 */
package intent;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class IntentData extends BaseEntity
{
    @SerializedName("category")
    private String category;
    @SerializedName("intentType")
    private String intentType;
    /**
     * Starts at 1, so a response that omits "rc" keeps that value when Gson creates the object
     * through the implicit no-argument constructor. An object built by hand also reports 1 until
     * setRc is called.
     */
    @SerializedName("rc")
    private int rc = 1;
    @SerializedName("semantic")
    private List<Semantic> semantic;
    @SerializedName("semanticType")
    private int semanticType;
    @SerializedName("service")
    private String service;
    @SerializedName("text")
    private String text;
    @SerializedName("vendor")
    private String vendor;
    @SerializedName("version")
    private String version;

    @Override
    public String toString()
    {
        // Lists the fields in a fixed order that differs from the declaration order: category,
        // intentType, rc, semanticType, service, vendor, version, text, and last the nested
        // semantic list.
        StringBuilder m = b0_2.builderOf("IntentData{category='");
        k0_2.appendAll(m, category, '\'', ", intentType='");
        k0_2.appendAll(m, intentType, '\'', ", rc=");
        m.append(rc);
        m.append(", semanticType=");
        m.append(semanticType);
        m.append(", service='");
        k0_2.appendAll(m, service, '\'', ", vendor='");
        k0_2.appendAll(m, vendor, '\'', ", version='");
        k0_2.appendAll(m, version, '\'', ", text='");
        k0_2.appendAll(m, text, '\'', ", semantic=");
        return j0_2.appendToString(m, semantic, '}');
    }

    public String getCategory()
    {
        return category;
    }

    public String getIntentType()
    {
        return intentType;
    }

    public int getRc()
    {
        return rc;
    }

    public List<Semantic> getSemantic()
    {
        return semantic;
    }

    public int getSemanticType()
    {
        return semanticType;
    }

    public String getService()
    {
        return service;
    }

    public String getText()
    {
        return text;
    }

    public String getVendor()
    {
        return vendor;
    }

    public String getVersion()
    {
        return version;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setIntentType(String intentType)
    {
        this.intentType = intentType;
    }

    public void setRc(int rc)
    {
        this.rc = rc;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getSemantic.
     */
    public void setSemantic(List<Semantic> semantic)
    {
        this.semantic = semantic;
    }

    public void setSemanticType(int semanticType)
    {
        this.semanticType = semanticType;
    }

    public void setService(String service)
    {
        this.service = service;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setVendor(String vendor)
    {
        this.vendor = vendor;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
