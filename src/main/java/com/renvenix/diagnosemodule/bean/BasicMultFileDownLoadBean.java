package com.renvenix.diagnosemodule.bean;

/**
 * A request of the vehicle software to download several files.
 */
public class BasicMultFileDownLoadBean extends BasicBean {
}
