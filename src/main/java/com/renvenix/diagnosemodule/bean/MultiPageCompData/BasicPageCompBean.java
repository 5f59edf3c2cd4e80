package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import android.view.View;
import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * One component of a page: its kind (compType), attributes (STDD_COMPATTR_ bits), content, its share
 * of the module (horizontalRadios, verticalRadios in percent; 255 wraps the content) and its offsets,
 * and for lists the columns, titles, rows and the text attributes (STDD_COMPFONT_ bits) of each cell.
 * compView is the view shown for it.
 */
public class BasicPageCompBean extends BasicBean {

    private int compType;
    private int compAttributes;
    private String content = "";
    private int horizontalRadios;
    private int verticalRadios;
    private int horizontalSplitRadios;
    private int verticalSplitRadios;
    private ArrayList<String> arrCombInput = new ArrayList<>();
    private int columsForList;
    private ArrayList<String> arrTitleForList = new ArrayList<>();
    private ArrayList<Integer> arrTitleScaleForList = new ArrayList<>();
    private ArrayList<ArrayList<String>> itemContent = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> itemTextAtt = new ArrayList<>();
    private BasicTestPlanBean testPlanBean = null;

    public int getCompType() {
        return compType;
    }

    public int getCompAttributes() {
        return compAttributes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public int getHorizontalSplitRadios() {
        return horizontalSplitRadios;
    }

    public int getVerticalSplitRadios() {
        return verticalSplitRadios;
    }

    public ArrayList<String> getArrCombInput() {
        return arrCombInput;
    }

    public int getColumsForList() {
        return columsForList;
    }

    public ArrayList<String> getArrTitleForList() {
        return arrTitleForList;
    }

    public ArrayList<Integer> getArrTitleScaleForList() {
        return arrTitleScaleForList;
    }

    public ArrayList<ArrayList<String>> getItemContent() {
        return itemContent;
    }

    public ArrayList<ArrayList<Integer>> getItemTextAtt() {
        return itemTextAtt;
    }

    public BasicTestPlanBean getTestPlanBean() {
        return testPlanBean;
    }

    /** Edit type of a field that takes hex digits. */
    public static final int STDD_COMPKEY_HEX = 1;

    public static final int STDD_COMPATTR_ENABLE = 0x01;
    public static final int STDD_COMPATTR_DISABL = 0x02;
    public static final int STDD_COMPATTR_CENT = 0x04;
    public static final int STDD_COMPCOMB_INPUT = 0x10;
    public static final int STDD_COMPTEXT_UPPER = 0x80;

    public static final int STDD_COMPFONT_BOLD = 0x01;
    public static final int STDD_COMPFONT_UNDL = 0x02;
    public static final int STDD_COMPFONT_ITAL = 0x04;
    public static final int STDD_COMPFONT_CENT = 0x08;
    public static final int STDD_COMPFONT_LEFT = 0x10;
    public static final int STDD_COMPFONT_RED = 0x20;
    public static final int STDD_COMPFONT_BLUE = 0x40;

    /** The view shown for this component; not kept when the bean is serialized. */
    public transient android.view.View compView;
}
