package app.cardata;

/** A web site the user saved for a device serial, with its picture (table of SiteCollectionDao). */
public class SiteCollection {
    public Long id;
    public String serialNo;
    public String siteURL;
    public String siteName;
    public String pictureURL;
    public boolean hasPicture;
    public boolean isDefault;

    public SiteCollection() {
    }

    public SiteCollection(Long id, String serialNo, String siteURL, String siteName, String pictureURL,
                          boolean hasPicture, boolean isDefault) {
        this.id = id;
        this.serialNo = serialNo;
        this.siteURL = siteURL;
        this.siteName = siteName;
        this.pictureURL = pictureURL;
        this.hasPicture = hasPicture;
        this.isDefault = isDefault;
    }
}
