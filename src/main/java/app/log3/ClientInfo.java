/*
 * Pairs a client type with an AndroidClientInfo, implementing the library ClientInfo getters. Both
 * values are stored as passed and may be null. equals accepts any library ClientInfo and compares
 * both values through its getters, with null matching only null. hashCode mixes the same two
 * values in the same order using multiplier 1000003 and XOR. The androidClientInfo comparison is
 * decided by that object's own equals, such as the one in this package.
 */
package app.log3;

public final class ClientInfo extends com.google.android.datatransport.cct.internal.ClientInfo {

  public final com.google.android.datatransport.cct.internal.ClientInfo.ClientType clientType;
  public final com.google.android.datatransport.cct.internal.AndroidClientInfo androidClientInfo;

  public ClientInfo(
      com.google.android.datatransport.cct.internal.ClientInfo.ClientType clientType,
      com.google.android.datatransport.cct.internal.AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public final com.google.android.datatransport.cct.internal.AndroidClientInfo getAndroidClientInfo() {
    return androidClientInfo;
  }

  @Override
  public final com.google.android.datatransport.cct.internal.ClientInfo.ClientType getClientType() {
    return clientType;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof com.google.android.datatransport.cct.internal.ClientInfo) {
      com.google.android.datatransport.cct.internal.ClientInfo that = (com.google.android.datatransport.cct.internal.ClientInfo) o;
      // Null-safe on both fields: a null clientType matches only a null from getClientType, and
      // likewise for androidClientInfo.
      return ((this.clientType == null)
              ? (that.getClientType() == null)
              : this.clientType.equals(that.getClientType()))
          && ((this.androidClientInfo == null)
              ? (that.getAndroidClientInfo() == null)
              : this.androidClientInfo.equals(that.getAndroidClientInfo()));
    }
    return false;
  }

  /**
   * Same scheme as AndroidClientInfo.hashCode over two fields. With both null, h is 1000003
   * squared, wrapped to int.
   */
  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (clientType == null) ? 0 : clientType.hashCode();
    h *= 1000003;
    h ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "ClientInfo{"
        + "clientType=" + clientType + ", "
        + "androidClientInfo=" + androidClientInfo
        + "}";
  }

}
