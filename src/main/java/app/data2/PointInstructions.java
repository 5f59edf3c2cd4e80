/*
 * An instruction item made of an optional title, a description and an int drawable id. The three
 * constructors take nothing, a description with an id, or all three. Fields left out keep their
 * defaults: null strings and a 0 id.
 */
package app.data2;

import app.net2.BaseEntity;

public final class PointInstructions extends BaseEntity {

    private String title;

    private String des;

    /**
     * This is 0 when the no-argument constructor is used and setDrawableId is never called.
     */
    private int drawableId;

    public PointInstructions() {
    }

    public PointInstructions(String des, int drawableId) {
        this.des = des;
        this.drawableId = drawableId;
    }

    public PointInstructions(String title, String des, int drawableId) {
        this.title = title;
        this.des = des;
        this.drawableId = drawableId;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title is left out, so two items that differ only by title print the same text.
     */
    @Override
    public String toString() {
        return "PointInstructions{" +
                "des='" + des + '\'' +
                ", drawableId=" + drawableId +
                '}';
    }
}
