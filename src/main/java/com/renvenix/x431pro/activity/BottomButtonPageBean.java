/*
 * Empty final class with no fields or methods; it holds no data.
 */
package com.renvenix.x431pro.activity;

public final class BottomButtonPageBean {

}
