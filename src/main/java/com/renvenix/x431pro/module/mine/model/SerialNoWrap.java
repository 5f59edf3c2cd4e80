/*
 * Wraps one row of a list that mixes device serial-number entries with function or menu
 * placeholder rows, and the int type field tells the two kinds apart. Nothing in the class ties
 * type to whether serialNumber or functionCode is filled; callers choose. Rows are usually built
 * by chaining the fluent methods, e.g. new
 * SerialNoWrap(TYPE_FUNCTION).functionCode(FUN_MY_SERIAL_NUM).text(label). visible and expand
 * start as true, and text and functionCode start as empty strings rather than null.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseEntity;

import app.cardata.SerialEntry;

public class SerialNoWrap extends BaseEntity {
    // 类型 序列号还是 菜单 添加一个菜单 方便占位
    public static final int TYPE_SERIAL_NUMBER = 0;
    /**
     * Because type is an int that defaults to 0, a wrap made with the no-arg constructor counts as
     * TYPE_SERIAL_NUMBER until type is set.
     */
    public static final int TYPE_FUNCTION = 1;

    // 我的诊断设备
    public static final String FUN_MY_SERIAL_NUM = "fun_my_serial_number";
    public static final String FUN_OTHER_SERIAL_NUM = "fun_other_serial_number";

    /**
     * These FUN_ strings are values meant for functionCode; the class itself stores them but never
     * inspects them.
     */
    public final static String FUN_ACTIVE_SERIAL_NUM= "fun_active_serial_number";
    public final static String FUN_CUR_SERIAL_NUMBER= "fun_cur_serial_number";
    public final static String FUN_UNCUR_SERIAL_NUMBER= "fun_uncur_serial_number";

    /**
     * 我的维修设备
     */
    public static final String FUN_MY_HEAVY_SERIAL_NUM = "fun_my_heavy_serial_number";
    /**
     * 其它设备
     */
    public static final String FUN_OTHER_HEAVY_SERIAL_NUM = "fun_other_heavy_serial_number";

    public static final String FUN_AIT_EQUIPMENT = "fun_ait_equipment";
    /**
     * 我的乘用车维修设备（主界面）
     */
    public static final String FUN_MY_CAR_AND_HEAVY_SERIAL_NUM = "fun_my_car_and_heavy_serial_number";
    /**
     * 其它乘用车维修设备（主界面）
     */
    public static final String FUN_OTHER_CAR_AND_HEAVY_SERIAL_NUM = "fun_other_car_and_heavy_serial_number";


    // visible默认是true
    private boolean visible = true;
    // 是否展开
    private boolean expand = true;
    // 类型
    private int type;
    // 序列号
    private SerialEntry serialNumber;
    // 显示的文字
    private String text = "";
    // 功能代码
    private String functionCode = "";


    /**
     * Leaves the field initializers in force: visible and expand true, type 0, serialNumber null,
     * text and functionCode empty.
     */
    public SerialNoWrap() {

    }

    /**
     * Chains to the no-arg constructor so the defaults are in place before type is overwritten.
     */
    public SerialNoWrap(int type) {
        this();
        this.type = type;
    }


    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SerialEntry getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(SerialEntry serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Each fluent method calls the matching setter, so the setter and fluent paths stay
     * equivalent, and it returns this so calls can be chained.
     */
    public SerialNoWrap visible(boolean visible) {
        setVisible(visible);
        return this;
    }

    public SerialNoWrap type(int type) {
        setType(type);
        return this;
    }

    public SerialNoWrap text(String text) {
        setText(text);
        return this;
    }

    public SerialNoWrap functionCode(String functionCode) {
        setFunctionCode(functionCode);
        return this;
    }

    public SerialNoWrap serialNumber(SerialEntry serialNumber) {
        setSerialNumber(serialNumber);
        return this;
    }

    /**
     * Omits visible and expand. It also quotes type even though it is an int, so type 1 prints as
     * type='1'.
     */
    @Override
    public String toString() {
        return "SerialNoWrap{" +
                "type='" + type + '\'' +
                ", serialNumber=" + serialNumber +
                ", text='" + text + '\'' +
                ", functionCode='" + functionCode + '\'' +
                '}';
    }
}
