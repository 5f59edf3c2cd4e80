/*
 * Plain holder for one AI_DEMO_INFO row, filled field by field by DiagMenuDao.queryBy, with a
 * toString for logging.
 */
package dravolia;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.k0_2;

import java.util.ArrayList;

public final class DiagMenuItem {
    public String mark;
    /**
     * Read from SUB_MARK; collectMenuChain follows it to the next item up.
     */
    public String parentMark;
    /**
     * Read from MENU_LEVL; MenuLevelComparator sorts on it.
     */
    public int menuLevel;
    public String menuType;
    public String viewId;
    public String subViewId;
    public int type;
    public String sameItem;
    public String textId;
    public String speechText;
    public String commonText;
    /**
     * Starts empty and queryBy never fills it; toString prints it as sameItemArrayList, using each
     * child's own toString.
     */
    public ArrayList<DiagMenuItem> subItems = new ArrayList<>();

    @Override
    public final String toString() {
        // Labels follow the table's column-style names rather than the field names, for example
        // parent_mark for parentMark.
        StringBuilder builder = b0_2.builderOf("AIDiagnoseDBBean{mark='");
        k0_2.appendAll(builder, mark, '\'', ", parent_mark='");
        k0_2.appendAll(builder, parentMark, '\'', ", menu_leve=");
        builder.append(menuLevel);
        builder.append(", menu_type='");
        k0_2.appendAll(builder, menuType, '\'', ", view_id='");
        k0_2.appendAll(builder, viewId, '\'', ", sub_view_id='");
        k0_2.appendAll(builder, subViewId, '\'', ", same_item='");
        k0_2.appendAll(builder, sameItem, '\'', ", type=");
        builder.append(type);
        builder.append(", text_id='");
        k0_2.appendAll(builder, textId, '\'', ", speech_text='");
        k0_2.appendAll(builder, speechText, '\'', ", common_text='");
        k0_2.appendAll(builder, commonText, '\'', ", sameItemArrayList=");
        return builder.append(subItems).append('}').toString();
    }
}
