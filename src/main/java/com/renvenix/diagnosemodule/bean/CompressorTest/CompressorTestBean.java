package com.renvenix.diagnosemodule.bean.CompressorTest;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * State of a compressor test: groups of parameters (a title per group), the current message and
 * its state (1 normal, 2 fault), and the operation mode (1 values editable, 2 running, 255 finished).
 */
public class CompressorTestBean extends BasicBean {

    private ArrayList<String> lstGroupTitle = new ArrayList<>();
    private ArrayList<ArrayList<CompressorTestItemBean>> lstGroupComTestItem = new ArrayList<>();
    private String msg_pro = "";
    private int pro_state;
    private int op_mode;

    public ArrayList<String> getLstGroupTitle() {
        return lstGroupTitle;
    }

    public ArrayList<ArrayList<CompressorTestItemBean>> getLstGroupComTestItem() {
        return lstGroupComTestItem;
    }

    public String getMsg_pro() {
        return msg_pro;
    }

    public void setMsg_pro(String msg_pro) {
        this.msg_pro = msg_pro;
    }

    public int getPro_state() {
        return pro_state;
    }

    public void setPro_state(int pro_state) {
        this.pro_state = pro_state;
    }

    public int getOp_mode() {
        return op_mode;
    }

    public void setOp_mode(int op_mode) {
        this.op_mode = op_mode;
    }
}
