/*
 * Carries one software check record as plain fields with matching getters and setters: codes,
 * names, a check date, a check state, size and flag values. No method validates or links the
 * fields, so each int starts at 0 and each String and the Date at null until a setter runs. A 0
 * read from an int getter therefore cannot be told apart from a value that was never set.
 */
package app.data.model;

import app.net2.BaseEntity;

import java.util.Date;

public final class SoftCheckInfo extends BaseEntity {
    private int category;
    /**
     * A mutable java.util.Date, stored and returned as the same object, so a caller changing the
     * returned Date changes this record too.
     */
    private Date checkDate;
    private String checkOpition;
    private int checkState;
    private String checkman;
    private int code;
    private String confDesc;
    private int discount;
    private String erpCode;
    /**
     * freeDate is an int, not a Date; nothing here converts between it and checkDate.
     */
    private int freeDate;
    private String message;
    private String name;
    private String nameEn;
    private String oaNumber;
    private int pdtTypeId;
    private int pdt_category;
    private String softCode;
    private int softConfId;
    /**
     * Held as an int, so a size above 2147483647 cannot be stored.
     */
    private int softSize;
    private int validFlag;

    public int getCategory() {
        return category;
    }

    public Date getCheckDate() {
        return checkDate;
    }

    public String getCheckOpition() {
        return checkOpition;
    }

    public int getCheckState() {
        return checkState;
    }

    public String getCheckman() {
        return checkman;
    }

    public int getCode() {
        return code;
    }

    public String getConfDesc() {
        return confDesc;
    }

    public int getDiscount() {
        return discount;
    }

    public String getErpCode() {
        return erpCode;
    }

    public int getFreeDate() {
        return freeDate;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getOaNumber() {
        return oaNumber;
    }

    public int getPdtTypeId() {
        return pdtTypeId;
    }

    /**
     * The underscore in pdt_category carries into the accessor names under JavaBeans naming, so
     * renaming the field alone leaves getPdt_category and setPdt_category as they are.
     */
    public int getPdt_category() {
        return pdt_category;
    }

    public String getSoftCode() {
        return softCode;
    }

    public int getSoftConfId() {
        return softConfId;
    }

    public int getSoftSize() {
        return softSize;
    }

    public int getValidFlag() {
        return validFlag;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so that object must not be changed
     * afterwards if the record should stay fixed.
     */
    public void setCheckDate(Date checkDate) {
        this.checkDate = checkDate;
    }

    public void setCheckOpition(String checkOpition) {
        this.checkOpition = checkOpition;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public void setCheckman(String checkman) {
        this.checkman = checkman;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConfDesc(String confDesc) {
        this.confDesc = confDesc;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public void setFreeDate(int freeDate) {
        this.freeDate = freeDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setOaNumber(String oaNumber) {
        this.oaNumber = oaNumber;
    }

    public void setPdtTypeId(int pdtTypeId) {
        this.pdtTypeId = pdtTypeId;
    }

    public void setPdt_category(int pdt_category) {
        this.pdt_category = pdt_category;
    }

    public void setSoftCode(String softCode) {
        this.softCode = softCode;
    }

    public void setSoftConfId(int softConfId) {
        this.softConfId = softConfId;
    }

    public void setSoftSize(int softSize) {
        this.softSize = softSize;
    }

    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }
}
