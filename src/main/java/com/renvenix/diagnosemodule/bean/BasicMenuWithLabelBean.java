package com.renvenix.diagnosemodule.bean;

/**
 * A menu item with labels (compressor functions); menu_type tells which label menu it belongs to.
 */
public class BasicMenuWithLabelBean extends BasicMenuBean {

    private int menu_type;
    public int getMenu_type() {
        return menu_type;
    }
}
