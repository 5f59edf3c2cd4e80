package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of a multi-page screen: its title, its modules (each a block of components) and its
 * components by number.
 */
public class BasicPageBean extends BasicBean {

    private String title = "";
    private ArrayList<PageModule> arrPageModule = new ArrayList<>();
    private HashMap<Integer, BasicPageCompBean> mapCompSn2Comp = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<PageModule> getArrPageModule() {
        return arrPageModule;
    }

    public HashMap<Integer, BasicPageCompBean> getMapCompSn2Comp() {
        return mapCompSn2Comp;
    }

    /** PageModule.moduleAtt bit: vertical line. */
    public static final int STDD_MCS_VERL = 0x01;
    /** PageModule.moduleAtt bit: horizontal line. */
    public static final int STDD_MCS_HORL = 0x02;
    /** PageModule.moduleAtt bit: dotted line. */
    public static final int STDD_MCS_DOTL = 0x04;
    /** PageModule.moduleAtt bit: full border. */
    public static final int STDD_MCS_FULL = 0x08;

    /** A module of a page: its share of the page width and height (percent), its border bits (STDD_MCS_) and the numbers of its components. */
    public static class PageModule extends BasicBean {
        private int horizontalRadios;
        private int verticalRadios;
        private int moduleAtt;
        private ArrayList<Integer> arrPageCompSn = new ArrayList<>();

        public int getHorizontalRadios() {
            return horizontalRadios;
        }

        public void setHorizontalRadios(int horizontalRadios) {
            this.horizontalRadios = horizontalRadios;
        }

        public int getVerticalRadios() {
            return verticalRadios;
        }

        public void setVerticalRadios(int verticalRadios) {
            this.verticalRadios = verticalRadios;
        }

        public int getModuleAtt() {
            return moduleAtt;
        }

        public ArrayList<Integer> getArrPageCompSn() {
            return arrPageCompSn;
        }
    }
}
