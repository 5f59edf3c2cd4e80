package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/** The technician information the server returns in TechInfoResponse; nothing reads its fields. */
public class PersonImformationModel implements Serializable {
}
