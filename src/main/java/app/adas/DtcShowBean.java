/*
 * Holds what a fault-code display needs: a title, a body text, an integer display flag, a list of
 * fault-code beans, a list of Boolean flags and a list of buttons.
 */
package app.adas;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;

public final class DtcShowBean extends BasicBean {
    private String showDTC_Title;
    private String showDTC_Txt;
    /**
     * Starts at 0, and only setIs_disp changes it; nothing in this class gives its values a
     * meaning.
     */
    private int is_disp = 0;

    /**
     * Returns the live list rather than a copy, so callers fill it by adding to the result.
     */
    public ArrayList<BasicFaultCodeBean> getArrDTC() {
        return arrDTC;
    }

    public ArrayList<Boolean> getDTCISWarn() {
        return arrDTCISWarn;
    }

    public void setShowDTC_Txt(String showDTC_Txt) {
        this.showDTC_Txt = showDTC_Txt;
    }

    public int getIs_disp() {
        return this.is_disp;
    }

    public void setIs_disp(int isDisp) {
        this.is_disp = isDisp;
    }

    public String getShowDTC_Title() {
        return this.showDTC_Title;
    }

    public void setShowDTC_Title(String showDTCTitle) {
        this.showDTC_Title = showDTCTitle;
    }

    public String getShowDTC_Txt() {
        return this.showDTC_Txt;
    }

    /**
     * Both lists are created with the object and have no setter, so their getters never return
     * null.
     */
    private ArrayList<BasicFaultCodeBean> arrDTC = new ArrayList<>();
    private ArrayList<Boolean> arrDTCISWarn = new ArrayList<>();

    /**
     * 按钮集合
     */
    private ArrayList<BasicButtonBean> arrBtn = new ArrayList<>();

    public ArrayList<BasicButtonBean> getArrBtn() {
        return this.arrBtn;
    }
}
