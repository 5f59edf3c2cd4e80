/*
 * Entity holding one user name string behind a getter and setter, plus a labelled toString.
 */
package app.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;

import app.net2.BaseEntity;

public final class ShopbossUser extends BaseEntity {
    private String user_name;

    @Override
    public String toString() {
        // The label reads ShopbossModel, not the class name.
        return j0_2.appendToString(b0_2.builderOf("ShopbossModel{user_name='"), user_name, '\'', '}');
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
