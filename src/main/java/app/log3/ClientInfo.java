package app.log3;

/**
 * Pairs a client type with Android details; either field may be null.
 */
public final class ClientInfo extends ClientInfoBase {

  public final ClientType2 clientType;
  public final AndroidClientInfoBase androidClientInfo;

  public ClientInfo(
      ClientType2 clientType,
      AndroidClientInfoBase androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public final AndroidClientInfoBase getAndroidClientInfo() {
    return androidClientInfo;
  }

  @Override
  public final ClientType2 getClientType() {
    return clientType;
  }

  /**
   * Matches any ClientInfoBase through its getters; a null field equals only a null counterpart.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientInfoBase) {
      ClientInfoBase that = (ClientInfoBase) o;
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
   * Same scheme as AndroidClientInfo: multiply by 1000003, then XOR in each field hash in field
   * order, with null as 0.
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
