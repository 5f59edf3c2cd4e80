/*
 * BaseConfig subtype adding one public, mutable xmlAddress string with a plain getter and setter.
 */
package app.report2;

public final class ServerConfig extends BaseConfig {
    public String xmlAddress;

    public String getXmlAddress() {
        return xmlAddress;
    }

    public void setXmlAddress(String xmlAddress) {
        this.xmlAddress = xmlAddress;
    }
}
