/*
 * Response carrying seventeen string fields with the prefixes ksd, hl and ld, alongside the
 * inherited success flag, return code and message. Each field is a plain value with a getter and
 * setter and no checks, so a field stays null until it is set. toString replaces the inherited one
 * and prints only these seventeen fields, in declared order, under the label GwmConfigInfoGuard,
 * leaving out success, returnCode and message.
 */
package model.gwm;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

public final class ConfigGuardInfo extends BaseResponse {

    /**
     * These first four ksd fields come before two parallel groups of five.
     */
    private String ksdKSk;
    private String ksdCarkey;
    private String ksdBSk;
    private String ksdCarId;
    private String ksdPinEscl;
    /**
     * The ksdPin fields and the ksdSk fields below share the same five suffixes in the same order:
     * Escl, Ecm, Tcu, TBox, Vcu. toString follows that order, so a reordering here should be
     * matched there.
     */
    private String ksdPinEcm;
    private String ksdPinTcu;
    private String ksdPinTBox;
    private String ksdPinVcu;
    private String ksdSkEscl;
    private String ksdSkEcm;
    private String ksdSkTcu;
    private String ksdSkTBox;
    private String ksdSkVcu;
    /**
     * hl and ld fields sit outside the ksd groups; ldPin is declared last, matching its place as
     * the final call in toString.
     */
    private String hlPin;
    private String hlSk;
    private String ldPin;

    @Override
    public String toString() {
        // The label is GwmConfigInfoGuard rather than the class name, so anything searching
        // printed output must look for that text.
        StringBuilder builder = b0_2.builderOf("GwmConfigInfoGuard{ksdKSk='");
        // Each call passes one field together with the opening label of the field after it, so
        // labels run one step ahead of values. Renaming or moving a field therefore means editing
        // two neighbouring calls: the one that prints its value and the one before, which carries
        // its label.
        k0_2.appendAll(builder, ksdKSk, '\'', ", ksdCarkey='");
        k0_2.appendAll(builder, ksdCarkey, '\'', ", ksdBSk='");
        k0_2.appendAll(builder, ksdBSk, '\'', ", ksdCarId='");
        k0_2.appendAll(builder, ksdCarId, '\'', ", ksdPinEscl='");
        k0_2.appendAll(builder, ksdPinEscl, '\'', ", ksdPinEcm='");
        k0_2.appendAll(builder, ksdPinEcm, '\'', ", ksdPinTcu='");
        k0_2.appendAll(builder, ksdPinTcu, '\'', ", ksdPinTBox='");
        k0_2.appendAll(builder, ksdPinTBox, '\'', ", ksdPinVcu='");
        k0_2.appendAll(builder, ksdPinVcu, '\'', ", ksdSkEscl='");
        k0_2.appendAll(builder, ksdSkEscl, '\'', ", ksdSkEcm='");
        k0_2.appendAll(builder, ksdSkEcm, '\'', ", ksdSkTcu='");
        k0_2.appendAll(builder, ksdSkTcu, '\'', ", ksdSkTBox='");
        k0_2.appendAll(builder, ksdSkTBox, '\'', ", ksdSkVcu='");
        k0_2.appendAll(builder, ksdSkVcu, '\'', ", hlPin='");
        k0_2.appendAll(builder, hlPin, '\'', ", hlSk='");
        k0_2.appendAll(builder, hlSk, '\'', ", ldPin='");
        // ldPin goes through j0_2.appendToString instead of k0_2.appendAll. A field added after it needs its own k0_2.appendAll
        // call, and this call moves down to stay last.
        return j0_2.appendToString(builder, ldPin, '\'', '}');
    }

    /**
     * The getters and setters below are in alphabetical order, not declaration order. They store
     * and return the reference as given with no validation, so null or empty strings pass straight
     * through.
     */
    public String getHlPin() {
        return hlPin;
    }

    public String getHlSk() {
        return hlSk;
    }

    public String getKsdBSk() {
        return ksdBSk;
    }

    public String getKsdCarId() {
        return ksdCarId;
    }

    public String getKsdCarkey() {
        return ksdCarkey;
    }

    public String getKsdKSk() {
        return ksdKSk;
    }

    public String getKsdPinEcm() {
        return ksdPinEcm;
    }

    public String getKsdPinEscl() {
        return ksdPinEscl;
    }

    public String getKsdPinTBox() {
        return ksdPinTBox;
    }

    public String getKsdPinTcu() {
        return ksdPinTcu;
    }

    public String getKsdPinVcu() {
        return ksdPinVcu;
    }

    public String getKsdSkEcm() {
        return ksdSkEcm;
    }

    public String getKsdSkEscl() {
        return ksdSkEscl;
    }

    public String getKsdSkTBox() {
        return ksdSkTBox;
    }

    public String getKsdSkTcu() {
        return ksdSkTcu;
    }

    public String getKsdSkVcu() {
        return ksdSkVcu;
    }

    public String getLdPin() {
        return ldPin;
    }

    public void setHlPin(String hlPin) {
        this.hlPin = hlPin;
    }

    public void setHlSk(String hlSk) {
        this.hlSk = hlSk;
    }

    public void setKsdBSk(String ksdBSk) {
        this.ksdBSk = ksdBSk;
    }

    public void setKsdCarId(String ksdCarId) {
        this.ksdCarId = ksdCarId;
    }

    public void setKsdCarkey(String ksdCarkey) {
        this.ksdCarkey = ksdCarkey;
    }

    public void setKsdKSk(String ksdKSk) {
        this.ksdKSk = ksdKSk;
    }

    public void setKsdPinEcm(String ksdPinEcm) {
        this.ksdPinEcm = ksdPinEcm;
    }

    public void setKsdPinEscl(String ksdPinEscl) {
        this.ksdPinEscl = ksdPinEscl;
    }

    public void setKsdPinTBox(String ksdPinTBox) {
        this.ksdPinTBox = ksdPinTBox;
    }

    public void setKsdPinTcu(String ksdPinTcu) {
        this.ksdPinTcu = ksdPinTcu;
    }

    public void setKsdPinVcu(String ksdPinVcu) {
        this.ksdPinVcu = ksdPinVcu;
    }

    public void setKsdSkEcm(String ksdSkEcm) {
        this.ksdSkEcm = ksdSkEcm;
    }

    public void setKsdSkEscl(String ksdSkEscl) {
        this.ksdSkEscl = ksdSkEscl;
    }

    public void setKsdSkTBox(String ksdSkTBox) {
        this.ksdSkTBox = ksdSkTBox;
    }

    public void setKsdSkTcu(String ksdSkTcu) {
        this.ksdSkTcu = ksdSkTcu;
    }

    public void setKsdSkVcu(String ksdSkVcu) {
        this.ksdSkVcu = ksdSkVcu;
    }

    public void setLdPin(String ldPin) {
        this.ldPin = ldPin;
    }
}
