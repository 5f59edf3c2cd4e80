/*
 * Pairs a version string and an integer type with a MenuList payload. toString prints all three
 * and uses MenuList.toString for the payload.
 */
package obd.report;

import app.net2.BaseEntity;

public final class InterfaceModel extends BaseEntity {
    private String ver;
    private int type;
    private MenuList data;

    @Override
    public String toString() {
        return "InterfaceModel{ver='" + this.ver + "', type=" + this.type + ", data=" + this.data + "}";
    }

    public MenuList getData() {
        return this.data;
    }

    public int getType() {
        return this.type;
    }

    public String getVer() {
        return this.ver;
    }

    public void setData(MenuList menuList) {
        this.data = menuList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
