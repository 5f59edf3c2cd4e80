package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A live data item made of sub-items, each a data item of its own (for example the cells of a
 * battery pack under one title).
 */
public class BasicDataStreamWithSubItemBean extends BasicDataStreamBean {

    private ArrayList<BasicDataStreamBean> arrSubItemDataStream = new ArrayList<>();

    public ArrayList<BasicDataStreamBean> getArrSubItemDataStream() {
        return arrSubItemDataStream;
    }
}
