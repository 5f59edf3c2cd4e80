package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A list frame of the vehicle software: rows (each a title, a width share and its items) and
 * the buttons under the list.
 */
public class BasicListFrmData extends BasicBean {

    private ArrayList<BasicListDataBean> listListData = new ArrayList<>();
    private ArrayList<BasicButtonBean> listBtnData = new ArrayList<>();
    private int listDataAtt;

    public ArrayList<BasicListDataBean> getListListData() {
        return listListData;
    }

    public ArrayList<BasicButtonBean> getListBtnData() {
        return listBtnData;
    }

    public int getListDataAtt() {
        return listDataAtt;
    }

    /** One row of the list: its title, its share of the width (scale) and its items. */
    public static class BasicListDataBean extends BasicBean {
        private String title = "";
        private int scale;
        private ArrayList<BasicListItemBean> listItemData = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public ArrayList<BasicListItemBean> getListItemData() {
            return listItemData;
        }

        public void setListItemData(ArrayList<BasicListItemBean> listItemData) {
            this.listItemData = listItemData;
        }
    }

    /** One item of a row: its text, how it is shown (itemAtt), the values to choose from and the one chosen at first. */
    public static class BasicListItemBean extends BasicBean {
        private String titleItem = "";
        private int itemAtt;
        private ArrayList<String> listItemData = new ArrayList<>();
        private int defaultItem;

        public String getTitleItem() {
            return titleItem;
        }

        public int getItemAtt() {
            return itemAtt;
        }

        public ArrayList<String> getListItemData() {
            return listItemData;
        }

        public void setListItemData(ArrayList<String> listItemData) {
            this.listItemData = listItemData;
        }

        public int getDefaultItem() {
            return defaultItem;
        }
    }
}
