package app.model3;

import app.net2.BaseEntity;

/**
 * One sales person of the serial number's dealer, as the sales list service returns it: the user
 * id that an after-sales evaluation names, and the name shown in the list.
 */
public final class NamedItem extends BaseEntity {

    private int userId;
    private String name;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "NamedItem{userId=" + userId + ", name='" + name + "'}";
    }
}
