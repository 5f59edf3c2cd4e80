package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商用车二级菜单实体类: a second-level entry of a commercial-vehicle menu (CommerCarMenu), with its
 * picture and the virtual diagnosis software it lists. checked marks the entry shown.
 */
public class CommerCarSecondMenu implements Serializable {
    private int carSecondMenuId;
    private String carSecondMenuName;
    private String carMenuPicUrl;
    private List<MenuVirtualDiagSoft> virtualDiagSofts;
    private boolean checked;

    public String getCarSecondMenuName() {
        return carSecondMenuName;
    }

    public String getCarMenuPicUrl() {
        return carMenuPicUrl;
    }

    public List<MenuVirtualDiagSoft> getVirtualDiagSofts() {
        return virtualDiagSofts;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setVirtualDiagSofts(List<MenuVirtualDiagSoft> virtualDiagSofts) {
        this.virtualDiagSofts = virtualDiagSofts;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "CommerCarSecondMenu{carSecondMenuId=" + carSecondMenuId + ", carSecondMenuName='" + carSecondMenuName
                + "', carMenuPicUrl='" + carMenuPicUrl + "', virtualDiagSofts=" + virtualDiagSofts + ", checked=" + checked + '}';
    }
}
