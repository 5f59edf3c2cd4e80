/*
 * Immutable holder for a list of library LogRequest objects, implementing the datatransport
 * BatchedLogRequest getter. The list reference is kept exactly as passed, so later changes made
 * through it show here. equals and hashCode delegate to that list. Two batches therefore match
 * when their lists hold equal requests in the same order.
 */
package app.log3;

import java.util.List;

public final class BatchedLogRequest extends com.google.android.datatransport.cct.internal.BatchedLogRequest {

  public final List<com.google.android.datatransport.cct.internal.LogRequest> logRequests;

  /**
   * The list must not be null: equals and hashCode call methods on it and would throw
   * NullPointerException.
   */
  public BatchedLogRequest(
      List<com.google.android.datatransport.cct.internal.LogRequest> logRequests) {
    this.logRequests = logRequests;
  }

  @Override
  public final List<com.google.android.datatransport.cct.internal.LogRequest> getLogRequests() {
    return logRequests;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof com.google.android.datatransport.cct.internal.BatchedLogRequest) {
      com.google.android.datatransport.cct.internal.BatchedLogRequest that = (com.google.android.datatransport.cct.internal.BatchedLogRequest) o;
      return (this.logRequests.equals(that.getLogRequests()));
    }
    return false;
  }

  /**
   * One mixing step: 1 times 1000003, XOR the list's hash. An empty list hashes to 1, so the
   * result is 1000003 ^ 1 = 1000002.
   */
  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= logRequests.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "BatchedLogRequest{"
        + "logRequests=" + logRequests
        + "}";
  }

}
