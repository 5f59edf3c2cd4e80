/*
 * BaseResponse2 subtype that adds no fields, only a fixed serialVersionUID.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

public class ClassificationResponse extends BaseResponse2 {
    private static final long serialVersionUID = -8832426466291272116L;
}
