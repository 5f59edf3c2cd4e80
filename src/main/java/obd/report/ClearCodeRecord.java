/*
 * Mutable record of three strings (a status, a path and a time), set and read through plain
 * accessors, with four status string constants declared alongside.
 */
package obd.report;

import app.net2.BaseEntity;

public class ClearCodeRecord extends BaseEntity {
   /**
    * These constants mix case styles ("unKnown", "unSupport"), so String.equals comparisons
    * against them are case-sensitive. setClearCodeStatus still accepts any string, not only these.
    */
   public static final String CLEAR_CODE_CLEARED = "cleared";
   public static final String CLEAR_CODE_UNCLEAR = "unclear";
   public static final String CLEAR_CODE_UNKNOW = "unKnown";
   public static final String CLEAR_CODE_UNSUPPORT = "unSupport";
   private String clearCodeStatus;
   private String operate_path;
   private String operate_time;

   public String getClearCodeStatus() {
      return this.clearCodeStatus;
   }

   public String getOperate_path() {
      return this.operate_path;
   }

   public String getOperate_time() {
      return this.operate_time;
   }

   public void setClearCodeStatus(String clearCodeStatus) {
      this.clearCodeStatus = clearCodeStatus;
   }

   public void setOperate_path(String operate_path) {
      this.operate_path = operate_path;
   }

   public void setOperate_time(String operate_time) {
      this.operate_time = operate_time;
   }
}
