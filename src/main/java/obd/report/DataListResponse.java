package obd.report;

import app.net2.BaseResponse2;
import java.util.ArrayList;

/**
 * Wire model for a data list. getData returns null unless a list was assigned.
 */
public final class DataListResponse extends BaseResponse2 {
   private ArrayList<ActivityTracker> data;

   public ArrayList<ActivityTracker> getData() {
      return this.data;
   }

   public void setData(ArrayList<ActivityTracker> data) {
      this.data = data;
   }
}
