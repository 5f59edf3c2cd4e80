package com.renvenix.x431pro.module.cloud.model;

import java.io.Serializable;

/**
 * One system of a cloud diagnosis record (name id, system uid, system name), handed with the
 * record's vehicle to a quick test of those systems.
 */
public class CloudSystemInfo implements Serializable {
    public String nameId;
    public String systemUid;
    public String system;
}
