package com.renvenix.diagnosemodule.bean;

/**
 * Vehicle information read in a background diagnosis.
 */
public class BasicReadVehInfoBean extends BasicBean {
}
