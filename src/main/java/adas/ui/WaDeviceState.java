/*
 * Read-write contract for distance, alignment, fender-height, target-mounting and beam values. It
 * is mostly getters for texts, image paths, distances and flags, plus setters for a handful of
 * measured or configured values and three clear operations. WaDeviceContext implements it with
 * plain fields.
 */
package adas.ui;

public interface WaDeviceState {

    /**
     * Array getters may return null, and WaDeviceContext returns its stored arrays directly rather
     * than copies.
     */
    String[] getFenderHeightFragmentLabelArray();

    /**
     * In WaDeviceContext, this method and the other clear methods do nothing.
     */
    void clearTargetMounting();

    float getVehicleGroundClearanceHeight();

    float getDistanceStandard();

    String getTargetMountingFragmentImageUrl();

    String[] getFenderHeightFragmentPicPathArray();

    void setDistanceRange(float distanceRange);

    String getFenderHeightFragmentPicPath();

    String getFenderHeightFragmentMark();

    String getDistanceTargetFragmentMsg();

    /**
     * Boxed Float getters can return null, so unboxing without a check can throw.
     */
    Float getAlignFragmentDistance();

    String getTargetMountingFragmentMark();

    void setTargetRanging(int targetRanging);

    void setDistance(Float distance);

    void setFenderHeightHeightArray(float[] fenderHeightHeightArray);

    Boolean[] getEnableFlags();

    String getFenderHeightFragmentTxt();

    String getBeamFragmentTxt();

    String[] getFenderHeightFragmentPicTxtArray();

    String getBeamFragmentMark();

    int getTargetRanging();

    String getTargetMountingFragmentTxt();

    String getAlignFragmentMsg();

    Float getBeamFragmentHeight();

    void setPrepareFlag(byte prepareFlag);

    void setDistanceStandard(float distanceStandard);

    String getFenderHeightFragmentPicTxt();

    String getFenderHeightFragmentThemeTxt();

    String getTargetFragmentMsg();

    void setAlignFragmentActualDistance(Float alignFragmentActualDistance);

    void setReasons(String[] reasons);

    Float[] getAlignFragmentDistances();

    void clearFenderHeight();

    void setVehicleGroundClearanceHeight(float vehicleGroundClearanceHeight);

    byte getPrepareFlag();

    void clearBeam();

    /**
     * 对准偏差
     */
    Float getAlignFragmentDistanceDeviation();

}
