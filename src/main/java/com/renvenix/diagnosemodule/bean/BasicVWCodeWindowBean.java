package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A coding window: the coding text, its bytes as numbers, and for each byte the meaning of its
 * bits.
 */
public class BasicVWCodeWindowBean extends BasicBean {

    private String content = "";
    private ArrayList<Integer> arrCodeData = new ArrayList<>();
    private ArrayList<ArrayList<BasicBitData>> arrBitData = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Integer> getArrCodeData() {
        return arrCodeData;
    }

    public ArrayList<ArrayList<BasicBitData>> getArrBitData() {
        return arrBitData;
    }

    /** One bit field of a coding byte: its bit number, its kind (bitAtt 0 a flag, else a choice of values), its values and their texts. */
    public static class BasicBitData extends BasicBean {
        private int bitSn;
        private int bitAtt;
        private ArrayList<Integer> arrFunctionData = new ArrayList<>();
        private ArrayList<String> arrFunctionTitle = new ArrayList<>();

        public int getBitSn() {
            return bitSn;
        }

        public void setBitSn(int bitSn) {
            this.bitSn = bitSn;
        }

        public int getBitAtt() {
            return bitAtt;
        }

        public void setBitAtt(int bitAtt) {
            this.bitAtt = bitAtt;
        }

        public ArrayList<Integer> getArrFunctionData() {
            return arrFunctionData;
        }

        public ArrayList<String> getArrFunctionTitle() {
            return arrFunctionTitle;
        }
    }
}
