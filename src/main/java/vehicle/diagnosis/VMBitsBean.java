/*
 * Holds one bit entry with its bitAtt and bitSn codes, a current value, a list of integer values
 * and a list of description strings, plus the checked flag and spinner selection state that a
 * caller reads and writes. Every field is plain state with a getter and setter.
 */
package vehicle.diagnosis;

import java.util.ArrayList;
import java.util.List;

import app.net2.BaseEntity;

public final class VMBitsBean extends BaseEntity {

    /**
     * All three ints default to 0 until set.
     */
    private int bitAtt, bitSn, currentValue;
    private boolean isChecked;
    /**
     * Starts at -1, below any list position, so an unset selection can be told apart from the
     * first entry at 0.
     */
    private int selectedSpinnerItem = -1;
    /**
     * Starts true and changes only through setSpinnerFirst.
     */
    private boolean isSpinnerFirst = true;
    /**
     * bitValues is an ArrayList while bitDescs is any List; both stay null until set, and nothing
     * here ties their sizes together.
     */
    private ArrayList<Integer> bitValues;
    private List<String> bitDescs;

    /**
     * Lists every field except isSpinnerFirst, with currentValue printed last rather than in
     * declaration order.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VMBitsBean{");
        sb.append("bitAtt=").append(bitAtt);
        sb.append(", bitSn=").append(bitSn);
        sb.append(", isChecked=").append(isChecked);
        sb.append(", selectedSpinnerItem=").append(selectedSpinnerItem);
        sb.append(", bitValues=").append(bitValues);
        sb.append(", bitDescs=").append(bitDescs);
        sb.append(", currentValue=").append(currentValue);
        sb.append('}');
        return sb.toString();
    }

    public int getBitAtt() {
        return bitAtt;
    }

    public List<String> getBitDescs() {
        return bitDescs;
    }

    public int getBitSn() {
        return bitSn;
    }

    public ArrayList<Integer> getBitValues() {
        return bitValues;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getSelectedSpinnerItem() {
        return selectedSpinnerItem;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSpinnerFirst() {
        return isSpinnerFirst;
    }

    public void setBitAtt(final int bitAtt) {
        this.bitAtt = bitAtt;
    }

    public void setBitDescs(final List<String> bitDescs) {
        this.bitDescs = bitDescs;
    }

    public void setBitSn(final int bitSn) {
        this.bitSn = bitSn;
    }

    public void setBitValues(final ArrayList<Integer> bitValues) {
        this.bitValues = bitValues;
    }

    public void setChecked(final boolean checked) {
        isChecked = checked;
    }

    public void setCurrentValue(final int currentValue) {
        this.currentValue = currentValue;
    }

    public void setSelectedSpinnerItem(final int selectedSpinnerItem) {
        this.selectedSpinnerItem = selectedSpinnerItem;
    }

    public void setSpinnerFirst(final boolean spinnerFirst) {
        isSpinnerFirst = spinnerFirst;
    }

}
