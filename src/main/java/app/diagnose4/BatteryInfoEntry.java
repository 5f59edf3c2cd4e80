package app.diagnose4;

/**
 * One battery parameter of BatteryParams: the numeric id the diagnosis software sends, its label
 * and its unit.
 */
public final class BatteryInfoEntry {
   public final int id;
   public final String name;
   public final String unit;

   public BatteryInfoEntry(int id, String name, String unit) {
      this.id = id;
      this.name = name;
      this.unit = unit;
   }
}
