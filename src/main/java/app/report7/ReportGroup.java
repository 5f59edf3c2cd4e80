/*
 * Serializable holder for one group of report items: its title, a count of its modules and the
 * names of its sub-modules.
 */
package app.report7;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于保存报告Item分组的信息
 *
 */
public final class ReportGroup implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 3884373240591277260L;
    /**
     * Set independently of sublist, so it need not match the list's size.
     */
    private int numbers;//每组模块的个数
    private ArrayList<String> sublist;//每组子模块名称
    private String title;//每组名称

    public int getNumbers() {
        return numbers;
    }

    public ArrayList<String> getSublist() {
        return sublist;
    }

    public String getTitle() {
        return title;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public void setSublist(ArrayList<String> sublist) {
        this.sublist = sublist;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
