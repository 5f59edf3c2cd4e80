/*
 * Holds one title and value pair from a sensing report, plus a flag, and renders the pair as a
 * line of HTML.
 */
package app.sensing;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;

import app.net2.BaseEntity;

public final class SensingItem extends BaseEntity {

    private String title;
    private String value;
    private boolean isCustomize;

    /**
     * Hands the title wrapped in <b> and </b> plus a space, then the value and "<br>", to the
     * helper calls; these are the same pieces SensingReport.getHtmlText writes per entry.
     */
    public String getHtmlText() {
        return m0_2.appendToString(b0_2.builderOf("<b>").append(title).append("</b> "), value, "<br>");
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isCustomize() {
        return isCustomize;
    }

    /**
     * SensingReport.getSensingList never calls this, so the items it builds report false.
     */
    public void setCustomize(boolean customize) {
        isCustomize = customize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
