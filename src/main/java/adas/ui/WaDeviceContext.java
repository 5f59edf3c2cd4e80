/*
 * Mutable state holder behind WaDeviceState, made of public fields with plain accessors. Setters
 * store exactly what they receive, without checks or copies, and getters return the stored value.
 * Several fields have a getter but no setter here, so they stay null unless assigned directly. A
 * few fields have no accessor at all and appear only in toString. The three clear methods have
 * empty bodies and change nothing.
 */
package adas.ui;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;

import androidx.compose.runtime.internal.LiveLiteralKt;

public final class WaDeviceContext implements WaDeviceState {

    /**
     * Starts at 5, and getPrepareFlag returns that value until setPrepareFlag is called.
     */
    public byte prepareFlag = 5;
    /**
     * setReasons stores the caller's array itself, so later edits to that array show up here.
     */
    public String[] reasons;
    /**
     * Starts at 0.0 and is written only by setVehicleGroundClearanceHeight.
     */
    public float vehicleGroundClearanceHeight;
    /**
     * Starts at 3 until setTargetRanging changes it.
     */
    public int targetRanging = 3;
    /**
     * Starts at 0.0 until setDistanceStandard is called.
     */
    public float distanceStandard;
    /**
     * distanceRange starts at 1.0 and can be changed by setDistanceRange, but no getter reads it.
     * angleRange and offsetRange have no accessors and are only printed by toString.
     */
    public float distanceRange = 1.0f;
    public float angleRange = 1.0f;
    public float offsetRange = 1.0f;
    /**
     * Nullable. setDistance is its only writer, and no getter reads it here.
     */
    public Float distance;
    /**
     * 距离引导文案
     */
    public String distanceTargetFragmentMsg;
    /**
     * 对准提示文案
     */
    public String alignFragmentMsg;
    /**
     * 对准距离
     */
    public Float alignFragmentDistance;
    /**
     * 对准距离偏差
     */
    public Float alignFragmentDistanceDeviation;
    /**
     * 设备当前检测对准距离实际距离
     */
    public Float alignFragmentActualDistance;
    /**
     * Has no accessor in this class and is read only by toString.
     */
    public String pitchRollAnglesFragmentMsg;
    public String fenderHeightFragmentMark;
    public String fenderHeightFragmentTxt;
    public String fenderHeightFragmentThemeTxt;
    public String fenderHeightFragmentPicPath;
    public String fenderHeightFragmentPicTxt;
    /**
     * The arrays from here through enableFlags have getters but no setters here, so each stays
     * null until assigned through its public field.
     */
    public String[] fenderHeightFragmentPicPathArray;
    public String[] fenderHeightFragmentPicTxtArray;
    public String[] fenderHeightFragmentLabelArray;
    public Float[] alignFragmentDistances;
    public Boolean[] enableFlags;
    /**
     * Set by setFenderHeightHeightArray, stored by reference, and read only by toString.
     */
    public float[] fenderHeightHeightArray;
    public String targetMountingFragmentImageUrl;
    public String targetMountingFragmentMark;
    public String targetMountingFragmentTxt;
    public String beamFragmentMark;
    public String beamFragmentTxt;
    /**
     * Nullable, and getBeamFragmentHeight passes a null straight through, so callers must check it
     * before unboxing.
     */
    public Float beamFragmentHeight;
    /** Where the beam is referenced (ref_pos, e.g. "L"). */
    public String beamPosition;
    /**
     * Returned by getTargetFragmentMsg but never set in this class. Neither this field nor
     * beamPosition appears in toString.
     */
    public String targetFragmentMsg;

