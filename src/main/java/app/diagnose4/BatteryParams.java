/*
 * Maps numeric battery parameter ids to a display label and a unit. The first call to getParameter
 * builds the full table from string resources and stores it in the static cache, as does any call
 * that finds the cache null or empty. Every other call reuses the cache and scans it for the id.
 * Labels are therefore resolved once, with the Context of the call that built the table, and later
 * calls get those same strings.
 */
package app.diagnose4;

import android.content.Context;

import com.renvenix.x431.R;

import java.util.ArrayList;

public final class BatteryParams {
   /**
    * Shared table of BatteryInfoEntry objects. It is null until the first lookup fills it, and
    * emptying it makes the next call rebuild it.
    */
   public static ArrayList parameterCache;

   /**
    * Returns the entry whose id equals the argument, or null when no entry has that id.
    */
   public static BatteryInfoEntry getParameter(Context context, int id) {
      if (parameterCache == null || parameterCache.isEmpty()) {
         ArrayList buffer = new ArrayList();
         // Ids are not contiguous: they run 1 to 9, 16 to 21, 4096 to 4104 and 8192 to 8196, so
         // lookups match on the id and never index by position.
         buffer.add(new BatteryInfoEntry(1, context.getString(R.string.temperature), "℃"));   // temperature
         buffer.add(new BatteryInfoEntry(2, context.getString(R.string.total_voltage), "V"));   // total_voltage
         buffer.add(new BatteryInfoEntry(3, context.getString(R.string.soc), "%"));   // soc
         buffer.add(new BatteryInfoEntry(4, context.getString(R.string.total_capacity), "Ah"));   // total_capacity
         buffer.add(new BatteryInfoEntry(5, context.getString(R.string.total_electric_current), "A"));   // total_electric_current
         buffer.add(new BatteryInfoEntry(6, context.getString(R.string.soh), "%"));   // soh
         buffer.add(new BatteryInfoEntry(7, context.getString(R.string.soe), "KwH"));   // soe
         // Ids 7 and 8 use the same label resource and differ only in unit, "KwH" versus "%".
         buffer.add(new BatteryInfoEntry(8, context.getString(R.string.soe), "%"));   // soe
         buffer.add(new BatteryInfoEntry(9, context.getString(R.string.max_vol), "V"));   // max_vol
         buffer.add(new BatteryInfoEntry(16, context.getString(R.string.mini_vol), "V"));   // mini_vol
         // An empty unit string means the entry carries no unit, as with the counts and the
         // battery type.
         buffer.add(new BatteryInfoEntry(17, context.getString(R.string.total_group_num), ""));   // total_group_num
         buffer.add(new BatteryInfoEntry(18, context.getString(R.string.total_single_num), ""));   // total_single_num
         buffer.add(new BatteryInfoEntry(19, context.getString(R.string.rated_voltage_hit), "V"));   // rated_voltage_hit
         buffer.add(new BatteryInfoEntry(20, context.getString(R.string.rated_capacity_hit), "Ah"));   // rated_capacity_hit
         buffer.add(new BatteryInfoEntry(21, context.getString(R.string.battery_type), ""));   // battery_type
         buffer.add(new BatteryInfoEntry(4096, context.getString(R.string.maximus_temperature), "℃"));   // maximus_temperature
         buffer.add(new BatteryInfoEntry(4097, context.getString(R.string.maximus_temperature_num), ""));   // maximus_temperature_num
         buffer.add(new BatteryInfoEntry(4098, context.getString(R.string.minimum_temperature), "℃"));   // minimum_temperature
         buffer.add(new BatteryInfoEntry(4099, context.getString(R.string.minimum_temperature_num), ""));   // minimum_temperature_num
         buffer.add(new BatteryInfoEntry(4100, context.getString(R.string.max_vol), "V"));   // max_vol
         buffer.add(new BatteryInfoEntry(4101, context.getString(R.string.maximus_voltage_num), ""));   // maximus_voltage_num
         buffer.add(new BatteryInfoEntry(4102, context.getString(R.string.mini_vol), "V"));   // mini_vol
         buffer.add(new BatteryInfoEntry(4103, context.getString(R.string.minimus_voltage_num), ""));   // minimus_voltage_num
         buffer.add(new BatteryInfoEntry(4104, context.getString(R.string.vol_diff), "mV"));   // vol_diff
         buffer.add(new BatteryInfoEntry(8192, context.getString(R.string.voltage), "V"));   // voltage
         buffer.add(new BatteryInfoEntry(8193, context.getString(R.string.electric_current), "A"));   // electric_current
         buffer.add(new BatteryInfoEntry(8194, context.getString(R.string.internal_resistance), "Ω"));   // internal_resistance
         buffer.add(new BatteryInfoEntry(8195, context.getString(R.string.temperature), "℃"));   // temperature
         buffer.add(new BatteryInfoEntry(8196, context.getString(R.string.soc), "%"));   // soc
         // The cache is assigned only after every entry has been added, so the shared field points
         // at a complete table.
         parameterCache = buffer;
      }

      // Linear scan in insertion order where the first match wins; for example, id 4100 returns
      // the max_vol entry with unit "V".
      for (Object o : parameterCache) {
         BatteryInfoEntry param = (BatteryInfoEntry) o;
         if (param.id == id) {
            return param;
         }
      }

      // Unknown ids such as 10 or 0 fall through to null, so callers must check the result.
      return null;
   }
}
