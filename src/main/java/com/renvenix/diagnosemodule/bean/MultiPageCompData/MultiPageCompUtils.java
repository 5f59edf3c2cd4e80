package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import android.content.Context;

import com.renvenix.diagnosemodule.DiagnoseBusiness;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The multi-page screen of the vehicle software: its pages by number, the page the software shows
 * (currPageSn) and the one the user is on (currUIPageSn), and which components to redraw when only
 * some changed. Answers from the screen go to the software as feedback 82.
 */
public class MultiPageCompUtils {

    private static MultiPageCompUtils instance;

    private Context mContext;
    private HashMap<Integer, BasicPageBean> arrPageBean = new HashMap<>();
    private int currPageSn;
    private int currUIPageSn;
    private boolean refreshSpecify;
    private ArrayList<Integer> arrSpecifyCompRefresh = new ArrayList<>();
    private byte[] htmlJsRet;

    public static synchronized MultiPageCompUtils getInstance() {
        if (instance == null) {
            instance = new MultiPageCompUtils();
        }
        return instance;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }

    public HashMap<Integer, BasicPageBean> getArrPageBean() {
        return arrPageBean;
    }

    public int getCurrPageSn() {
        return currPageSn;
    }

    public void setCurrUIPageSn(int currUIPageSn) {
        this.currUIPageSn = currUIPageSn;
    }

    /** true when only the components in getArrSpecifyCompRefresh() changed. */
    public boolean isRefreshSpecify() {
        return refreshSpecify;
    }

    public ArrayList<Integer> getArrSpecifyCompRefresh() {
        return arrSpecifyCompRefresh;
    }

    /** Sends a frame the page's script produced (inputs, a link) to the vehicle software; null clears it. */
    public void setHtmlJsRet(byte[] data) {
        this.htmlJsRet = data;
        if (data != null) {
            DiagnoseBusiness.sendFeedback("82", data);
        }
    }

    /** Back pressed on the screen: sends command 0x03 (back) in the same frame as the page answers. */
    public void setbKeyCode_BackOnclick(boolean backClicked) {
        if (backClicked) {
            DiagnoseBusiness.sendFeedback("82", new byte[]{0x00, 0x00, 0x01, 0x03});
        }
    }
}
