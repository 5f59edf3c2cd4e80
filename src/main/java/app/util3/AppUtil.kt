/*
 * Gathers unrelated helpers in a single Kotlin object that also acts as a PacketFilter. The
 * helpers cover a runtime-permission plus app-op check, string and URL slicing, shifting text
 * ranges, packing floats into a long, comparing byte arrays, a hard-coded car brand table and a
 * hint lookup for input connections. Most methods are stateless and work only on their arguments.
 * The shared mutable state is the apiPaths list, which getApiPaths fills on first use, and the
 * debugEnabled flag, which gates the three log methods. The packet test at the end is the
 * PacketFilter entry point and reads nothing but its arguments.
 */
package app.util3

import abbi.io.abbisdk.n0_2
import abbi.io.abbisdk.o0_2
import action.Action
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.WithHint
import app.data.db.DatabaseHelper
import androidx.core.app.AppOpsManagerCompat
import androidx.core.util.ObjectsCompat
import java.util.Locale
import kotlin.math.max
import kotlin.math.pow
import locale.AndroidLocaleWrapper
import locale.LocaleHolder
import monitor.Monitor
import packet.PacketFilter
import range.Logger2
import text.TextRanges

/**
 * Being a Kotlin object, there is one shared instance; callers reach every helper and field
 * through AppUtil, and the object itself can be passed wherever a PacketFilter is expected.
 */
