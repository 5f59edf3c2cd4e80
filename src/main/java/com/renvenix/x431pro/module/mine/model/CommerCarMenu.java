/*
 * Serializable menu node holding an id, a car type, a code and a name. It also holds two child
 * lists: MenuVirtualDiagSoft entries and CommerCarSecondMenu entries. toString prints every field,
 * including both lists through their elements' own string forms.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商用车菜单实体类
 */
public class CommerCarMenu implements Serializable {
    /**
     * carMenuId and carType are ints, while carMenuCode and carMenuName are strings.
     */
    private int carMenuId;
    private int carType;
    private String carMenuCode;
    private String carMenuName;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it are
     * seen by this menu.
     */
    private List<MenuVirtualDiagSoft> virtualDiagSofts;
    /**
     * Holds the second-level menus under this one; the getter returns the stored reference in the
     * same way.
     */
    private List<CommerCarSecondMenu> carSecondMenus;

    @Override
    public String toString() {
        return "CommerCarMenu{" +
                "carMenuId=" + carMenuId +
                ", carType=" + carType +
                ", carMenuCode='" + carMenuCode + '\'' +
                ", carMenuName='" + carMenuName + '\'' +
                ", virtualDiagSofts=" + virtualDiagSofts +
                ", carSecondMenus=" + carSecondMenus +
                '}';
    }

    public String getCarMenuCode() {
        return carMenuCode;
    }

    public int getCarMenuId() {
        return carMenuId;
    }

    public String getCarMenuName() {
        return carMenuName;
    }

    public List<CommerCarSecondMenu> getCarSecondMenus() {
        return carSecondMenus;
    }

    public int getCarType() {
        return carType;
    }

    public List<MenuVirtualDiagSoft> getVirtualDiagSofts() {
        return virtualDiagSofts;
    }

    public void setCarMenuCode(String carMenuCode) {
        this.carMenuCode = carMenuCode;
    }

    public void setCarMenuId(int carMenuId) {
        this.carMenuId = carMenuId;
    }

    public void setCarMenuName(String carMenuName) {
        this.carMenuName = carMenuName;
    }

    public void setCarSecondMenus(List<CommerCarSecondMenu> carSecondMenus) {
        this.carSecondMenus = carSecondMenus;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setVirtualDiagSofts(List<MenuVirtualDiagSoft> virtualDiagSofts) {
        this.virtualDiagSofts = virtualDiagSofts;
    }
}
