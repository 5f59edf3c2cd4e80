package app.adas;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One embedded data-stream page of a diagnose flow ("EMB_GDTXCSH"): the theme text, a picture
 * path, and text items each carrying the data streams shown under it.
 */
public class AddToTableListener implements Serializable {
    private String theme_txt;
    private String pic_path;
    private final ArrayList<TxtItemBean> arrTxtList = new ArrayList<>();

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

    public ArrayList<TxtItemBean> getArrTxtList() {
        return arrTxtList;
    }

    /** A text item: its mark, its text, and the data streams listed under it. */
    public static class TxtItemBean implements Serializable {
        private String msg_mark;
        private String msg_txt;
        private final ArrayList<BasicDataStreamBean> arrDs = new ArrayList<>();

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

        public ArrayList<BasicDataStreamBean> getArrDs() {
            return arrDs;
        }
    }
}
