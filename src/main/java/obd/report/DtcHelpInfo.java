/*
 * Response extending BaseResponse2 that holds help content and a type tag for it; both default to
 * empty strings rather than null.
 */
package obd.report;

import app.net2.BaseResponse2;

public final class DtcHelpInfo extends BaseResponse2 {
   /**
    * These type tags are static but not final, so any code can reassign them. setDtcHelpType does
    * not restrict dtcHelpType to these values.
    */
   public static String PDF = "pdf";
   public static String TXT = "txt";
   public static String VEDIO = "vedio";
   public String dtcHelpData = "";
   public String dtcHelpType = "";

   public String getDtcHelpData() {
      return this.dtcHelpData;
   }

   public String getDtcHelpType() {
      return this.dtcHelpType;
   }

   public void setDtcHelpData(String dtcHelpData) {
      this.dtcHelpData = dtcHelpData;
   }

   public void setDtcHelpType(String dtcHelpType) {
      this.dtcHelpType = dtcHelpType;
   }
}
