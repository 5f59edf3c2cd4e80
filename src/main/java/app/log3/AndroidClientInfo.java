/*
 * Immutable value object for twelve device and build descriptors, implementing the getters of the
 * datatransport library's abstract AndroidClientInfo. The constructor stores each argument as
 * given, and any of them may be null. equals accepts any instance of the library type and compares
 * field by field through the other object's getters, with null matching only null. It can
 * therefore equal other implementations of that type. hashCode folds the same twelve fields in the
 * same order, which keeps it consistent with equals. ClientInfo in this package can hold one of
 * these.
 */
package app.log3;

public final class AndroidClientInfo extends com.google.android.datatransport.cct.internal.AndroidClientInfo {

  /**
   * Boxed so that "unknown" (null) stays distinct from 0.
   */
  public final Integer sdkVersion;
  public final String model;
  public final String hardware;
  public final String device;
  public final String product;
  public final String osBuild;
  public final String manufacturer;
  public final String fingerprint;
  public final String locale;
  public final String country;
  public final String mccMnc;
  public final String applicationBuild;

  /**
   * Nothing is checked, so nulls are stored as-is. Eleven parameters are Strings, so swapping two
   * arguments still compiles and silently mislabels fields.
   */
  public AndroidClientInfo(
      Integer sdkVersion,
      String model,
      String hardware,
      String device,
      String product,
      String osBuild,
      String manufacturer,
      String fingerprint,
      String locale,
      String country,
      String mccMnc,
      String applicationBuild) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
    this.locale = locale;
    this.country = country;
    this.mccMnc = mccMnc;
    this.applicationBuild = applicationBuild;
  }

  @Override
  public final String getApplicationBuild() {
    return applicationBuild;
  }

  @Override
  public final String getCountry() {
    return country;
  }

  @Override
  public final String getDevice() {
    return device;
  }

  @Override
  public final String getFingerprint() {
    return fingerprint;
  }

  @Override
  public final String getHardware() {
    return hardware;
  }

  /**
   * Compares against the other object's getters rather than its fields, so any implementation of
   * the library type can match. The && chain stops at the first field that differs.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof com.google.android.datatransport.cct.internal.AndroidClientInfo) {
      com.google.android.datatransport.cct.internal.AndroidClientInfo that = (com.google.android.datatransport.cct.internal.AndroidClientInfo) o;
      return ((this.sdkVersion == null)
              ? (that.getSdkVersion() == null)
              : this.sdkVersion.equals(that.getSdkVersion()))
          && ((this.model == null)
              ? (that.getModel() == null)
              : this.model.equals(that.getModel()))
          && ((this.hardware == null)
              ? (that.getHardware() == null)
              : this.hardware.equals(that.getHardware()))
          && ((this.device == null)
              ? (that.getDevice() == null)
              : this.device.equals(that.getDevice()))
          && ((this.product == null)
              ? (that.getProduct() == null)
              : this.product.equals(that.getProduct()))
          && ((this.osBuild == null)
              ? (that.getOsBuild() == null)
              : this.osBuild.equals(that.getOsBuild()))
          && ((this.manufacturer == null)
              ? (that.getManufacturer() == null)
              : this.manufacturer.equals(that.getManufacturer()))
          && ((this.fingerprint == null)
              ? (that.getFingerprint() == null)
              : this.fingerprint.equals(that.getFingerprint()))
          && ((this.locale == null)
              ? (that.getLocale() == null)
              : this.locale.equals(that.getLocale()))
          && ((this.country == null)
              ? (that.getCountry() == null)
              : this.country.equals(that.getCountry()))
          && ((this.mccMnc == null)
              ? (that.getMccMnc() == null)
              : this.mccMnc.equals(that.getMccMnc()))
          && ((this.applicationBuild == null)
              ? (that.getApplicationBuild() == null)
              : this.applicationBuild.equals(that.getApplicationBuild()));
    }
    // Any object that is not the library AndroidClientInfo type, including null, is never equal.
    return false;
  }

  @Override
  public final String getLocale() {
    return locale;
  }

  @Override
  public final String getManufacturer() {
    return manufacturer;
  }

  @Override
  public final String getMccMnc() {
    return mccMnc;
  }

  /**
   * Starts at 1. For each field in order, h is multiplied by 1000003 and the field's hash is XORed
   * in, with null counting as 0 and int overflow wrapping. For example, sdkVersion 5 gives 1000003
   * ^ 5 = 1000006 after the first field.
   */
  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
    h *= 1000003;
    h ^= (model == null) ? 0 : model.hashCode();
    h *= 1000003;
    h ^= (hardware == null) ? 0 : hardware.hashCode();
    h *= 1000003;
    h ^= (device == null) ? 0 : device.hashCode();
    h *= 1000003;
    h ^= (product == null) ? 0 : product.hashCode();
    h *= 1000003;
    h ^= (osBuild == null) ? 0 : osBuild.hashCode();
    h *= 1000003;
    h ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
    h *= 1000003;
    h ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
    h *= 1000003;
    h ^= (locale == null) ? 0 : locale.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : country.hashCode();
    h *= 1000003;
    h ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
    h *= 1000003;
    h ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
    return h;
  }

  @Override
  public final String getModel() {
    return model;
  }

  @Override
  public final String getOsBuild() {
    return osBuild;
  }

  @Override
  public final String getProduct() {
    return product;
  }

  @Override
  public final Integer getSdkVersion() {
    return sdkVersion;
  }

  /**
   * Lists all twelve fields, printing nulls as "null".
   */
  @Override
  public final String toString() {
    return "AndroidClientInfo{"
        + "sdkVersion=" + sdkVersion + ", "
        + "model=" + model + ", "
        + "hardware=" + hardware + ", "
        + "device=" + device + ", "
        + "product=" + product + ", "
        + "osBuild=" + osBuild + ", "
        + "manufacturer=" + manufacturer + ", "
        + "fingerprint=" + fingerprint + ", "
        + "locale=" + locale + ", "
        + "country=" + country + ", "
        + "mccMnc=" + mccMnc + ", "
        + "applicationBuild=" + applicationBuild
        + "}";
  }

}
