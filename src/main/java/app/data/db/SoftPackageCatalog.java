/*
 * Builds the fixed list of soft package entries. Each entry is a map of strings, and the list
 * keeps the order in which the blocks below run. buildSoftPackageList takes most display names
 * from dbHelper through n0_2.putNameAndGetZhName and dbHelper.getNameByKey, and fills the
 * remaining fields with literals. Each map reaches the list through o0_2.putAndStartNextMap or
 * through a direct list.add. Whether two entries appear depends on GDApplication flags, and one
 * lookup key depends on AppUtils.isRedEdition. A single local variable, item, runs through every
 * block, so block order and the points where item is replaced both matter.
 */
package app.data.db;

import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.n0_2;
import abbi.io.abbisdk.o0_2;

import android.content.Context;

import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Built-in soft package list.
 */
public final class SoftPackageCatalog {

    /**
     * Builds a new ArrayList on every call and keeps nothing in static state, so each call repeats
     * all of the dbHelper lookups. dbHelper must not be null, because dbHelper.getNameByKey is
     * called on it directly in almost every block. context is dereferenced directly only inside
     * the isShowMStation branch; elsewhere it is only passed to AppUtils.isRedEdition. Every map
     * carries softPackageId, icon and areaId. A block either puts sname_zh itself or passes it as
     * a key and literal value to o0_2.putAndStartNextMap. name is put by hand only for EOBDEVI and
     * LEAHEADZY; everywhere else it is only passed as a key to n0_2.putNameAndGetZhName.
     */
    public static List<HashMap<String, String>> buildSoftPackageList(Context context, DatabaseHelper dbHelper) {
        // Because this is an ArrayList, entries keep insertion order. Nothing here sorts them, so
        // the position of each block sets the index of its entry. When a conditional entry is left
        // out, every later entry moves up by one.
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        new HashMap<String, String>();
        // Each entry is filled in; o0_2.putAndStartNextMap sets its sname_zh, adds it to the list and hands back the next entry's map.
        HashMap<String, String> item = new HashMap<String, String>();
        // item begins as an empty map created just above. From here on it is the only map
        // variable, and each block writes into whatever map item refers to when that block starts.
        item.put("softPackageId", "DEMO");
        // Arguments to n0_2.putNameAndGetZhName are dbHelper, the lookup key, the map being
        // filled, the target key "name", and the _zh key. Its return value is put under name_zh
        // only after the call returns, so any write the call makes into item happens before that
        // put.
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DEMO", item, "name", "DEMO_zh"));
        item.put("icon", "icon_demo");
        item.put("areaId", "CHINA");
        // Unlike the later blocks, sname here is a fixed code rather than a dbHelper.getNameByKey
        // result, and the sname_zh value passed on the next line is also a literal. Database
        // contents cannot change either value for DEMO, and the same holds for EOBD2.
        item.put("sname", "A09");
        // item is passed both as the map to finish and as the last argument, and the returned map
        // replaces item. The EOBD2 block then writes into whatever map comes back. Entries are
        // added to the list in the order these calls run.
        item = o0_2.putAndStartNextMap(item, "sname_zh", "09", list, item);

        // EOBD2 fills the map handed back by the DEMO block and then closes with a plain list.add,
        // so its sname_zh is put by hand two lines below. It does not go through
        // o0_2.putAndStartNextMap.
        item.put("softPackageId", "EOBD2");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "EOBD2", item, "name", "EOBD2_zh"));
        item.put("icon", "icon_eobd2");
        item.put("areaId", "CHINA");
        item.put("sname", "A10");
        item.put("sname_zh", "10");
        // After this add, item still refers to the EOBD2 map that is now inside the list. Both
        // paths that follow replace item before writing again: the EOBDEVI branch with a new
        // HashMap, and the ALTO block with g0_2.hashMapOf. A block inserted here must also start
        // from a new map, or its puts would overwrite EOBD2's fields in the list.
        list.add(item);

        // GDApplication.isShowMStation() is read on every call. Whether EOBDEVI is present, and
        // the index of every later entry, depends on its value when the list is built.
        if (GDApplication.isShowMStation()) {
            item = new HashMap<String, String>();
            // The label comes from the app's string resources, resolved for the current resource
            // configuration. That one string fills name, name_zh, sname and sname_zh, and this
            // entry makes no dbHelper lookup. context must not be null on this path, because
            // getResources() is called on it directly.
            String strEobd = context.getResources().getString(R.string.obd_check);
            // EOBDEVI does not use the lookup-key pattern of the other blocks.
            // n0_2.putNameAndGetZhName is never called for it, which is why name is put by hand on
            // the next line.
            item.put("softPackageId", "EOBDEVI");
            item.put("name", strEobd);
            item.put("name_zh", strEobd);
            // EOBDEVI reuses the icon name given to EOBD2. Icon values are plain strings here, and
            // nothing checks that an icon belongs to only one entry.
            item.put("icon", "icon_eobd2");
            item.put("areaId", "CHINA");
            // sname holds the full resource label, not a short code and not a getNameByKey result.
            // For this entry sname and name are the same value.
            item.put("sname", strEobd);
            item.put("sname_zh", strEobd);
            // This branch adds its own map and leaves item pointing at it. The ALTO block replaces
            // item before writing, so EOBDEVI's fields stay as set here.
            list.add(item);
        }

        // ALTO starts a new map from g0_2.hashMapOf, with softPackageId as the only pair given.
        // Unlike the blocks that reuse a returned map, this block has no separate item.put for
        // softPackageId, so the id appears only in that call.
        item = g0_2.hashMapOf("softPackageId", "ALTO");
        // In this and most following blocks, the key passed to n0_2.putNameAndGetZhName also goes to getNameByKey
        // for sname. The last argument of n0_2.putNameAndGetZhName is that same key with _zh appended. Keep the
        // three in step when adding or renaming an entry.
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ALTO", item, "name", "ALTO_zh"));
        item.put("icon", "icon_alto");
        item.put("areaId", "CHINA");
        // sname comes from the database through the ALTO key, while the sname_zh on the next line
        // is a fixed literal. A database change can alter sname here but never sname_zh.
        item.put("sname", dbHelper.getNameByKey("ALTO"));
        // From here up to SAICROEWE, each block ends with this call and the next block fills the
        // returned map. That is why each block in this run opens with item.put for softPackageId
        // instead of creating a new map.
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGNANAOTUO", list, item);

        item.put("softPackageId", "AOKESI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "AOKESI", item, "name", "AOKESI_zh"));
        item.put("icon", "icon_aokesi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("AOKESI"));
        // The sname_zh literal for AOKESI is the id itself. Several later entries do the same,
        // including BAOLONG, CHANGCHAIZY, COWINZY, HAFEI, HCXY, TRUMPCHI and LUXGEN. The value is
        // still written out by hand and not derived from softPackageId, so renaming an id leaves
        // its sname_zh unchanged.
        item = o0_2.putAndStartNextMap(item, "sname_zh", "AOKESI", list, item);

        item.put("softPackageId", "BAIC");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BAIC", item, "name", "BAIC_zh"));
        item.put("icon", "icon_baic");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BAIC"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIJINGQICHE", list, item);

        item.put("softPackageId", "BAOLONG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BAOLONG", item, "name", "BAOLONG_zh"));
        item.put("icon", "icon_baolong");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BAOLONG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BAOLONG", list, item);

        item.put("softPackageId", "BEILV");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BEILV", item, "name", "BEILV_zh"));
        item.put("icon", "icon_beilv");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BEILV"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEILVYUHU", list, item);

        // BEIQI_TY and BEIQIZY share one icon name, icon_beiqizy. Many sibling entries below also
        // share an icon, so an icon string cannot tell such entries apart; only softPackageId
        // does.
        item.put("softPackageId", "BEIQI_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BEIQI_TY", item, "name", "BEIQI_TY_zh"));
        item.put("icon", "icon_beiqizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BEIQI_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIQIYOUXIAN", list, item);

        item.put("softPackageId", "BEIQIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BEIQIZY", item, "name", "BEIQIZY_zh"));
        item.put("icon", "icon_beiqizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BEIQIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIQIYOUXIANZHUANYONG", list, item);

        item.put("softPackageId", "BJCAZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BJCAZY", item, "name", "BJCAZY_zh"));
        item.put("icon", "icon_bjcazy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BJCAZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIJINGZHANGANZHUANYONG", list, item);

        item.put("softPackageId", "BJJEEP");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BJJEEP", item, "name", "BJJEEP_zh"));
        item.put("icon", "icon_bjjeep");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BJJEEP"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIJINGJIPU", list, item);

        item.put("softPackageId", "BJJPZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BJJPZY", item, "name", "BJJPZY_zh"));
        item.put("icon", "icon_bjjpzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BJJPZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIJINGJIPUZHUANYONG", list, item);

        // An icon name need not be built from the id. BJXD points at icon_hyundai, and
        // CHANGANFORD, HCBMW, SHVW and TJTOYOTA below likewise use icon names unrelated to their
        // ids. Renaming an id therefore does not require touching icon.
        item.put("softPackageId", "BJXD");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BJXD", item, "name", "BJXD_zh"));
        item.put("icon", "icon_hyundai");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BJXD"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIJINGXIANDAI", list, item);

        // BQFTZY uses icon_futian, the same icon name the later FUTIAN entry uses, even though the
        // two have different ids, lookup keys and sname_zh literals.
        item.put("softPackageId", "BQFTZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BQFTZY", item, "name", "BQFTZY_zh"));
        item.put("icon", "icon_futian");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BQFTZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIQIFUTIANZHUANYONG", list, item);

        item.put("softPackageId", "BQZZ");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BQZZ", item, "name", "BQZZ_zh"));
        item.put("icon", "icon_bqzz");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BQZZ"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIQIZHIZAO", list, item);

        // CALM and CALMZY share icon_calm but use separate lookup keys, so their names come from
        // different database rows.
        item.put("softPackageId", "CALM");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CALM", item, "name", "CALM_zh"));
        item.put("icon", "icon_calm");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CALM"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHANGANLINGMU", list, item);

        item.put("softPackageId", "CALMZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CALMZY", item, "name", "CALMZY_zh"));
        item.put("icon", "icon_calm");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CALMZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHANGANLINGMUZHUANYONG", list, item);

        item.put("softPackageId", "CHANGAN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHANGAN", item, "name", "CHANGAN_zh"));
        item.put("icon", "icon_changan");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHANGAN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHANGANQICHE", list, item);

        item.put("softPackageId", "CHANGANFORD");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHANGANFORD", item, "name", "CHANGANFORD_zh"));
        item.put("icon", "icon_ford");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHANGANFORD"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGGUOFUTE", list, item);

        item.put("softPackageId", "CHANGCHAIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHANGCHAIZY", item, "name", "CHANGCHAIZY_zh"));
        item.put("icon", "icon_changchaizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHANGCHAIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "CHANGCHAIZY", list, item);

        // CHANGCHENG and the three CHANGCHENG entries ending in ZY that follow all use
        // icon_changcheng. Each keeps its own id, lookup key and sname_zh literal.
        item.put("softPackageId", "CHANGCHENG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHANGCHENG", item, "name", "CHANGCHENG_zh"));
        item.put("icon", "icon_changcheng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHANGCHENG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHANGCHENGQICHE", list, item);

        item.put("softPackageId", "CHANGCHENGKEYZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHANGCHENGKEYZY", item, "name", "CHANGCHENGKEYZY_zh"));
        item.put("icon", "icon_changcheng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHANGCHENGKEYZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHANGCHENGFANGDAOYAOCHIPIPEIZHUANYONG", list, item);

        item.put("softPackageId", "CHANGCHENGNRJZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHANGCHENGNRJZY", item, "name", "CHANGCHENGNRJZY_zh"));
        item.put("icon", "icon_changcheng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHANGCHENGNRJZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHANGCHENGNEIRANJISHUAXIEZHUANYONG", list, item);

        item.put("softPackageId", "CHANGCHENGZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHANGCHENGZY", item, "name", "CHANGCHENGZY_zh"));
        item.put("icon", "icon_changcheng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHANGCHENGZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHANGCHENGQICHEZHUANYONG", list, item);

        item.put("softPackageId", "CHANGFENG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHANGFENG", item, "name", "CHANGFENG_zh"));
        item.put("icon", "icon_changfeng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHANGFENG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHANGFENGLIEBAO", list, item);

        item.put("softPackageId", "CHANGHE");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHANGHE", item, "name", "CHANGHE_zh"));
        item.put("icon", "icon_changhe");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHANGHE"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "CHANGHEQICHE", list, item);

        // CHDAIHATSU and CHDAIHATSUTY share icon_chdaihatsu. The TY variant differs only in id,
        // lookup key and sname_zh.
        item.put("softPackageId", "CHDAIHATSU");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHDAIHATSU", item, "name", "CHDAIHATSU_zh"));
        item.put("icon", "icon_chdaihatsu");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHDAIHATSU"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YIQISENYAZHUANYONG", list, item);

        item.put("softPackageId", "CHDAIHATSUTY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHDAIHATSUTY", item, "name", "CHDAIHATSUTY_zh"));
        item.put("icon", "icon_chdaihatsu");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHDAIHATSUTY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YIQIDAFATONGYONG", list, item);

        // CHLMZY and CHSUZUKI both use icon_suzuki, and their icon name is not built from either
        // id.
        item.put("softPackageId", "CHLMZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHLMZY", item, "name", "CHLMZY_zh"));
        item.put("icon", "icon_suzuki");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHLMZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "CHANGHELINGMUZHUANYONG", list, item);

        item.put("softPackageId", "CHSUZUKI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHSUZUKI", item, "name", "CHSUZUKI_zh"));
        item.put("icon", "icon_suzuki");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHSUZUKI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "CHANGHELINGMU", list, item);

        // CHUANQI and CHUANQIZY have separate icon names, unlike most ZY siblings here. Whether a
        // ZY entry shares its sibling's icon varies from block to block.
        item.put("softPackageId", "CHUANQI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHUANQI", item, "name", "CHUANQI_zh"));
        item.put("icon", "icon_chuanqi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHUANQI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "CHUANQI", list, item);

        item.put("softPackageId", "CHUANQIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHUANQIZY", item, "name", "CHUANQIZY_zh"));
        item.put("icon", "icon_chuanqizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHUANQIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "CHUANQIZHUANYONG", list, item);

        // CHZY reuses icon_changhe from the CHANGHE block above while keeping its own lookup key.
        item.put("softPackageId", "CHZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHZY", item, "name", "CHZY_zh"));
        item.put("icon", "icon_changhe");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "CHANGHEQICHEZHUANYONG", list, item);

        item.put("softPackageId", "COWINZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "COWINZY", item, "name", "COWINZY_zh"));
        item.put("icon", "icon_cowinzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("COWINZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "COWINZY", list, item);

        item.put("softPackageId", "CQISUZU");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CQISUZU", item, "name", "CQISUZU_zh"));
        item.put("icon", "icon_cqisuzu");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CQISUZU"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QINGLING", list, item);

        item.put("softPackageId", "DADI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DADI", item, "name", "DADI_zh"));
        item.put("icon", "icon_cadi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DADI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DADIQICHE", list, item);

        // DFBF is the first entry to use icon_dffx. DFCNG_TY, DFFX, DFFXZY, DFWK, DFWKZY, DFXK,
        // DFXKZY and DONGFENGFS use the same icon name, while DFCNG has icon_dfcng of its own.
        item.put("softPackageId", "DFBF");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFBF", item, "name", "DFBF_zh"));
        item.put("icon", "icon_dffx");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFBF"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGFENGSHENZHUANYONG", list, item);

        // KANDIZY appears again near the end of the method with icon_kangdizy instead of
        // icon_kangdi. Both maps are added in order, because nothing here checks for a repeated
        // softPackageId, so the returned list holds two maps with this id. This block also sits
        // among the D entries, and block position alone sets its index.
        item.put("softPackageId", "KANDIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "KANDIZY", item, "name", "KANDIZY_zh"));
        item.put("icon", "icon_kangdi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("KANDIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "KANGDIQICHEZHUANYONG", list, item);

        // softPackageId carries an HD_ prefix, but both lookups use DFLZOL without it. Id and
        // lookup key are independent strings here, so changing one does not change the other.
        // HD_DFLZSYOLZY below splits the same way.
        item.put("softPackageId", "HD_DFLZOL");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFLZOL", item, "name", "DFLZOL_zh"));
        item.put("icon", "icon_dflq");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFLZOL"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGLIUQIZHUANYONG", list, item);

        item.put("softPackageId", "HD_DFLZSYOLZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFLZSYOLZY", item, "name", "DFLZSYOLZY_zh"));
        // The icon name here extends the previous entry's icon_dflq with a suffix. It is still
        // just a string, with no link to the previous entry's map.
        item.put("icon", "icon_dflq_tool");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFLZSYOLZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGLIUQITOOLZHUANYONG", list, item);

        // JETOUR and EXEED sit among the DF entries, out of alphabetical order. Because nothing
        // sorts the list, moving either block changes its index in the result.
        item.put("softPackageId", "JETOUR");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JETOUR", item, "name", "JETOUR_zh"));
        item.put("icon", "icon_jietu");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JETOUR"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIETUZHUANYONG", list, item);

        item.put("softPackageId", "EXEED");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "EXEED", item, "name", "EXEED_zh"));
        item.put("icon", "icon_exeed");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("EXEED"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "XINGTUZHUANYONG", list, item);

        item.put("softPackageId", "DFCNG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFCNG", item, "name", "DFCNG_zh"));
        item.put("icon", "icon_dfcng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFCNG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGCNGZHUANYONG", list, item);

        item.put("softPackageId", "DFCNG_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFCNG_TY", item, "name", "DFCNG_TY_zh"));
        item.put("icon", "icon_dffx");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFCNG_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGCNG", list, item);

        item.put("softPackageId", "DFFX");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFFX", item, "name", "DFFX_zh"));
        item.put("icon", "icon_dffx");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFFX"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGFENGXING", list, item);

        item.put("softPackageId", "DFFXZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFFXZY", item, "name", "DFFXZY_zh"));
        item.put("icon", "icon_dffx");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFFXZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGFENGXINGZHUANYONG", list, item);

        item.put("softPackageId", "DFHONDA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFHONDA", item, "name", "DFHONDA_zh"));
        item.put("icon", "icon_dfhonda");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFHONDA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGBENTIAN", list, item);

        item.put("softPackageId", "DFNISSAN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFNISSAN", item, "name", "DFNISSAN_zh"));
        item.put("icon", "icon_dfnissan");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFNISSAN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGRICHAN", list, item);

        item.put("softPackageId", "DFPEUGEOT");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFPEUGEOT", item, "name", "DFPEUGEOT_zh"));
        item.put("icon", "icon_dfpeugeot");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFPEUGEOT"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGBIAOZHI", list, item);

        item.put("softPackageId", "DFWK");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFWK", item, "name", "DFWK_zh"));
        item.put("icon", "icon_dffx");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFWK"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGWEIKA", list, item);

        item.put("softPackageId", "DFWKZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFWKZY", item, "name", "DFWKZY_zh"));
        item.put("icon", "icon_dffx");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFWKZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGWEIKAZHUANYONG", list, item);

        item.put("softPackageId", "DFXK");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFXK", item, "name", "DFXK_zh"));
        item.put("icon", "icon_dffx");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFXK"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGXIAOKANG", list, item);

        item.put("softPackageId", "DFXKZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFXKZY", item, "name", "DFXKZY_zh"));
        item.put("icon", "icon_dffx");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFXKZY"));
        // DFXK and DFXKZY pass the same sname_zh literal, so sname_zh does not identify an entry.
        // KARRY and KARRY_TY, QIRUIXNY_TY and QIRUIXNYZY, RELY and RELY_TY, and RIICH and RIICH_TY
        // below also share sname_zh values.
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGXIAOKANG", list, item);

        item.put("softPackageId", "DIAS");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DIAS", item, "name", "DIAS_zh"));
        item.put("icon", "icon_dias");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DIAS"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "LIANCHUANGZHUANYONG", list, item);

        item.put("softPackageId", "DONGFENGFS");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DONGFENGFS", item, "name", "DONGFENGFS_zh"));
        item.put("icon", "icon_dffx");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DONGFENGFS"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGFENGSHENTONGYONG", list, item);

        item.put("softPackageId", "DONGNAN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DONGNAN", item, "name", "DONGNAN_zh"));
        item.put("icon", "icon_dongnan");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DONGNAN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGNANQICHE", list, item);

        item.put("softPackageId", "FLYER");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "FLYER", item, "name", "FLYER_zh"));
        item.put("icon", "icon_flyer");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("FLYER"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BIYADIQICHE", list, item);

        item.put("softPackageId", "FUDI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "FUDI", item, "name", "FUDI_zh"));
        item.put("icon", "icon_fudi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("FUDI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "NANHAIFUDI", list, item);

        item.put("softPackageId", "FUDIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "FUDIZY", item, "name", "FUDIZY_zh"));
        item.put("icon", "icon_fudi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("FUDIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "FUDIZHUANYONG", list, item);

        item.put("softPackageId", "FUKANG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "FUKANG", item, "name", "FUKANG_zh"));
        item.put("icon", "icon_fukang");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("FUKANG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGXUETIELONG", list, item);

        item.put("softPackageId", "FUQI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "FUQI", item, "name", "FUQI_zh"));
        item.put("icon", "icon_fuqi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("FUQI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "FUQIQICHE", list, item);

        item.put("softPackageId", "FUQIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "FUQIZY", item, "name", "FUQIZY_zh"));
        item.put("icon", "icon_fuqizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("FUQIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "FUQIQICHEZHUANYONG", list, item);

        // FUTIAN's icon_futian was already used by BQFTZY above. Editing the icon string in one
        // block affects only that block's map.
        item.put("softPackageId", "FUTIAN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "FUTIAN", item, "name", "FUTIAN_zh"));
        item.put("icon", "icon_futian");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("FUTIAN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIQIFUTIAN", list, item);

        item.put("softPackageId", "FZMAZDA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "FZMAZDA", item, "name", "FZMAZDA_zh"));
        item.put("icon", "icon_fzmazda");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("FZMAZDA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "FUZHOUMAZIDA", list, item);

        item.put("softPackageId", "FZQICHE");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "FZQICHE", item, "name", "FZQICHE_zh"));
        item.put("icon", "icon_fzqiche");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("FZQICHE"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "FUZHOUQICHE", list, item);

        item.put("softPackageId", "GZHONDA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "GZHONDA", item, "name", "GZHONDA_zh"));
        item.put("icon", "icon_gzhonda");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("GZHONDA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "GUANGZHOUBENTIAN", list, item);

        item.put("softPackageId", "HAFEI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HAFEI", item, "name", "HAFEI_zh"));
        item.put("icon", "icon_hafei");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HAFEI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HAFEI", list, item);

        item.put("softPackageId", "HAFEIMINIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HAFEIMINIZY", item, "name", "HAFEIMINIZY_zh"));
        item.put("icon", "icon_hafeiminizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HAFEIMINIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HAFEIWEIXINGCHEZHUANYONG", list, item);

        item.put("softPackageId", "HAFEIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HAFEIZY", item, "name", "HAFEIZY_zh"));
        item.put("icon", "icon_hafei");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HAFEIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HAFEIZHUANYONG", list, item);

        item.put("softPackageId", "HANGTIANMIT_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HANGTIANMIT_TY", item, "name", "HANGTIANMIT_TY_zh"));
        item.put("icon", "icon_hangtianmit_ty");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HANGTIANMIT_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HANGTIANSANLING", list, item);

        item.put("softPackageId", "HANJIANG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HANJIANG", item, "name", "HANJIANG_zh"));
        item.put("icon", "icon_hanjiang");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HANJIANG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HANJIANGQICHE", list, item);

        // HAOQING uses icon_jilizy, the icon name JILIZY uses later, although its id and lookup
        // key are unrelated to JILIZY.
        item.put("softPackageId", "HAOQING");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HAOQING", item, "name", "HAOQING_zh"));
        item.put("icon", "icon_jilizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HAOQING"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHEJIANGHAOQING", list, item);

        item.put("softPackageId", "HBQC");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HBQC", item, "name", "HBQC_zh"));
        item.put("icon", "icon_hbqc");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HBQC"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HUABEIQICHE", list, item);

        item.put("softPackageId", "HCBMW");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HCBMW", item, "name", "HCBMW_zh"));
        item.put("icon", "icon_bmw");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HCBMW"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HUACHENBAOMA", list, item);

        item.put("softPackageId", "HCXY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HCXY", item, "name", "HCXY_zh"));
        item.put("icon", "icon_hcxy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HCXY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HCXY", list, item);

        item.put("softPackageId", "HEIBAO");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HEIBAO", item, "name", "HEIBAO_zh"));
        item.put("icon", "icon_heibao");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HEIBAO"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHANDONGHEIBAO", list, item);

        item.put("softPackageId", "HIGER");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HIGER", item, "name", "HIGER_zh"));
        item.put("icon", "icon_higerzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HIGER"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SUZHOUJINLONGZHUANYONG", list, item);

        // softPackageId is HIGER_TY, but both lookups and the _zh key use HIGERTY with no
        // underscore. The three lookup strings must agree with each other, not with the id. HIGER
        // and HIGER_TY share icon_higerzy.
        item.put("softPackageId", "HIGER_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HIGERTY", item, "name", "HIGERTY_zh"));
        item.put("icon", "icon_higerzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HIGERTY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SUZHOUJINLONG", list, item);

        // HMAZDA uses icon_haima, which ZHENGZHOUHMAZDA uses again near the end. HMAZDA_ZY has its
        // own icon_hmazdazy.
        item.put("softPackageId", "HMAZDA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HMAZDA", item, "name", "HMAZDA_zh"));
        item.put("icon", "icon_haima");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HMAZDA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HAIMATONGYONG", list, item);

        item.put("softPackageId", "HMAZDA_ZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HMAZDA_ZY", item, "name", "HMAZDA_ZY_zh"));
        item.put("icon", "icon_hmazdazy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HMAZDA_ZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HAIMAZHUANYONG", list, item);

        item.put("softPackageId", "HTJT");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HTJT", item, "name", "HTJT_zh"));
        item.put("icon", "icon_htjt");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HTJT"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HUATAIQICHE", list, item);

        item.put("softPackageId", "HUACHEN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HUACHEN", item, "name", "HUACHEN_zh"));
        item.put("icon", "icon_huachen");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HUACHEN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HUACHENQICHE", list, item);

        item.put("softPackageId", "HUACHENZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HUACHENZY", item, "name", "HUACHENZY_zh"));
        item.put("icon", "icon_huachen");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HUACHENZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HUACHENZHUANYONG", list, item);

        item.put("softPackageId", "HUAPU");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HUAPU", item, "name", "HUAPU_zh"));
        item.put("icon", "icon_huapu");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HUAPU"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHANGHAIHUAPU", list, item);

        item.put("softPackageId", "HUAPUZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HUAPUZY", item, "name", "HUAPUZY_zh"));
        item.put("icon", "icon_huapu");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HUAPUZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HUAPUZHUANYONG", list, item);

        item.put("softPackageId", "HUAYANG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HUAYANG", item, "name", "HUAYANG_zh"));
        item.put("icon", "icon_huayang");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HUAYANG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HUAYANGQICHE", list, item);

        // HUANGHAI uses icon_shuguangzy, shared with SHUGUANG and SHUGUANGZY further down, and its
        // sname_zh literal repeats its id.
        item.put("softPackageId", "HUANGHAI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HUANGHAI", item, "name", "HUANGHAI_zh"));
        item.put("icon", "icon_shuguangzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HUANGHAI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HUANGHAI", list, item);

        item.put("softPackageId", "ISUZU");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ISUZU", item, "name", "ISUZU_zh"));
        item.put("icon", "icon_isuzu");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ISUZU"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGLINGQICHE", list, item);

        // In the JAC group, JAC and JACDGNCZY use icon_jaczy, JACCARZY uses icon_jacgroup,
        // JACSHUAILINGZY has its own icon, and JACTY uses icon_jac. Icons in this group do not
        // follow the TY or ZY suffix.
        item.put("softPackageId", "JAC");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JAC", item, "name", "JAC_zh"));
        item.put("icon", "icon_jaczy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JAC"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGHUAIJIAOCHEZHUANYONG", list, item);

        item.put("softPackageId", "JACCARZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JACCARZY", item, "name", "JACCARZY_zh"));
        item.put("icon", "icon_jacgroup");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JACCARZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGHUAICHENGYONGCHEZHUANYONG", list, item);

        item.put("softPackageId", "JACDGNCZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JACDGNCZY", item, "name", "JACDGNCZY_zh"));
        item.put("icon", "icon_jaczy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JACDGNCZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGHUAIDUOGONGNENGSHANGYONGCHEZHUANYONG", list, item);

        item.put("softPackageId", "JACSHUAILINGZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JACSHUAILINGZY", item, "name", "JACSHUAILINGZY_zh"));
        item.put("icon", "icon_jacshuailingzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JACSHUAILINGZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGHUAISHUAILINGZHUANYONG", list, item);

        item.put("softPackageId", "JACTY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JACTY", item, "name", "JACTY_zh"));
        item.put("icon", "icon_jac");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JACTY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGHUAIJIAOCHETONGYONG", list, item);

        item.put("softPackageId", "JBCJZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JBCJZY", item, "name", "JBCJZY_zh"));
        item.put("icon", "icon_jbcjzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JBCJZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JINBEIQINANGJIESUOZHUANYONG", list, item);

        item.put("softPackageId", "JIACHUANZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JIACHUANZY", item, "name", "JIACHUANZY_zh"));
        item.put("icon", "icon_jiachuanzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JIACHUANZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGQINGJIACHUANZHUANYONG", list, item);

        // JIANGHUAI and the later JIANHUAIZY, spelled without G, are separate ids, each with
        // lookup keys matching its own spelling. Check which one a change is meant for.
        item.put("softPackageId", "JIANGHUAI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JIANGHUAI", item, "name", "JIANGHUAI_zh"));
        item.put("icon", "icon_jianghuai");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JIANGHUAI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGHUAIRUIFENG", list, item);

        item.put("softPackageId", "JIANGLINGZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JIANGLINGZY", item, "name", "JIANGLINGZY_zh"));
        item.put("icon", "icon_jianglingzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JIANGLINGZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BAXIJCHEXINGZHUANYONG", list, item);

        item.put("softPackageId", "JIAO");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JIAO", item, "name", "JIAO_zh"));
        item.put("icon", "icon_jiao");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JIAO"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIAOQICHE", list, item);

        item.put("softPackageId", "JIAOZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JIAOZY", item, "name", "JIAOZY_zh"));
        item.put("icon", "icon_jiao");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JIAOZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIAOZHUANYONG", list, item);

        item.put("softPackageId", "JILIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JILIZY", item, "name", "JILIZY_zh"));
        item.put("icon", "icon_jilizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JILIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JILIQICHEZHUANYONG", list, item);

        item.put("softPackageId", "JINANYUNBAO");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JINANYUNBAO", item, "name", "JINANYUNBAO_zh"));
        item.put("icon", "icon_jinanyunbao");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JINANYUNBAO"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "GUANGZHOUJINGANYUNBAO", list, item);

        item.put("softPackageId", "JINCHENG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JINCHENG", item, "name", "JINCHENG_zh"));
        item.put("icon", "icon_jincheng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JINCHENG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QINHUANGDAOJINCHENG", list, item);

        item.put("softPackageId", "JINLONG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JINLONG", item, "name", "JINLONG_zh"));
        item.put("icon", "icon_jinlong");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JINLONG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHAMENJINLONG", list, item);

        item.put("softPackageId", "JINLONGZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JINLONGZY", item, "name", "JINLONGZY_zh"));
        item.put("icon", "icon_jinlongzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JINLONGZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHAMENJINLONGZHUANYONG", list, item);

        // JIQING uses icon_yqef, as do JIQINGZY, TJYQZY, YQEF, YQHTTY and YQJC. These entries have
        // different lookup keys and ids, so only the icon name is shared.
        item.put("softPackageId", "JIQING");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JIQING", item, "name", "JIQING_zh"));
        item.put("icon", "icon_yqef");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JIQING"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YIQIJIQING", list, item);

        item.put("softPackageId", "JIQINGZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JIQINGZY", item, "name", "JIQINGZY_zh"));
        item.put("icon", "icon_yqef");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JIQINGZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIQINGZY", list, item);

        item.put("softPackageId", "JMMOTOR");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JMMOTOR", item, "name", "JMMOTOR_zh"));
        item.put("icon", "icon_jmmotor");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JMMOTOR"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DAJINMAMOTUO", list, item);

        item.put("softPackageId", "JOYLONG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JOYLONG", item, "name", "JOYLONG_zh"));
        item.put("icon", "icon_joylongzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JOYLONG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIULONGQICHE", list, item);

        item.put("softPackageId", "JOYLONGZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JOYLONGZY", item, "name", "JOYLONGZY_zh"));
        item.put("icon", "icon_joylongzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JOYLONGZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIULONGQICHEZHUANYONG", list, item);

        item.put("softPackageId", "KANGJIAZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "KANGJIAZY", item, "name", "KANGJIAZY_zh"));
        item.put("icon", "icon_kangjiazy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("KANGJIAZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "KANGJIAZHUANYONG", list, item);

        // KARRY uses icon_karryzy, shared with KARRY_TY and QRWHZY. KARRY and KARRY_TY also pass
        // the same sname_zh literal, so only their ids and lookup keys differ.
        item.put("softPackageId", "KARRY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "KARRY", item, "name", "KARRY_zh"));
        item.put("icon", "icon_karryzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("KARRY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QIRUIWEICHEZHUANYONG", list, item);

        item.put("softPackageId", "KARRY_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "KARRY_TY", item, "name", "KARRY_TY_zh"));
        item.put("icon", "icon_karryzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("KARRY_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QIRUIWEICHEZHUANYONG", list, item);

        item.put("softPackageId", "KAWEIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "KAWEIZY", item, "name", "KAWEIZY_zh"));
        item.put("icon", "icon_kaweizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("KAWEIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "KAWEIZHUANYONG", list, item);

        // KINGLONG and KINGLONGTY share icon_kinglongzy. The TY form appends TY without an
        // underscore, and its lookup keys follow that spelling.
        item.put("softPackageId", "KINGLONG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "KINGLONG", item, "name", "KINGLONG_zh"));
        item.put("icon", "icon_kinglongzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("KINGLONG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHAMENDAJINLONGZHUANYONG", list, item);

        item.put("softPackageId", "KINGLONGTY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "KINGLONGTY", item, "name", "KINGLONGTY_zh"));
        item.put("icon", "icon_kinglongzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("KINGLONGTY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHAMENDAJINLONG", list, item);

        item.put("softPackageId", "LIEBAOZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "LIEBAOZY", item, "name", "LIEBAOZY_zh"));
        item.put("icon", "icon_liebaozy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("LIEBAOZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "LIEBAOZHUANYONG", list, item);

        item.put("softPackageId", "LIFAN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "LIFAN", item, "name", "LIFAN_zh"));
        item.put("icon", "icon_lifan");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("LIFAN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "LIFANQICHE", list, item);

        item.put("softPackageId", "LIFANZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "LIFANZY", item, "name", "LIFANZY_zh"));
        item.put("icon", "icon_lifan");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("LIFANZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "LIFANQICHEZHUANYONG", list, item);

        // LIUWEI has icon_liuwei, while LIUWEI_TY and the later LIUJIZY both use icon_liuwei_ty.
        item.put("softPackageId", "LIUWEI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "LIUWEI", item, "name", "LIUWEI_zh"));
        item.put("icon", "icon_liuwei");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("LIUWEI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "LIUZHOUWULINGZHUANYONG", list, item);

        item.put("softPackageId", "LIUWEI_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "LIUWEI_TY", item, "name", "LIUWEI_TY_zh"));
        item.put("icon", "icon_liuwei_ty");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("LIUWEI_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "LIUZHOUWULING", list, item);

        item.put("softPackageId", "LUFENG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "LUFENG", item, "name", "LUFENG_zh"));
        item.put("icon", "icon_lufeng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("LUFENG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGLINGLUFENG", list, item);

        item.put("softPackageId", "MEIYA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "MEIYA", item, "name", "MEIYA_zh"));
        item.put("icon", "icon_meiya");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("MEIYA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "MEIYAQICHE", list, item);

        // MYHRTY uses icon_myhrzy from its ZY sibling, and MYXINCHEN below uses icon_myxcty from
        // its TY sibling. Icon sharing can run either way between such pairs.
        item.put("softPackageId", "MYHRTY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "MYHRTY", item, "name", "MYHRTY_zh"));
        item.put("icon", "icon_myhrzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("MYHRTY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "MIANYANGHUARUI", list, item);

        item.put("softPackageId", "MYHRZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "MYHRZY", item, "name", "MYHRZY_zh"));
        item.put("icon", "icon_myhrzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("MYHRZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "MIANYANGHUARUIZHUANYONG", list, item);

        item.put("softPackageId", "MYXCTY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "MYXCTY", item, "name", "MYXCTY_zh"));
        item.put("icon", "icon_myxcty");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("MYXCTY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "MIANYANGXINCHENTONGYONG", list, item);

        item.put("softPackageId", "MYXINCHEN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "MYXINCHEN", item, "name", "MYXINCHEN_zh"));
        item.put("icon", "icon_myxcty");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("MYXINCHEN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "MIANYANGXINCHENZHUANYONG", list, item);

        // NJCAZY reuses icon_bjcazy from the BJCAZY block, although its lookup keys are its own.
        item.put("softPackageId", "NJCAZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "NJCAZY", item, "name", "NJCAZY_zh"));
        item.put("icon", "icon_bjcazy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("NJCAZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "NANJINGZHANGANZHUANYONG", list, item);

        item.put("softPackageId", "NJFIAT");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "NJFIAT", item, "name", "NJFIAT_zh"));
        item.put("icon", "icon_fiat");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("NJFIAT"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "NANJINGFEIYATE", list, item);

        item.put("softPackageId", "NJXYT");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "NJXYT", item, "name", "NJXYT_zh"));
        item.put("icon", "icon_njxyt");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("NJXYT"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "NANQIXINYATUZHUANYONG", list, item);

        item.put("softPackageId", "NJXYTTY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "NJXYTTY", item, "name", "NJXYTTY_zh"));
        item.put("icon", "icon_njxytty");
        item.put("icon", "icon_njxyt");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("NJXYTTY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "NANQIXINYATUTONGYONG", list, item);

        // NJYWK is added twice: here through o0_2.putAndStartNextMap, and again by the last block
        // through list.add. Both use the same lookup key, icon and sname_zh literal, so the
        // returned list holds two maps with this id.
        item.put("softPackageId", "NJYWK");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "NJYWK", item, "name", "NJYWK_zh"));
        item.put("icon", "icon_njywk");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("NJYWK"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "NANJINGYIWEIKEZHUANYONG", list, item);

        item.put("softPackageId", "NJYWKTY");
        // AppUtils.isRedEdition(context) picks the lookup key: NJYWKTY_RED when it returns true,
        // NJYWKTY otherwise. softPackageId stays NJYWKTY either way, and the _zh argument stays
        // NJYWKTY_zh in both cases. For the red edition this is the one block where the _zh key is
        // not the lookup key plus _zh.
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, AppUtils.isRedEdition(context) ? "NJYWKTY_RED" : "NJYWKTY", item, "name", "NJYWKTY_zh"));
        item.put("icon", "icon_njywk");
        item.put("areaId", "CHINA");
        // isRedEdition is called again here instead of reusing the first result. name_zh and sname
        // come from the same key only if both calls return the same value, so keep the two
        // conditions identical when editing.
        item.put("sname", dbHelper.getNameByKey(AppUtils.isRedEdition(context) ? "NJYWKTY_RED" : "NJYWKTY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "NANJINGYIWEIKE", list, item);

        // QIRUI, QIRUI_TY, QIRUIXNY_TY and QIRUIXNYZY all use icon_qirui. The last two also share
        // an sname_zh literal, so they differ only by id and lookup keys.
        item.put("softPackageId", "QIRUI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "QIRUI", item, "name", "QIRUI_zh"));
        item.put("icon", "icon_qirui");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("QIRUI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QIRUIZHUANYONG", list, item);

        item.put("softPackageId", "QIRUI_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "QIRUI_TY", item, "name", "QIRUI_TY_zh"));
        item.put("icon", "icon_qirui");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("QIRUI_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QIRUIJIAOCHE", list, item);

        item.put("softPackageId", "QIRUIXNY_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "QIRUIXNY_TY", item, "name", "QIRUIXNY_TY_zh"));
        item.put("icon", "icon_qirui");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("QIRUIXNY_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QIRUIXINNENGYUANZHUANYONG", list, item);

        item.put("softPackageId", "QIRUIXNYZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "QIRUIXNYZY", item, "name", "QIRUIXNYZY_zh"));
        item.put("icon", "icon_qirui");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("QIRUIXNYZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QIRUIXINNENGYUANZHUANYONG", list, item);

        item.put("softPackageId", "QNLHZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "QNLHZY", item, "name", "QNLHZY_zh"));
        item.put("icon", "icon_qnlhzyzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("QNLHZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QINGNIANLIANHUAZHUANYONG", list, item);

        // QRWHZY reuses icon_karryzy from the KARRY pair even though its id is not built from
        // KARRY.
        item.put("softPackageId", "QRWHZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "QRWHZY", item, "name", "QRWHZY_zh"));
        item.put("icon", "icon_karryzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("QRWHZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QIRUIWEIHUZHUANYONG", list, item);

        // RELY and RELY_TY share both icon_relyzy and their sname_zh literal. The RIICH pair below
        // does the same with icon_riichzy, so in each pair only the id and the lookup keys
        // separate the two maps.
        item.put("softPackageId", "RELY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "RELY", item, "name", "RELY_zh"));
        item.put("icon", "icon_relyzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("RELY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QIRUIWEILINZHUANYONG", list, item);

        item.put("softPackageId", "RELY_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "RELY_TY", item, "name", "RELY_TY_zh"));
        item.put("icon", "icon_relyzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("RELY_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QIRUIWEILINZHUANYONG", list, item);

        item.put("softPackageId", "RIICH");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "RIICH", item, "name", "RIICH_zh"));
        item.put("icon", "icon_riichzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("RIICH"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "RUIQIZHUANYONG", list, item);

        item.put("softPackageId", "RIICH_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "RIICH_TY", item, "name", "RIICH_TY_zh"));
        item.put("icon", "icon_riichzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("RIICH_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "RUIQIZHUANYONG", list, item);

        item.put("softPackageId", "SAIBAO");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SAIBAO", item, "name", "SAIBAO_zh"));
        item.put("icon", "icon_saibao");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SAIBAO"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHANGHAISAIBAO", list, item);

        item.put("softPackageId", "SAICMG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SAICMG", item, "name", "SAICMG_zh"));
        item.put("icon", "icon_saicmg");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SAICMG"));
        // SAICMG is the last block in this run to end with o0_2.putAndStartNextMap. The map it
        // returns is the one SAICROEWE fills, and SAICROEWE then closes it with list.add.
        item = o0_2.putAndStartNextMap(item, "sname_zh", "MINGJUE", list, item);

        // Like EOBD2, SAICROEWE ends with list.add rather than o0_2.putAndStartNextMap. The SGM and SHUANGHUAN
        // blocks after it both start from g0_2.hashMapOf instead of reusing item.
        item.put("softPackageId", "SAICROEWE");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SAICROEWE", item, "name", "SAICROEWE_zh"));
        item.put("icon", "icon_saicroewe");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SAICROEWE"));
        item.put("sname_zh", "SHANGHAILONGWEI");
        // After this add, item still points at SAICROEWE's map inside the list. Writing into item
        // again would rewrite that entry in place, which is why both later blocks obtain a new map
        // first.
        list.add(item);

        // When GDApplication.isUsaProject() returns true, SGM is left out and SHUANGHUAN directly
        // follows SAICROEWE. As with EOBDEVI, this moves every later entry up by one index.
        if(!GDApplication.isUsaProject()){
            item = g0_2.hashMapOf("softPackageId", "SGM");
            item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SGM", item, "name", "SGM_zh"));
            item.put("icon", "icon_sgm");
            item.put("areaId", "CHINA");
            item.put("sname", dbHelper.getNameByKey("SGM"));
            item.put("sname_zh", "ZHONGGUOTONGYONG");
            // SGM closes with list.add and never passes through o0_2.putAndStartNextMap, so its
            // sname_zh is put by hand.
            list.add(item);
        }


        // SHUANGHUAN needs a new map whether or not SGM was added, because in both cases item last
        // referred to a map already in the list. After this block the reuse chain through
        // o0_2.putAndStartNextMap resumes.
        item = g0_2.hashMapOf("softPackageId", "SHUANGHUAN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SHUANGHUAN", item, "name", "SHUANGHUAN_zh"));
        item.put("icon", "icon_shuanghuan");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SHUANGHUAN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHUANGHUANQICHE", list, item);

        item.put("softPackageId", "SHUGUANG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SHUGUANG", item, "name", "SHUGUANG_zh"));
        item.put("icon", "icon_shuguangzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SHUGUANG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DANDONGSHUGUANG", list, item);

        item.put("softPackageId", "SHUGUANGZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SHUGUANGZY", item, "name", "SHUGUANGZY_zh"));
        item.put("icon", "icon_shuguangzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SHUGUANGZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DANDONGSHUGUANGZHUANYONG", list, item);

        item.put("softPackageId", "SHVW");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SHVW", item, "name", "SHVW_zh"));
        item.put("icon", "icon_vw");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SHVW"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHANGHAIDAZHONG", list, item);

        // SPARK and SPARK_TY share icon_spark. Their ids and lookup keys differ only by the _TY
        // suffix, and each has its own sname_zh literal.
        item.put("softPackageId", "SPARK");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SPARK", item, "name", "SPARK_zh"));
        item.put("icon", "icon_spark");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SPARK"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "XUEFOLAISPARKZHUANYONG", list, item);

        item.put("softPackageId", "SPARK_TY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SPARK_TY", item, "name", "SPARK_TY_zh"));
        item.put("icon", "icon_spark");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SPARK_TY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "XUEFOLAISPARKTONGYONG", list, item);

        item.put("softPackageId", "TIANMA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "TIANMA", item, "name", "TIANMA_zh"));
        item.put("icon", "icon_tianma");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("TIANMA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "TIANMAQICHE", list, item);

        item.put("softPackageId", "TIANYE");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "TIANYE", item, "name", "TIANYE_zh"));
        item.put("icon", "icon_tianye");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("TIANYE"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "TIANYEQICHE", list, item);

        item.put("softPackageId", "TJTOYOTA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "TJTOYOTA", item, "name", "TJTOYOTA_zh"));
        item.put("icon", "icon_toyota");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("TJTOYOTA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGGUOFENGTIAN", list, item);

        // TJYQZY here and TJYQZHY near the end are separate entries whose ids differ by one
        // letter, with different icons and lookup keys. Check which one an edit is meant for.
        item.put("softPackageId", "TJYQZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "TJYQZY", item, "name", "TJYQZY_zh"));
        item.put("icon", "icon_yqef");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("TJYQZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "TJYQZY", list, item);

        item.put("softPackageId", "TOBEZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "TOBEZY", item, "name", "TOBEZY_zh"));
        item.put("icon", "icon_tobezy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("TOBEZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "KUBIQICHEZHUANYONG", list, item);

        item.put("softPackageId", "TONGBAO");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "TONGBAO", item, "name", "TONGBAO_zh"));
        item.put("icon", "icon_tongbao");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("TONGBAO"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "TONGBAOQICHE", list, item);

        item.put("softPackageId", "TRUMPCHI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "TRUMPCHI", item, "name", "TRUMPCHI_zh"));
        item.put("icon", "icon_trumpchi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("TRUMPCHI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "TRUMPCHI", list, item);

        item.put("softPackageId", "UFO");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "UFO", item, "name", "UFO_zh"));
        item.put("icon", "icon_ufo");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("UFO"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YONGYUANQICHEZHUANYONG", list, item);

        item.put("softPackageId", "WANFENG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "WANFENG", item, "name", "WANFENG_zh"));
        item.put("icon", "icon_wanfeng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("WANFENG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "WANFENGAOTE", list, item);

        item.put("softPackageId", "WANFENGZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "WANFENGZY", item, "name", "WANFENGZY_zh"));
        item.put("icon", "icon_wanfengzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("WANFENGZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHEJIANGWANFENGZHUANYONG", list, item);

        item.put("softPackageId", "WANTONG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "WANTONG", item, "name", "WANTONG_zh"));
        item.put("icon", "icon_wantong");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("WANTONG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "WUHANWANTONG", list, item);

        // WEILI is the only entry in this method whose areaId is ASIA. Every other block, EOBDEVI
        // and LEAHEADZY included, passes CHINA.
        item.put("softPackageId", "WEILI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "WEILI", item, "name", "WEILI_zh"));
        item.put("icon", "icon_weili");
        item.put("areaId", "ASIA");
        item.put("sname", dbHelper.getNameByKey("WEILI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "WEILI", list, item);

        item.put("softPackageId", "WLGY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "WLGY", item, "name", "WLGY_zh"));
        item.put("icon", "icon_wlgy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("WLGY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "LIUZHOUWULINGGONGYEZHUANYONG", list, item);

        item.put("softPackageId", "XGHC");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "XGHC", item, "name", "XGHC_zh"));
        item.put("icon", "icon_xghc");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("XGHC"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "XINGUANGHUACHEN", list, item);

        item.put("softPackageId", "XGHCZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "XGHCZY", item, "name", "XGHCZY_zh"));
        item.put("icon", "icon_xghczy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("XGHCZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "XINGUANGHUACHENZHUANYONG", list, item);

        item.put("softPackageId", "XGHXZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "XGHXZY", item, "name", "XGHXZY_zh"));
        item.put("icon", "icon_xghxzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("XGHXZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "XINGUANGHUAXIANGZHUANYONG", list, item);

        item.put("softPackageId", "XIALI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "XIALI", item, "name", "XIALI_zh"));
        item.put("icon", "icon_xiali");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("XIALI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "TIANJINYIQI", list, item);

        item.put("softPackageId", "XINDADI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "XINDADI", item, "name", "XINDADI_zh"));
        item.put("icon", "icon_xindadi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("XINDADI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "CHENGDOUXINDADI", list, item);

        item.put("softPackageId", "XINKAI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "XINKAI", item, "name", "XINKAI_zh"));
        item.put("icon", "icon_xinkai");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("XINKAI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "XINKAIQICHE", list, item);

        item.put("softPackageId", "XINTIANDI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "XINTIANDI", item, "name", "XINTIANDI_zh"));
        item.put("icon", "icon_xintiandi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("XINTIANDI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIJINGXINTIANDI", list, item);

        item.put("softPackageId", "YANGCHENG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YANGCHENG", item, "name", "YANGCHENG_zh"));
        item.put("icon", "icon_yangcheng");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YANGCHENG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "GUANGZHOUYANGCHENGQICHE", list, item);

        item.put("softPackageId", "YANGZI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YANGZI", item, "name", "YANGZI_zh"));
        item.put("icon", "icon_yangzi");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YANGZI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YANGZIJITUAN", list, item);

        item.put("softPackageId", "YINXIANG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YINXIANG", item, "name", "YINXIANG_zh"));
        item.put("icon", "icon_yinxiang");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YINXIANG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BEIQIYINXIANG", list, item);

        item.put("softPackageId", "YIZHONG");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YIZHONG", item, "name", "YIZHONG_zh"));
        item.put("icon", "icon_yizhong");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YIZHONG"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QINGDAOYIZHONG", list, item);

        item.put("softPackageId", "YONGYUAN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YONGYUAN", item, "name", "YONGYUAN_zh"));
        item.put("icon", "icon_yongyuan");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YONGYUAN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YONGYUANQICHE", list, item);

        item.put("softPackageId", "YOUNGLOTUS");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YOUNGLOTUS", item, "name", "YOUNGLOTUS_zh"));
        item.put("icon", "icon_qingnianlianhua");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YOUNGLOTUS"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "QINGNIANLIANHUA", list, item);

        item.put("softPackageId", "YQEF");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YQEF", item, "name", "YQEF_zh"));
        item.put("icon", "icon_yqef");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YQEF"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YIQIERFA", list, item);

        item.put("softPackageId", "YQHT");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YQHT", item, "name", "YQHT_zh"));
        item.put("icon", "icon_yqht");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YQHT"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YIQIHONGTAZHUANYONG", list, item);

        item.put("softPackageId", "YQHTTY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YQHTTY", item, "name", "YQHTTY_zh"));
        item.put("icon", "icon_yqef");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YQHTTY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YIQIHONGTATONGYONG", list, item);

        item.put("softPackageId", "YQJC");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YQJC", item, "name", "YQJC_zh"));
        item.put("icon", "icon_yqef");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YQJC"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YIQIJIAOCHE", list, item);

        // YQMAZDA uses icon_zzmazdazy, the same icon name as the later ZZMAZDA entry, while both
        // keep their own lookup keys.
        item.put("softPackageId", "YQMAZDA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YQMAZDA", item, "name", "YQMAZDA_zh"));
        item.put("icon", "icon_zzmazdazy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YQMAZDA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGGUOMAZIDA", list, item);

        item.put("softPackageId", "YQVW");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YQVW", item, "name", "YQVW_zh"));
        item.put("icon", "icon_yqvw");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YQVW"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YIQIDAZHONG", list, item);

        item.put("softPackageId", "YUEDA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YUEDA", item, "name", "YUEDA_zh"));
        item.put("icon", "icon_yueda");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YUEDA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DONGFENGYUEDAQIYA", list, item);

        item.put("softPackageId", "YUEJIN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YUEJIN", item, "name", "YUEJIN_zh"));
        item.put("icon", "icon_yuejin");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YUEJIN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YUEJINQICHE", list, item);

        // ZHENGZHOUHMAZDA reuses icon_haima from HMAZDA, so the two show the same icon name under
        // different ids and names.
        item.put("softPackageId", "ZHENGZHOUHMAZDA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZHENGZHOUHMAZDA", item, "name", "ZHENGZHOUHMAZDA_zh"));
        item.put("icon", "icon_haima");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZHENGZHOUHMAZDA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HAIMA", list, item);

        // ZHONGSHUN, ZHONGTAI and ZHONGXING each share one icon name with the ZY variant that
        // follows them. Note that ZHONGXING's variant ends in ZHY, not ZY.
        item.put("softPackageId", "ZHONGSHUN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZHONGSHUN", item, "name", "ZHONGSHUN_zh"));
        item.put("icon", "icon_zhongshun");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZHONGSHUN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGSHUNQICHE", list, item);

        item.put("softPackageId", "ZHONGSHUNZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZHONGSHUNZY", item, "name", "ZHONGSHUNZY_zh"));
        item.put("icon", "icon_zhongshun");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZHONGSHUNZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGSHUNQICHEZHUANYONG", list, item);

        item.put("softPackageId", "ZHONGTAI");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZHONGTAI", item, "name", "ZHONGTAI_zh"));
        item.put("icon", "icon_zhongtai");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZHONGTAI"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGTAIQICHE", list, item);

        item.put("softPackageId", "ZHONGTAIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZHONGTAIZY", item, "name", "ZHONGTAIZY_zh"));
        item.put("icon", "icon_zhongtai");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZHONGTAIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGTAIQICHEZHUANYONG", list, item);

        item.put("softPackageId", "ZHONGXING");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZHONGXING", item, "name", "ZHONGXING_zh"));
        item.put("icon", "icon_zhongxing");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZHONGXING"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGXINGQICHE", list, item);

        item.put("softPackageId", "ZHONGXINGZHY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZHONGXINGZHY", item, "name", "ZHONGXINGZHY_zh"));
        item.put("icon", "icon_zhongxing");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZHONGXINGZHY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHONGXINGQICHEZHUANYONG", list, item);

        item.put("softPackageId", "ZZMAZDA");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZZMAZDA", item, "name", "ZZMAZDA_zh"));
        item.put("icon", "icon_zzmazdazy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZZMAZDA"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHENGZHOUHAIMAZHUANYONG", list, item);

        // ZZNISSAN and ZZNISSANZY use icon_dfnissan, the icon name of the earlier DFNISSAN entry.
        item.put("softPackageId", "ZZNISSAN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZZNISSAN", item, "name", "ZZNISSAN_zh"));
        item.put("icon", "icon_dfnissan");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZZNISSAN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHENGZHOURICHANTONGYONG", list, item);

        item.put("softPackageId", "ZZNISSANZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "ZZNISSANZY", item, "name", "ZZNISSANZY_zh"));
        item.put("icon", "icon_dfnissan");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("ZZNISSANZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "ZHENGZHOURICHANZHUANYONG", list, item);

        // From BRILLIANCE onward the blocks are not in alphabetical order by id. Since nothing
        // sorts the list, these entries follow ZZNISSANZY in the result in exactly the order
        // written here.
        item.put("softPackageId", "BRILLIANCE");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BRILLIANCE", item, "name", "BRILLIANCE_zh"));
        item.put("icon", "icon_brilliance");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BRILLIANCE"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "OUZHOUHUACHEN", list, item);

        item.put("softPackageId", "SFZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SFZY", item, "name", "SFZY_zh"));
        item.put("icon", "icon_sfzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SFZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SHUANGFUFADONGJIZHUANYONG", list, item);

        item.put("softPackageId", "JIANHUAIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "JIANHUAIZY", item, "name", "JIANHUAIZY_zh"));
        item.put("icon", "icon_jianhuaizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("JIANHUAIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "JIANGHUAIRUIFENGZHUANYONG", list, item);

        item.put("softPackageId", "SUDAZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SUDAZY", item, "name", "SUDAZY_zh"));
        item.put("icon", "icon_sudazy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SUDAZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "SUDAZY", list, item);

        item.put("softPackageId", "TJYQZHY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "TJYQZHY", item, "name", "TJYQZHY_zh"));
        item.put("icon", "icon_tjyqzhy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("TJYQZHY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "TIANJINYIQIZHUANYONG", list, item);

        item.put("softPackageId", "SOUND");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SOUND", item, "name", "SOUND_zh"));
        item.put("icon", "icon_sound");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SOUND"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YINXIANGJIEMA", list, item);

        item.put("softPackageId", "YQZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "YQZY", item, "name", "YQZY_zh"));
        item.put("icon", "icon_yqzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("YQZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "YIQIERFAZHUANYONG", list, item);

        // LIUJIZY reuses icon_liuwei_ty from LIUWEI_TY, and its sname_zh literal is its own id.
        item.put("softPackageId", "LIUJIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "LIUJIZY", item, "name", "LIUJIZY_zh"));
        item.put("icon", "icon_liuwei_ty");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("LIUJIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "LIUJIZY", list, item);

        // LEAHEADZY makes no dbHelper call at all. name and name_zh are empty strings and sname is
        // a literal, so code that reads these maps must accept empty names for this entry.
        item.put("softPackageId", "LEAHEADZY");
        // name is put by hand here because n0_2.putNameAndGetZhName, which receives the "name" key
        // in other blocks, is not called for this entry.
        item.put("name", "");
        item.put("name_zh", "");
        item.put("icon", "icon_leaheadzy");
        item.put("areaId", "CHINA");
        item.put("sname", "LEAHEADZY");
        item = o0_2.putAndStartNextMap(item, "sname_zh", "GUANGQIFENGTIAN", list, item);

        item.put("softPackageId", "CHTCZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "CHTCZY", item, "name", "CHTCZY_zh"));
        item.put("icon", "icon_chtczy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("CHTCZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HENGTIANQICHEZHUANYONG", list, item);

        // This second KANDIZY map uses icon_kangdizy, while the earlier one uses icon_kangdi. Both
        // stay in the list, the earlier one at a lower index.
        item.put("softPackageId", "KANDIZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "KANDIZY", item, "name", "KANDIZY_zh"));
        item.put("icon", "icon_kangdizy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("KANDIZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "KANGDIQICHEZHUANYONG", list, item);

        item.put("softPackageId", "SKYWELLZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "SKYWELLZY", item, "name", "SKYWELLZY_zh"));
        item.put("icon", "icon_skywell");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("SKYWELLZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "TIANMEIQICHEZHUANYONG", list, item);

        item.put("softPackageId", "HAOMOZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "HAOMOZY", item, "name", "HAOMOZY_zh"));
        item.put("icon", "icon_haomo");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("HAOMOZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "HAOMOQICHEZHUANYONG", list, item);

        item.put("softPackageId", "LUXGEN");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "LUXGEN", item, "name", "LUXGEN_zh"));
        item.put("icon", "icon_luxgen");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("LUXGEN"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "LUXGEN", list, item);

        item.put("softPackageId", "BAWZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "BAWZY", item, "name", "BAWZY_zh"));
        item.put("icon", "icon_baw");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("BAWZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "BAWQICHEZHUANYONG", list, item);

        item.put("softPackageId", "DFYYZY");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "DFYYZY", item, "name", "DFYYZY_zh"));
        item.put("icon", "icon_dfyyzy");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("DFYYZY"));
        item = o0_2.putAndStartNextMap(item, "sname_zh", "DFYYZY", list, item);

        // The last block closes with list.add instead of o0_2.putAndStartNextMap, so no further
        // map is requested after the final entry. A block appended after it must start with a new
        // map, because item then refers to a map already in the list.
        item.put("softPackageId", "NJYWK");
        item.put("name_zh", n0_2.putNameAndGetZhName(dbHelper, "NJYWK", item, "name", "NJYWK_zh"));
        item.put("icon", "icon_njywk");
        item.put("areaId", "CHINA");
        item.put("sname", dbHelper.getNameByKey("NJYWK"));
        item.put("sname_zh", "NANJINGYIWEIKEZHUANYONG");
        list.add(item);


        // Returns the ArrayList itself as a List. Callers hold the same map objects that were
        // filled here, so changing an entry's map changes that element of this list. The next call
        // builds a new list.
        return list;
    }
}
