// Stand-in for the launch ad library (com.launch.adlibrary, not served). Here: one text ad: title, description,
// link and how the link opens (no ads are loaded, so none is made).
package com.launch.adlibrary.nativ;

public class NativeADDataRef {
    private String title;
    private String desc;
    private String clickUrl;
    private String urlType;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getUrlType() {
        return urlType;
    }
}
