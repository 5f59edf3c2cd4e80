/*
 * Holds a home-screen configuration on top of BaseConfig. It keeps a style code, a
 * software-configuration name, lists of AppFunction and PublicSoftItem entries, start-interface
 * and function-count numbers, an image URL, a product name and a color value, and each one has a
 * plain getter and setter.
 */
package app.function;

import app.data.model.BaseConfig;

import java.util.List;

/**
*主页配置配置
 */

public final class HomeConfig extends BaseConfig {
    private String styleCode;
    private String softConfName;
    /**
     * Both lists stay null until their setters are called, so callers must check for null before
     * iterating.
     */
    private List<AppFunction> appFunctionList;
    private List<PublicSoftItem> publicSoftList;
    /**
     * appStartInterface and functionNumber are ints, so they read 0 when they were never set.
     */
    private int appStartInterface;
    private int functionNumber;
    private String imageUrl;
    private String productName;
    /**
     * The constructor sets this to -1 instead of the default 0, so an unset color reads -1.
     */
    private int colorValue;

    public HomeConfig() {
        colorValue = -1;
        // Sets the inherited code to 0 through BaseConfig's setter when the object is built.
        setCode(0);
    }

    public final List<AppFunction> getAppFunctionList() {
        return this.appFunctionList;
    }

    public final int getAppStartInterface() {
        return this.appStartInterface;
    }

    public final int getColorValue() {
        return this.colorValue;
    }

    public final int getFunctionNumber() {
        return this.functionNumber;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final List<PublicSoftItem> getPublicSoftList() {
        return this.publicSoftList;
    }

    public final String getSoftConfName() {
        return this.softConfName;
    }

    public final String getStyleCode() {
        return this.styleCode;
    }

    public final void setAppFunctionList(final List<AppFunction> appFunctionList) {
        this.appFunctionList = appFunctionList;
    }

    public final void setAppStartInterface(final int appStartInterface) {
        this.appStartInterface = appStartInterface;
    }

    public final void setColorValue(final int colorValue) {
        this.colorValue = colorValue;
    }

    public final void setFunctionNumber(final int functionNumber) {
        this.functionNumber = functionNumber;
    }

    public final void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setProductName(final String productName) {
        this.productName = productName;
    }

    public final void setPublicSoftList(final List<PublicSoftItem> publicSoftList) {
        this.publicSoftList = publicSoftList;
    }

    public final void setSoftConfName(final String softConfName) {
        this.softConfName = softConfName;
    }

    public final void setStyleCode(final String styleCode) {
        this.styleCode = styleCode;
    }

}
