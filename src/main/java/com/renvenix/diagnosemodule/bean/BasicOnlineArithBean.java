package com.renvenix.diagnosemodule.bean;

/**
 * A request of the vehicle software for an online computation (a security algorithm).
 */
public class BasicOnlineArithBean extends BasicBean {
}
