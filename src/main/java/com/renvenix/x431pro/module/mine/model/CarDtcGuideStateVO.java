package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/** The DTC guide state the server returns in DtcGuideResult; nothing reads its fields. */
public class CarDtcGuideStateVO implements Serializable {
}
