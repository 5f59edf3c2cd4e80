/*
 * Response extending BaseResponse2 that carries a list of DtcInfo; getDtcs returns the stored list
 * reference, which is null until set.
 */
package obd.report;

import app.net2.BaseResponse2;
import java.util.ArrayList;

public final class DtcListResponse extends BaseResponse2 {
   private ArrayList<DtcInfo> dtcs;

   public ArrayList<DtcInfo> getDtcs() {
      return this.dtcs;
   }

   public void setDtcs(ArrayList<DtcInfo> dtcs) {
      this.dtcs = dtcs;
   }
}
