package abbi.io.abbisdk;

/**
 * What goes through a proxy gateway: with the analytics mode only the statistics do.
 */
public enum WMProxyOptionMode {
    WM_PROXY_OPTION_MODE_ANALYTICS
}
