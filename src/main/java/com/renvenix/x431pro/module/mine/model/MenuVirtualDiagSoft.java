/*
 * Serializable record of one virtual diagnostic software entry, made of a numeric id plus a
 * package id, name, virtual id and car type held as strings. Lists of it sit in HomeListBean's
 * virtualDiagSofts field, and toString prints all five fields.
 */
package com.renvenix.x431pro.module.mine.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.k0_2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields, and any field
 * change alters it.
 */
public class MenuVirtualDiagSoft implements Serializable {
    private int virSoftId;
    private String virSoftPackageId;
    private String virSoftName;
    private String virtualId;
    private String carType;

    @Override
    public String toString() {
        // String values follow their labels, each label ending in an opening quote, with the
        // matching closing quote passed after each value.
        StringBuilder append = b0_2.builderOf("MenuVirtualDiagSoft{virSoftId=").append(this.virSoftId).append
                (", virSoftPackageId='");
        k0_2.appendAll(append, this.virSoftPackageId, '\'', ", virSoftName='");
        k0_2.appendAll(append, this.virSoftName, '\'', ", virtualId='");
        // carType is the exception: its label ends in = with no opening quote, and only the
        // closing brace is passed after it, so it prints unquoted.
        k0_2.appendAll(append, this.virtualId, '\'', ", carType=");
        return h0_2.appendToString(append, this.carType, '}');
    }

    public String getCarType() {
        return carType;
    }

    public int getVirSoftId() {
        return virSoftId;
    }

    public String getVirSoftName() {
        return virSoftName;
    }

    public String getVirSoftPackageId() {
        return virSoftPackageId;
    }

    public String getVirtualId() {
        return virtualId;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setVirSoftId(int virSoftId) {
        this.virSoftId = virSoftId;
    }

    public void setVirSoftName(String virSoftName) {
        this.virSoftName = virSoftName;
    }

    public void setVirSoftPackageId(String virSoftPackageId) {
        this.virSoftPackageId = virSoftPackageId;
    }

    public void setVirtualId(String virtualId) {
        this.virtualId = virtualId;
    }
}
