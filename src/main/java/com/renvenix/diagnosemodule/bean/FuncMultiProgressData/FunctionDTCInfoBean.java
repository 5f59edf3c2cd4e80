package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import java.util.ArrayList;

/**
 * Fault codes of a battery function.
 */
public class FunctionDTCInfoBean extends FunctionBasicBean {

    private ArrayList<BasicFaultCodeBean> functionDTCArrayList = new ArrayList<>();

    public ArrayList<BasicFaultCodeBean> getFunctionDTCArrayList() {
        return functionDTCArrayList;
    }
}
