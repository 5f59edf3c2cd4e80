/*
 * BaseResponse2 subtype that adds no fields, only a fixed serialVersionUID.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

public class CarsResponse extends BaseResponse2 {
    private static final long serialVersionUID = 7877801971210679370L;
}
