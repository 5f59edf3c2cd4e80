/*
 * Serializable description of one update file with six strings: vin, softnum, vercode, md5, fileid
 * and url. Getters and setters pass values through unchanged, so the md5 string is only stored
 * here and never compared with any file content.
 */
package vm;

import java.io.Serializable;

public final class UpdateFile implements Serializable {

    private String vin;
    private String softnum;
    private String vercode;
    /**
     * md5 is kept as given; its case and length are not checked.
     */
    private String md5;
    private String fileid;
    private String url;

    public String getFileid() {
        return fileid;
    }

    public String getMd5() {
        return md5;
    }

    public String getSoftnum() {
        return softnum;
    }

    public String getUrl() {
        return url;
    }

    public String getVercode() {
        return vercode;
    }

    public String getVin() {
        return vin;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSoftnum(String softnum) {
        this.softnum = softnum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }


}
