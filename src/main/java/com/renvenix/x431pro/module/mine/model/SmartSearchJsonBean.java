/*
 * Serializable holder for a smart-search reply: a code, a message, a mode string and a list of
 * menu entries, each pairing a level number with a text id. Field names use underscores, and the
 * accessors match them (getMenu_list, getM_lvl), so a name-based mapper would see keys such as
 * menu_list and m_lvl. No serialVersionUID is declared, so Java serialization computes one from
 * the class shape.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class SmartSearchJsonBean implements Serializable {
    private int code;
    private String msg;
    private String mode;
    private List<MenuListBean> menu_list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(List<MenuListBean> menu_list) {
        this.menu_list = menu_list;
    }

    /**
     * Static nested class, so entries can be created without an outer instance; each one is a menu
     * item with level m_lvl and text id m_txtid.
     */
    public static class MenuListBean implements Serializable {
        private int m_lvl;
        private String m_txtid;

        public int getM_lvl() {
            return m_lvl;
        }

        public void setM_lvl(int m_lvl) {
            this.m_lvl = m_lvl;
        }

        public String getM_txtid() {
            return m_txtid;
        }

        public void setM_txtid(String m_txtid) {
            this.m_txtid = m_txtid;
        }
    }
}
