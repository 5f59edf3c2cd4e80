/*
 * Response extending BaseResponse2 that carries a list of CarModelList entries; data stays null
 * until setData is called.
 */
package obd.report;

import app.net2.BaseResponse2;
import java.util.ArrayList;

public final class DataListResponse extends BaseResponse2 {
   private ArrayList<CarModelList> data;

   public ArrayList<CarModelList> getData() {
      return this.data;
   }

   public void setData(ArrayList<CarModelList> data) {
      this.data = data;
   }
}
