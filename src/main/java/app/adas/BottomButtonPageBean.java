package app.adas;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One input page of a diagnose flow: theme, picture and its caption, a mark and a message, the
 * key the entered value is sent back under, and the page's bottom buttons.
 */
public class BottomButtonPageBean implements Serializable {
    private String theme_txt;
    private String pic_path;
    private String pic_txt;
    private String msg_mark;
    private String msg_txt;
    private String out_key;
    private final ArrayList<BasicButtonBean> arrBottomBtn = new ArrayList<>();

    public String getTheme_txt() {
        return theme_txt;
    }

    public void setTheme_txt(String theme_txt) {
        this.theme_txt = theme_txt;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getPic_txt() {
        return pic_txt;
    }

    public void setPic_txt(String pic_txt) {
        this.pic_txt = pic_txt;
    }

    public String getMsg_mark() {
        return msg_mark;
    }

    public void setMsg_mark(String msg_mark) {
        this.msg_mark = msg_mark;
    }

    public String getMsg_txt() {
        return msg_txt;
    }

    public void setMsg_txt(String msg_txt) {
        this.msg_txt = msg_txt;
    }

    public String getOut_key() {
        return out_key;
    }

    public void setOut_key(String out_key) {
        this.out_key = out_key;
    }

    public ArrayList<BasicButtonBean> getArrBottomBtn() {
        return arrBottomBtn;
    }
}
