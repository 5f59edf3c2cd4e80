/*
 * A response carrying an ADAS bit mask plus lists of function names and icon URLs.
 */
package obd.report;

import app.net2.BaseResponse2;

import java.util.ArrayList;

public final class AdasInfo extends BaseResponse2 {

    /**
     * Both lists start empty, so the getters return non-null until a setter passes null.
     */
    public AdasInfo(){
        listAdasTypeName = new ArrayList<>();
        listAdasTypeImgUrl = new ArrayList<>();
    }

    /**
     * This field is public as well as reachable through its getter and setter, so callers may
     * write it directly.
     */
    public int adasMask;

    //adas功能列表名称
    public ArrayList<String> listAdasTypeName;

    //adas功能列表图标url
    public ArrayList<String> listAdasTypeImgUrl;

    public int getAdasMask() {
        return adasMask;
    }

    public void setAdasMask(int adasMask) {
        this.adasMask = adasMask;
    }

    public ArrayList<String> getListAdasTypeName() {
        return listAdasTypeName;
    }

    public void setListAdasTypeName(ArrayList<String> listAdasTypeName) {
        this.listAdasTypeName = listAdasTypeName;
    }

    public ArrayList<String> getListAdasTypeImgUrl() {
        return listAdasTypeImgUrl;
    }

    public void setListAdasTypeImgUrl(ArrayList<String> listAdasTypeImgUrl) {
        this.listAdasTypeImgUrl = listAdasTypeImgUrl;
    }
}
