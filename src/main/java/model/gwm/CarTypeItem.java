/*
 * Plain bean for one car type entry with carType, id and text string fields. All three start null
 * and are read and written only through the accessors.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class CarTypeItem extends BaseEntity {
    private String carType;
    private String id;
    private String text;

    public String getCarType() {
        return this.carType;
    }

    public String getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