object AppUtil : PacketFilter {
    /**
     * Returns one of three codes: PackageManager.PERMISSION_DENIED (-1) when the plain permission
     * check fails or no package name can be found, PERMISSION_GRANTED (0) when the permission
     * passes and its app op allows it, and -2 when the permission passes but the app op does not
     * return MODE_ALLOWED. The pid and uid are always this process's own, so the result describes
     * the calling app.
     */
    fun checkAppPermission(context: Context, permissionName: String): Int {
        val pid = Process.myPid()
        val uid = Process.myUid()
        var packageName: String? = context.packageName
        // The ordinary permission check comes first, so a denied permission returns before any
        // app-op lookup.
        if (context.checkPermission(permissionName, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED
        }
        // Below Android M no app op is looked up at all, so on those versions a granted permission
        // is final.
        val permissionToOp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManagerCompat.permissionToOp(permissionName)
        } else {
            null
        }
        // A permission with no matching app op has nothing more to check, so the plain grant
        // stands.
        if (permissionToOp == null) {
            return PackageManager.PERMISSION_GRANTED
        }
        // The package name comes from the context; only when it is null does the code fall back to
        // the first package the system lists for this uid, and an empty or missing list counts as
        // denied.
        if (packageName == null) {
            val packages = context.packageManager.getPackagesForUid(uid)
            if (packages == null || packages.size <= 0) {
                return PackageManager.PERMISSION_DENIED
            }
            packageName = packages[0]
        }
        // The uid is compared with the value read at the start of the method, so this branch turns
        // on whether the context's package name equals the name chosen above.
        return if (Process.myUid() == uid && ObjectsCompat.equals(context.packageName, packageName)) {
            // From Android Q the op is checked without being noted, and both checks must allow it:
            // first for Binder.getCallingUid() with the package name, then for this app's uid with
            // the context's opPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                var mode = appOpsManager.checkOpNoThrow(permissionToOp, Binder.getCallingUid(), packageName)
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    // The second check runs only when the first returned MODE_ALLOWED; any other
                    // first result is kept as the final mode.
                    mode = appOpsManager.checkOpNoThrow(permissionToOp, uid, context.opPackageName)
                }
                mode
            } else {
                // Before Q, and whenever the package names differ, the op is noted as a proxy op
                // for the package, and that call's mode feeds the final mapping.
                AppOpsManagerCompat.noteProxyOpNoThrow(context, permissionToOp, packageName)
            }
        } else {
            AppOpsManagerCompat.noteProxyOpNoThrow(context, permissionToOp, packageName)
        }.let { mode -> if (mode != AppOpsManager.MODE_ALLOWED) { -2 /* denied by app op */ } else { PackageManager.PERMISSION_GRANTED } }
    }


    /**
     * Joins the elements' text with ch between neighbours and none before the first or after the
     * last. For example [1, 2, 3] with ", " gives "1, 2, 3", a single element gives just its text,
     * and an empty list gives "". The type parameter and the loop variable share the name
     * SoftPackageId.
     */
    fun <SoftPackageId> joinList(list: List<SoftPackageId>, ch: CharSequence): String {
        val sb = StringBuilder("")
        var index = 0
        for (SoftPackageId in list) {
            // The counter starts at 0 and is raised before the test, so the separator goes in
            // front of the second element onward.
            index++
            if (index > 1) {
                sb.append(ch)
            }
            // A Char element is appended as a character; every other element goes through
            // toString.
            if (SoftPackageId is Char) {
                sb.append(SoftPackageId)
            } else {
                sb.append(SoftPackageId.toString())
            }
        }
        sb.append("")
        return sb.toString()
    }

    /**
     * Builds the brand list as a run of fixed blocks, each filling the same keys in the same
     * order: softPackageId, name_zh, icon, areaId, sname and then sname_zh. The entries come in
     * the order of the blocks, and the areaId values used are CHINA, ASIA, EUROPE and the empty
     * string.
     */
    fun buildBrandList(carBrandInfoTable: DatabaseHelper): List<HashMap<Any?, Any?>> {
        val result = ArrayList<HashMap<Any?, Any?>>()
        HashMap<Any?, Any?>()
        // This vals is the map that the first block fills. After each block it is replaced by
        // whatever o0_2.putAndStartNextMap returns, and the next block writes into that map.
        var vals: HashMap<Any?, Any?> = HashMap()
        vals.put("softPackageId", "")
        // name_zh takes the return value of n0_2.putNameAndGetZhName. That call also receives
        // vals, the key "name" and a second key.
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        // Each block ends here: sname_zh goes in as an argument together with result and vals, and
        // the returned map becomes vals for the next block.
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "DONGFENGFENGSHENTONGYONG", result, vals)

        vals.put("softPackageId", "EV_CHZY")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "icon_changhe")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "CHANGHEQICHE", result, vals)

        vals.put("softPackageId", "EV_HUACHENZY")
        // The lookup key passed here and to getNameByKey need not equal softPackageId. For
        // example, EV_HUACHENZY looks up EV_HUACHEN, and elsewhere EV_USAFORD uses EV_FORD and
        // EV_DONGNAN uses EV_SOUTHEAST. When editing an entry, keep the two lookup keys matched to
        // each other.
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_HUACHEN", vals, "name", "EV_HUACHEN_zh"))
        vals.put("icon", "icon_huachen")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_HUACHEN"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "HUACHENQICHE", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "icon_xiali")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "EV_LIEBAO")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_LIEBAO", vals, "name", "EV_LIEBAO_zh"))
        vals.put("icon", "icon_changfeng")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_LIEBAO"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "ZHANGFENGLIEBAO", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "JIANGHUAIJIAOCHETONGYONG", result, vals)

        vals.put("softPackageId", "EV_CHANGCHENGZY")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "icon_changcheng")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "ZHANGCHENGQICHE", result, vals)

        vals.put("softPackageId", "EV_HANTENG")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_HANTENG", vals, "name", "EV_HANTENG_zh"))
        vals.put("icon", "icon_hanteng")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_HANTENG"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "HANTENG", result, vals)

        vals.put("softPackageId", "EV_JILIZY")
        // Here the name lookup uses EV_GEELY while softPackageId is EV_JILIZY, and the second key
        // is empty, unlike blocks such as EV_HUACHEN that pass a key ending in _zh.
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_GEELY", vals, "name", ""))
        vals.put("icon", "icon_jilizy")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_GEELY"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "JILI", result, vals)

        vals.put("softPackageId", "EV_WULING")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_WULING", vals, "name", "EV_WULING_zh"))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_WULING"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "WULING", result, vals)

        vals.put("softPackageId", "EV_CHUANQIZY")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_CHUANQI", vals, "name", "EV_CHUANQI_zh"))
        vals.put("icon", "icon_chuanqi")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_CHUANQI"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "CHUANQI", result, vals)

        vals.put("softPackageId", "EV_BAIC")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_BAIC", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_BAIC"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "EV_FLYER")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "icon_flyer")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_CHERY", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_CHERY"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "icon_haima")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "HAIMA", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "icon_hyundai")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "BJXIANDAI", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "EV_SAICROEWE")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_SAICROEWE", vals, "name", "EV_SAICROEWE_zh"))
        vals.put("icon", "icon_saicroewe")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_SAICROEWE"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "RONGWEI", result, vals)

        vals.put("softPackageId", "EV_SAICMG")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_SAICMG", vals, "name", "EV_SAICMG_zh"))
        vals.put("icon", "icon_saicmg")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_SAICMG"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "MINGJUE", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "ZHONGGUOTONGYONG", result, vals)

        vals.put("softPackageId", "EV_TRUMPCHI")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_TRUMPCHI", vals, "name", "EV_TRUMPCHI_zh"))
        vals.put("icon", "icon_trumpchi")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_TRUMPCHI"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "EV_DONGNAN")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_SOUTHEAST", vals, "name", "EV_SOUTHEAST_zh"))
        vals.put("icon", "icon_dongnan")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_SOUTHEAST"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "DOANGNAN", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        // From this block on, areaId switches from CHINA to ASIA. Later blocks use the empty
        // string and EUROPE, and after EUROPE the list goes back to CHINA for the final entries.
        vals.put("areaId", "ASIA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "EV_HYUNDAI")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_HYUNDAI", vals, "name", "EV_HYUNDAI_zh"))
        vals.put("icon", "icon_hyundai")
        vals.put("areaId", "ASIA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_HYUNDAI"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "XIANDAI", result, vals)

        vals.put("softPackageId", "EV_HONDA")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_HONDA", vals, "name", ""))
        vals.put("icon", "icon_honda")
        vals.put("areaId", "ASIA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_HONDA"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "BENTIAN", result, vals)

        vals.put("softPackageId", "EV_TOYOTA")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_TOYOTA", vals, "name", "EV_TOYOTA_zh"))
        vals.put("icon", "icon_toyota")
        vals.put("areaId", "ASIA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_TOYOTA"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "FENGTIAN", result, vals)

        vals.put("softPackageId", "EV_NISSAN")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_NISSAN", vals, "name", "EV_NISSAN_zh"))
        vals.put("icon", "icon_nissan")
        vals.put("areaId", "ASIA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_NISSAN"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "RICHAN", result, vals)

        vals.put("softPackageId", "EV_MITSUBISHI")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_MITSUBISHI", vals, "name", "EV_MITSUBISHI_zh"))
        vals.put("icon", "icon_mitsubishi")
        vals.put("areaId", "ASIA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_MITSUBISHI"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "SHANLING", result, vals)

        vals.put("softPackageId", "EV_CHRYSLER")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_CHRYSLER", vals, "name", "EV_CHRYSLER_zh"))
        vals.put("icon", "icon_chrysler")
        // This entry and the next two carry an empty areaId instead of a region name.
        vals.put("areaId", "")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_CHRYSLER"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "KELAISILE", result, vals)

        vals.put("softPackageId", "EV_USAFORD")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_FORD", vals, "name", ""))
        vals.put("icon", "icon_ford")
        vals.put("areaId", "")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_FORD"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "FUTE", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "icon_gm")
        vals.put("areaId", "")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "TONGYONG", result, vals)

        vals.put("softPackageId", "EV_SPRINTER")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_SPRINTER", vals, "name", "EV_SPRINTER_zh"))
        vals.put("icon", "icon_benz")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_SPRINTER"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "SPRINTER", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "BAOMA", result, vals)

        vals.put("softPackageId", "EV_BENZ")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_BENZ", vals, "name", ""))
        vals.put("icon", "icon_benz")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_BENZ"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "BENCHI", result, vals)

        vals.put("softPackageId", "EV_PEUGEOT")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_PEUGEOT", vals, "name", "EV_PEUGEOT_zh"))
        vals.put("icon", "icon_peugeot")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_PEUGEOT"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "icon_vw")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "DAZHONG", result, vals)

        vals.put("softPackageId", "EV_RENAULT")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_RENAULT", vals, "name", "EV_RENAULT_zh"))
        vals.put("icon", "icon_renault")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_RENAULT"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "LEINUO", result, vals)

        vals.put("softPackageId", "EV_CITROEN")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_CITROEN", vals, "name", "EV_CITROEN_zh"))
        vals.put("icon", "icon_citroen")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_CITROEN"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "XUETIELONG", result, vals)

        vals.put("softPackageId", "EV_AUDI")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_AUDI", vals, "name", ""))
        vals.put("icon", "icon_audi")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_AUDI"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "AODI", result, vals)

        vals.put("softPackageId", "EV_PORSCHE")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_PORSCHE", vals, "name", "EV_PORSCHE_zh"))
        vals.put("icon", "icon_porsche")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_PORSCHE"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "BAOSHIJIE", result, vals)

        vals.put("softPackageId", "EV_VOLVO")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_VOLVO", vals, "name", ""))
        vals.put("icon", "icon_volvo")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_VOLVO"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "EV_OPEL")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_OPEL", vals, "name", ""))
        vals.put("icon", "icon_opel")
        vals.put("areaId", "EUROPE")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_OPEL"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "OUBAO", result, vals)

        vals.put("softPackageId", "EV_LUFENG")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_LUFENG", vals, "name", "EV_LUFENG_zh"))
        vals.put("icon", "icon_lufeng")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_LUFENG"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "LUFENG", result, vals)

        vals.put("softPackageId", "EV_FUTIAN")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_FUTIAN", vals, "name", "EV_FUTIAN_zh"))
        vals.put("icon", "icon_futian")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_FUTIAN"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "FUTIAN", result, vals)

        vals.put("softPackageId", "EV_SEAT")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_SEAT", vals, "name", ""))
        vals.put("icon", "icon_seat")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_SEAT"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "SEAT", result, vals)

        vals.put("softPackageId", "EV_SKODA")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "EV_SKODA", vals, "name", ""))
        vals.put("icon", "icon_skoda")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey("EV_SKODA"))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "SKODA", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals = o0_2.putAndStartNextMap(vals, "sname_zh", "", result, vals)

        // The last entry does not go through putAndStartNextMap. It puts sname_zh itself and adds
        // vals to result directly before the list is returned.
        vals.put("softPackageId", "")
        vals.put("name_zh", n0_2.putNameAndGetZhName(carBrandInfoTable, "", vals, "name", ""))
        vals.put("icon", "")
        vals.put("areaId", "CHINA")
        vals.put("sname", carBrandInfoTable.getNameByKey(""))
        vals.put("sname_zh", "")
        result.add(vals)
        return result
    }

    @JvmStatic
    fun getSchemePrefix(url: String?): String {
        var schemeStr = ""
        if (url != null && "" != url.trim()) {
            // Only the part before the first '?' is searched, or before the first '#' when there
            // is no '?', so a colon in the query or fragment is never taken as the end of the
            // scheme.
            var i = url.indexOf('?')
            if (i <= -1) {
                i = url.indexOf('#')
                if (i <= -1) {
                    i = url.length
                }
            }
            var scheme = url.substring(0, i)
            // With no colon in that prefix the scheme becomes empty. The separator check below
            // then runs on the whole url.
            i = scheme.indexOf(':')
            if (i > -1) {
                scheme = scheme.substring(0, i)
            } else {
                scheme = ""
            }
            // Lowercasing uses Locale.US so that the result does not depend on the device's
            // default locale.
            schemeStr = scheme.lowercase(Locale.US)
        }
        if (url != null && "" != url.trim()) {
            // The rest of the url starts right after the scheme's length, so it begins with the
            // colon whenever a scheme was found.
            var reqLeft = url.substring(schemeStr.length)
            var middle: String
            // The longest separator is tested first, because a string starting with ":///" also
            // starts with "://" and ":/".
            if (reqLeft.startsWith(":///")) {
                middle = ":///"
            } else if (reqLeft.startsWith("://")) {
                middle = "://"
            } else if (reqLeft.startsWith(":/")) {
                middle = ":/"
            } else {
                return schemeStr
            }
            return StringBuilder(schemeStr).append(middle).toString()
        }
        return schemeStr
    }

    /**
     * Throws ClassCastException when the holder's platformLocale is not an AndroidLocaleWrapper.
     */
    fun toLocale(localeHolder: LocaleHolder): Locale {
        return (localeHolder.platformLocale as AndroidLocaleWrapper).locale
    }

    // Shifts the range "left" after the range "right" has been removed from the text.
    fun adjustRange(left: Long, right: Long): Long {
        // Worked cases, with left running from start 10 to end 20: a right range of 2 to 5 lies
        // before it, giving 7 to 17. A right range of 12 to 15 lies inside it, giving 10 to 17. A
        // right range of 5 to 12 covers its start, giving 5 to 13. A right range of 15 to 25
        // covers its end, giving 10 to 15.
        var rangeStart = TextRanges.start(left)
        var rangeEnd = TextRanges.end(left)
        // Both comparisons are strict, so ranges that only touch at an edge fall to the
        // non-overlap branch.
        if (TextRanges.start(right) < TextRanges.end(left) && TextRanges.start(left) < TextRanges.end(right)) {
            // This test runs first, so a left range lying wholly inside right, or equal to it,
            // collapses to an empty range at right's start.
            if (TextRanges.contains(right, left)) {
                rangeStart = TextRanges.start(right)
                rangeEnd = rangeStart
            } else if (TextRanges.contains(left, right)) {
                // When right lies inside left, only left's end moves back, by right's length.
                rangeEnd -= TextRanges.length(right)
            } else if (rangeStart < TextRanges.end(right) && TextRanges.start(right) <= rangeStart) {
                // Left's start lies inside right, so its start moves to right's start and its end
                // moves back by right's length.
                rangeStart = TextRanges.start(right)
                rangeEnd -= TextRanges.length(right)
            } else {
                // The only overlap left is right starting inside left and reaching past its end,
                // so left is cut at right's start.
                rangeEnd = TextRanges.start(right)
            }
        } else if (rangeEnd > TextRanges.start(right)) {
            // With no overlap, left moves back by right's full length only when it ends after
            // right starts, which means it lies after right. A left range before right is returned
            // unchanged.
            rangeStart -= TextRanges.length(right)
            rangeEnd -= TextRanges.length(right)
        }
        // The new start and end are combined into a single long by Logger2.pack.
        return Logger2.pack(rangeStart, rangeEnd)
    }

    /**
     * Stores val1's raw IEEE 754 bits in the upper 32 bits and val2's in the lower 32. For
     * example, packFloats(1f, 2f) is 0x3F80000040000000.
     */
    fun packFloats(val1: Float, val2: Float): Long {
        val v1 = val1.toRawBits().toLong()
        val v2 = val2.toRawBits().toLong()
        // The mask is needed because toLong sign-extends. A negative float such as -1f has a
        // negative Int bit pattern and would otherwise fill the upper half with ones.
        return (v1 shl 32) or (v2 and 0xFFFFFFFFL)
    }

    /**
     * Passes null as the action's argument and returns whatever run returns.
     */
    fun invokeWithNull(func: Action): Boolean {
        return func.run(null)
    }

    /**
     * Arrays of different sizes are unequal, and two empty arrays are equal.
     */
    fun constantTimeEquals(a: ByteArray, b: ByteArray): Boolean {
        if (a.size != b.size) {
            return false
        }
        // Every byte pair is visited with no early exit, so the running time depends on the length
        // and not on where the arrays first differ.
        var diff = 0
        for (i in a.indices) {
            // Each term is the XOR of two unsigned byte values, from 0 to 255 and never negative.
            // The sum stays 0 only while every pair so far is equal.
            diff += (a[i].toInt() and 0xFF) xor (b[i].toInt() and 0xFF)
        }
        return if (diff == 0) true else false
    }

    /**
     * Returns a new list holding the non-null elements in their original order. Capacity is
     * reserved for input.size elements, so no resizing happens even when nothing is null.
     */
    fun filterNonNull(input: List<Any?>): List<kotlin.Any> {
        val result = java.util.ArrayList<Any>(input.size)
        for (item in input) {
            if (item != null) {
                result.add(item)
            }
        }
        return result
    }

    @JvmStatic
    fun getHost(url: String?): String? {
        var urlStr = url
        if (urlStr == null || "" == urlStr) return urlStr

        var i = urlStr.indexOf("://")
        if (i <= -1) return ""

        // Skipping the three characters of "://" makes the search for the first '/' start inside
        // the authority.
        i += 3
        val j = urlStr.indexOf('/', i)
        if (j <= -1) {
            urlStr = urlStr.substring(i, urlStr.length)
        } else {
            urlStr = urlStr.substring(i, j)
        }
        // Everything up to and including the first '@' is dropped, which removes user info.
        i = urlStr.indexOf('@')
        if (i >= 0) {
            urlStr = urlStr.substring(i + 1)
        }
        // Everything from the first ':' on is dropped, which removes a port.
        i = urlStr.indexOf(':')
        if (i >= 0) {
            urlStr = urlStr.substring(0, i)
        }
        return urlStr
    }

    @JvmStatic
    fun getOrigin(url: String?): String? {
        var urlStr = url
        if (urlStr == null || "" == urlStr) return urlStr
        var i = urlStr.indexOf("://")
        if (i <= -1) return ""
        i += 3
        // The slash search starts after "://", so the slashes of the separator itself are never
        // taken as the end of the origin.
        val j = urlStr.indexOf('/', i)
        return if (j <= -1) {
            urlStr.substring(0, urlStr.length)
        } else {
            urlStr.substring(0, j)
        }
    }

    @JvmStatic
    fun getUrlPath(url: String?): String? {
        if (url == null) return url
        if ("" == url) return url
        // A string without "://" is returned unchanged, on the assumption that it is already a
        // path.
        var i = url.indexOf("://")
        if (i <= -1) {
            return url
        }
        i += 3
        val j = url.indexOf('/', i)
        return if (j > -1) {
            url.substring(j)
        } else {
            ""
        }
    }

    /**
     * A fixed table of 16 entries, indexed 0 to 15.
     */
    val levelTable: IntArray = intArrayOf(
        1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8,
    )


    /**
     * The three log methods write to Logcat only while debugEnabled is true. The flag starts
     * false, so nothing is logged until some caller sets it.
     */
    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        if (debugEnabled == false) {
            return
        }
        Log.i(tag, msg)
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (debugEnabled == false) {
            return
        }
        Log.e(tag, msg)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        if (debugEnabled == false) {
            return
        }
        Log.d(tag, msg)
    }

    /**
     * Returns the shared list itself, not a copy, so changes a caller makes show up on every later
     * call.
     */
    fun getApiPaths(): List<String> {
        // The list is created on first use.
        if(apiPaths==null) {
            apiPaths = java.util.ArrayList()
        }

        // It is filled only while it is empty, so repeated calls add nothing. A list that a caller
        // has emptied is refilled on the next call.
        if(apiPaths!!.size==0) {
            apiPaths!!.add("oidc/deviceauthorization")
            apiPaths!!.add("rest/syscode/getTransDiagDataEx.json")
            apiPaths!!.add("carcodeservice/carTypeData/getDiagSoftDtc.json")
            apiPaths!!.add("carcodeservice/carTypeData/getDiagSoftDtcHelp.json")

            apiPaths!!.add("calcsvcs/getOnlineCalc/json")
            apiPaths!!.add("auditsvcs/startAuditSession/json")
            apiPaths!!.add("dtcsvcs/getDiagSoftDtc/json")
            apiPaths!!.add("query/response")
            apiPaths!!.add("query/request")
            apiPaths!!.add("carcodeservice/carTypeData/addCarData.json")
            apiPaths!!.add("Home/Cloud/upload_report_data")
            apiPaths!!.add("HealthDiagnose/sso_check")
            apiPaths!!.add("ecsapi/app/open/thirdapi/gettoken")
            apiPaths!!.add("ecsapi/app/open/api/saveReport")
            apiPaths!!.add("app/mainFunctionCount")
            apiPaths!!.add("https://apidev.partner.example/api")
            apiPaths!!.add("/api/v1/baseinfo/externalAuth/gateway/login")
            apiPaths!!.add("/api/v1/baseinfo/externalAuth/gateway/queryServicePackage")
            apiPaths!!.add("/api/v1/baseinfo/externalAuth/gateway/login")
            apiPaths!!.add("/api/v1/baseinfo/externalAuth/gateway/sendCaptcha")
        }
        // The entries mix bare relative paths, paths with a leading slash and one full URL, so
        // callers must cope with all three forms.
        return apiPaths!!
    }

    /**
     * Iterates the array in index order.
     */
    fun <T> arrayIterator(array: Array<T>): Iterator<T> {
        return array.iterator()
    }

    // Fills in the editor's hint from the nearest parent that provides one.
    fun onCreateInputConnection(connection: InputConnection?, info: EditorInfo, view: View): InputConnection? {
        // Works only when there is a connection and the editor has no hint yet. A hint already set
        // is never replaced.
        if (connection != null && info.hintText == null) {
            var parent: ViewParent? = view.parent
            // The walk goes up while the parent is a View, so it stops at the first parent that is
            // not a View.
            while (parent is View) {
                // The first WithHint ancestor wins, and its hint is written into info in place.
                // Every path returns the same connection it was given.
                if (parent is WithHint) {
                    info.hintText = parent.hint
                    return connection
                }
                parent = parent.parent
            }
            return connection
        }
        return connection
    }

    /**
     * Drops every occurrence of ch and keeps the other characters in order, so "a-b-c" with '-'
     * gives "abc". Text without ch comes back with the same content.
     */
    fun removeChar(text: String, ch: Char): String {
        val result = StringBuffer()
        for (i in 0 until text.length) {
            val charAt = text[i]
            if (charAt != ch) {
                result.append(charAt)
            }
        }
        return result.toString()
    }

    /**
     * Maps ACTION_DOWN to 2 and ACTION_UP to 1. Any other action, such as ACTION_MULTIPLE, gives
     * 0.
     */
    fun keyActionType(event: KeyEvent): Int {
        val action = event.action
        val type = if (action != KeyEvent.ACTION_DOWN) {
            if (action != KeyEvent.ACTION_UP) 0 else 1
        } else {
            2
        }
        return type
    }

    fun formatFloat(value: Float): String {
        // max(1, 0) is 1, so the value is always rounded to one decimal place and the multiplier
        // is 10.
        val precision = max(1, 0)
        val multiplier = 10.0.pow(precision.toDouble()).toFloat()
        val flVal = value * multiplier
        val longVal = flVal.toInt()

        // Rounding is half-up on the truncated value. For 2.46, 24.6 truncates to 24, and the
        // fraction 0.6 is at least 0.5, so the result is 25, giving "2.5". For a negative value
        // the fraction is negative, so -2.46 gives -24 and "-2.4".
        val round = if ((flVal - longVal) >= 0.5f) {
            longVal + 1
        } else {
            longVal
        }

        // Dividing by the multiplier gives back a Float, which toString prints with at least one
        // decimal, so 3f gives "3.0".
        val result = round / multiplier
        return if (precision > 0) {
            result.toString()
        } else {
            result.toInt().toString()
        }
    }

    @JvmField
    var apiPaths: java.util.ArrayList<String>? = null
    var buffer: ByteArray? = null
    var instance: AppUtil? = null

    val emptyIntsD: IntArray = intArrayOf()
    val emptyIntsE: IntArray = intArrayOf()
    val monitor: Monitor = Monitor()

    /**
     * Read by logInfo, logError and logDebug, and nothing is logged while it is false.
     */
    @JvmField
    var debugEnabled = false
    @JvmField
    var verboseEnabled = false
    @JvmField
    var logEnabled = false


    // Matches packets carrying the byte sequence 27 01 61 2A 03 at offset 7.
    override fun matches(buffer: ByteArray, len: Int): Boolean {
        // Index 11 is the last byte read, so both len and the array must hold at least 12 bytes.
        // Shorter input is rejected before any byte is touched. Only bytes 7 to 11 are compared,
        // and each test runs only if the one before it matched.
        return if (11 < len && 11 < buffer.size)
        {
            if (buffer[7] == 0x27.toByte()) {
                if (buffer[8] == 0x01.toByte()) {
                    if (buffer[9] == 0x61.toByte()) {
                        (buffer[10] == 0x2A.toByte() && buffer[11] == 0x03.toByte())
                    } else false
                } else false
            } else false
        } else false
    }
}
