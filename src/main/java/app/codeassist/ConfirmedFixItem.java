/*
 * Holds one confirmed fix parsed from the code assist XML: its action text, fix level, n-gram
 * element, and part terminology id and name. The parser creates an item on an Action tag, fills it
 * through the setters and adds it to the fix list once the name is set.
 */
package app.codeassist;

import app.net2.BaseEntity;

/**
 * Confirmed fix item
 * @noinspection unused
 */
public final class ConfirmedFixItem extends BaseEntity {

    private String action;

    private String fixLevel;

    private String NgramElement;

    private String PCDBPartTerminologyID;

    private String PCDBPartTerminologyName;

    public String getAction() {
        return action;
    }

    /**
     * Returns an empty string instead of null when no FixLevel tag was read; the other getters can
     * return null.
     */
    public String getFixLevel() {
        return fixLevel == null ? "" : fixLevel;
    }

    public String getNgramElement() {
        return NgramElement;
    }

    public String getPCDBPartTerminologyID() {
        return PCDBPartTerminologyID;
    }

    public String getPCDBPartTerminologyName() {
        return PCDBPartTerminologyName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFixLevel(String fixLevel) {
        this.fixLevel = fixLevel;
    }

    public void setNgramElement(String ngramElement) {
        NgramElement = ngramElement;
    }

    public void setPCDBPartTerminologyID(String PCDBPartTerminologyID) {
        this.PCDBPartTerminologyID = PCDBPartTerminologyID;
    }

    public void setPCDBPartTerminologyName(String PCDBPartTerminologyName) {
        this.PCDBPartTerminologyName = PCDBPartTerminologyName;
    }
}
