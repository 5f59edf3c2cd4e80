/*
 * Four public string fields with a debug toString and no accessors, so callers read and write the
 * fields directly.
 */
package obd.report;

public final class DiagnoseResult {
   public String result;
   public String reCheckResult;
   public String isNeedReview;
   public String reviewContent;

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("DiagnoseResult{");
      builder.append("result='");
      builder.append(this.result);
      builder.append('\'');
      builder.append(", reCheckResult='");
      builder.append(this.reCheckResult);
      builder.append('\'');
      builder.append(", isNeedReview='");
      builder.append(this.isNeedReview);
      builder.append('\'');
      builder.append(", reviewContent='");
      builder.append(this.reviewContent);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
