package app.adas;

import java.util.ArrayList;

/**
 * Groups ADAS product beans with a language code, a long save time and an sn string.
 */
public final class ProductSaveInfo {
    public String languageCode;
    public long saveTimeMil;
    public String sn;

    public ArrayList<ADASProductBean> data;

    @Override
    public String toString() {
        // The data list is printed through its own toString.
        return "AdasProductSaveInfo{" +
                "languageCode='" + languageCode + '\'' +
                ", saveTimeMil=" + saveTimeMil +
                ", sn='" + sn + '\'' +
                ", data=" + data +
                '}';
    }
}