    static {
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    public WaDeviceContext(Context context) {
    }

    @Override
    public final void setDistance(Float distance) {
        this.distance = distance;
    }

    @Override
    public final void setTargetRanging(int targetRanging) {
        this.targetRanging = targetRanging;
    }

    /**
     * Stored only: WaDeviceState has no getter for the actual distance, so toString is its one
     * reader here.
     */
    @Override
    public final void setAlignFragmentActualDistance(Float alignFragmentActualDistance) {
        this.alignFragmentActualDistance = alignFragmentActualDistance;
    }

    @Override
    public final void setReasons(String[] reasons) {
        this.reasons = reasons;
    }

    @Override
    public final void setPrepareFlag(byte prepareFlag) {
        this.prepareFlag = prepareFlag;
    }

    @Override
    public final void setVehicleGroundClearanceHeight(float vehicleGroundClearanceHeight) {
        this.vehicleGroundClearanceHeight = vehicleGroundClearanceHeight;
    }

    @Override
    public final void setFenderHeightHeightArray(float[] fenderHeightHeightArray) {
        this.fenderHeightHeightArray = fenderHeightHeightArray;
    }

    @Override
    public final byte getPrepareFlag() {
        return prepareFlag;
    }

    @Override
    public final float getVehicleGroundClearanceHeight() {
        return vehicleGroundClearanceHeight;
    }

    @Override
    public final String getAlignFragmentMsg() {
        return alignFragmentMsg;
    }

    @Override
    public final Float getAlignFragmentDistance() {
        return alignFragmentDistance;
    }

    @Override
    public final Float getAlignFragmentDistanceDeviation() {
        return alignFragmentDistanceDeviation;
    }

    @Override
    public final int getTargetRanging() {
        return targetRanging;
    }

    @Override
    public final String[] getFenderHeightFragmentLabelArray() {
        return fenderHeightFragmentLabelArray;
    }

    /**
     * Empty body: fields such as targetMountingFragmentImageUrl keep their values after this call.
     */
    @Override
    public final void clearTargetMounting() {
    }

    @Override
    public final float getDistanceStandard() {
        return distanceStandard;
    }

    @Override
    public final String getTargetMountingFragmentImageUrl() {
        return targetMountingFragmentImageUrl;
    }

    @Override
    public final String[] getFenderHeightFragmentPicPathArray() {
        return fenderHeightFragmentPicPathArray;
    }

    @Override
    public final void setDistanceRange(float distanceRange) {
        this.distanceRange = distanceRange;
    }

    @Override
    public final String getFenderHeightFragmentPicPath() {
        return fenderHeightFragmentPicPath;
    }

    @Override
    public final String getFenderHeightFragmentMark() {
        return fenderHeightFragmentMark;
    }

    @Override
    public final String getDistanceTargetFragmentMsg() {
        return distanceTargetFragmentMsg;
    }

    @Override
    public final String getTargetMountingFragmentMark() {
        return targetMountingFragmentMark;
    }

    @Override
    public final Boolean[] getEnableFlags() {
        return enableFlags;
    }

    @Override
    public final String getFenderHeightFragmentTxt() {
        return fenderHeightFragmentTxt;
    }

    @Override
    public final String getBeamFragmentTxt() {
        return beamFragmentTxt;
    }

    @Override
    public final String[] getFenderHeightFragmentPicTxtArray() {
        return fenderHeightFragmentPicTxtArray;
    }

    @Override
    public final String getBeamFragmentMark() {
        return beamFragmentMark;
    }

    @Override
    public final String getTargetMountingFragmentTxt() {
        return targetMountingFragmentTxt;
    }

    @Override
    public final Float getBeamFragmentHeight() {
        return beamFragmentHeight;
    }

    @Override
    public final void setDistanceStandard(float distanceStandard) {
        this.distanceStandard = distanceStandard;
    }

    @Override
    public final String getFenderHeightFragmentPicTxt() {
        return fenderHeightFragmentPicTxt;
    }

    @Override
    public final String getFenderHeightFragmentThemeTxt() {
        return fenderHeightFragmentThemeTxt;
    }

    @Override
    public final String getTargetFragmentMsg() {
        return targetFragmentMsg;
    }

    @Override
    public final Float[] getAlignFragmentDistances() {
        return alignFragmentDistances;
    }

    /**
     * Like clearTargetMounting, this method and clearBeam leave every field unchanged.
     */
    @Override
    public final void clearFenderHeight() {
    }

    @Override
    public final void clearBeam() {
    }

    /**
     * angleStandard and offsetStandard print as the constant 0.0, and fenderHeightFragmentMsg
     * prints as null, because no fields back them. Arrays print their contents through
     * Arrays.toString, and a null array prints as null. enableFlags, alignFragmentDistances,
     * beamPosition and targetFragmentMsg are left out.
     */
    @Override
    public final String toString() {
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        return "WaDeviceContext(reasons=" + Arrays.toString(reasons) + ", prepareFlag=" + prepareFlag + ", vehicleGroundClearanceHeight=" + vehicleGroundClearanceHeight + ", targetRanging=" + targetRanging + ", distanceStandard=" + distanceStandard + ", angleStandard=" + 0.0f + ", offsetStandard=" + 0.0f + ", distanceRange=" + distanceRange + ", angleRange=" + angleRange + ", offsetRange=" + offsetRange + ", distance=" + distance + ", distanceTargetFragmentMsg=" + distanceTargetFragmentMsg + ", alignFragmentMsg=" + alignFragmentMsg + ", alignFragmentDistance=" + alignFragmentDistance + ", alignFragmentDistanceDeviation=" + alignFragmentDistanceDeviation + ", alignFragmentActualDistance=" + alignFragmentActualDistance + ", pitchRollAnglesFragmentMsg=" + pitchRollAnglesFragmentMsg + ", fenderHeightFragmentMsg=" + null + ", fenderHeightFragmentMark=" + fenderHeightFragmentMark + ", fenderHeightFragmentTxt=" + fenderHeightFragmentTxt + ", fenderHeightFragmentThemeTxt=" + fenderHeightFragmentThemeTxt + ", fenderHeightFragmentPicPath=" + fenderHeightFragmentPicPath + ", fenderHeightFragmentPicTxt=" + fenderHeightFragmentPicTxt + ", fenderHeightFragmentPicPathArray=" + Arrays.toString(fenderHeightFragmentPicPathArray) + ", fenderHeightFragmentPicTxtArray=" + Arrays.toString(fenderHeightFragmentPicTxtArray) + ", fenderHeightFragmentLabelArray=" + Arrays.toString(fenderHeightFragmentLabelArray) + ", fenderHeightFragmentHeightArray=" + Arrays.toString(fenderHeightHeightArray) + ", targetMountingFragmentImageUrl=" + targetMountingFragmentImageUrl + ", targetMountingFragmentMark=" + targetMountingFragmentMark + ", targetMountingFragmentTxt=" + targetMountingFragmentTxt + ", beamFragmentMark=" + beamFragmentMark + ", beamFragmentTxt=" + beamFragmentTxt + ", beamFragmentHeight=" + beamFragmentHeight + ")";
    }

}
