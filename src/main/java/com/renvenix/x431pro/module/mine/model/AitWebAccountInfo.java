package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/** The AIT web account the server returns in AitWebAccountResponse; nothing reads its fields. */
public class AitWebAccountInfo implements Serializable {
}
