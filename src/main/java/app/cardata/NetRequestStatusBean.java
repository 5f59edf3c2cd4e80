/*
 * Carries one status description of a request, pairing a status code with a language id, code and
 * name and the text for that language. Gson fills it from JSON, reading statusCode from the key
 * subCode and lanCode from diagLanCode, while the other fields use their own names. Plain getters
 * and setters expose every field.
 */
package app.cardata;

import com.google.gson.annotations.SerializedName;

import app.net2.BaseEntity;

/**
 * Status description of request
 *
 */
public final class NetRequestStatusBean extends BaseEntity {
    private Long id;
    /** Status code */
    @SerializedName("subCode")
    private String statusCode;
    private String lanId;
    @SerializedName("diagLanCode")
    private String lanCode;
    private String lanName;
    /** Status description */
    private String text;

    @Override
    public String toString() {
        // Labels fields by their Java names, so statusCode and lanCode appear here under names
        // other than their JSON keys.
        StringBuilder sb = new StringBuilder();
        sb.append("NetRequestStatusBean{");
        sb.append("id=");
        sb.append(this.id);
        sb.append(", statusCode='");
        sb.append(this.statusCode);
        sb.append('\'');
        sb.append(", lanId='");
        sb.append(this.lanId);
        sb.append('\'');
        sb.append(", lanCode='");
        sb.append(this.lanCode);
        sb.append('\'');
        sb.append(", lanName='");
        sb.append(this.lanName);
        sb.append('\'');
        sb.append(", text='");
        sb.append(this.text);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getStatusCode() {
        return this.statusCode;
    }
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
    public String getLanId() {
        return this.lanId;
    }
    public void setLanId(String lanId) {
        this.lanId = lanId;
    }
    public String getLanCode() {
        return this.lanCode;
    }
    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }
    public String getLanName() {
        return this.lanName;
    }
    public void setLanName(String lanName) {
        this.lanName = lanName;
    }
    public String getText() {
        return this.text;
    }
    public void setText(String text) {
        this.text = text;
    }

}
