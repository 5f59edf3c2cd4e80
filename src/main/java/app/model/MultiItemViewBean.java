/*
 * Plain entity for one item of a multi-item view: title and subtitle text, two icon-related
 * integers, an id, a visibility value, a switch state and a fast-click flag. Setters only store
 * values and getters only return them, so callers decide what each integer means.
 */
package app.model;

import app.net2.BaseEntity;

/**
 * <br><b>scene：</b>多item实体类
 */
public final class MultiItemViewBean extends BaseEntity {

    private String title;//标题
    private String subTitle;//二级标题

    private int drawableAttrValue;

    private int drawableResId;//item的icon资源

    /**
     * This field is public, like visibility and supportFastClick, so callers can set it directly
     * or through setItemId, and both touch the same field.
     */
    public int itemId;//item对应的id


    public int visibility;//用于隐藏/显示
    /**
     * Kept as an int rather than a boolean, so it can hold more than two states.
     */
    private int switchStatus;//开关状态

    public boolean supportFastClick;//是否支持快速点击

    @Override
    public String toString() {
        // Leaves out supportFastClick and uses the label MutiItemViewBean; a null title or
        // subTitle prints as null inside the quotes.
        return "MutiItemViewBean{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", drawableAttrValue=" + drawableAttrValue +
                ", drawableResId=" + drawableResId +
                ", itemId=" + itemId +
                ", visibility=" + visibility +
                ", switchStatus=" + switchStatus +
                '}';
    }

    public int getDrawableAttrValue() {
        return drawableAttrValue;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isSupportFastClick() {
        return supportFastClick;
    }

    public void setDrawableAttrValue(int drawableAttrValue) {
        this.drawableAttrValue = drawableAttrValue;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSupportFastClick(boolean supportFastClick) {
        this.supportFastClick = supportFastClick;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
