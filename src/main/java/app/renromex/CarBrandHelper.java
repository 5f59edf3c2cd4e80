/*
 * Gathers static helpers used across the app: a fixed list of brand entries for diagnosis, avatar
 * thumbnail URLs built from a user id, a version and a server id, and diagnose status reports sent
 * through a sender held in static fields. Small generic tools sit beside them: collection helpers,
 * a binary search over a paged list, string and math helpers, and coroutine helpers for
 * undelivered elements and for running a block under a thread context. Avatar URLs flow from
 * buildThumbUrl into toPathPrefix and selectServerHost. sendDiagnoseStatus reads requestId,
 * restrictStatus and diagnoseSender, so those must be set before a report can go out.
 */
package app.renromex;

import kotlin.Pair;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.l0_2;
import abbi.io.abbisdk.n0_2;
import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.v_2;
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

import com.renvenix.x431pro.activity.GDApplication;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.UndeliveredElementException;
import kotlinx.coroutines.internal.ThreadContextKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import impl.ContinuationWrapper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import androidx.compose.ui.modifier.ModifierLocalMap;

import kotlin.ExceptionsKt;

import app.util5.AppUtils;

import global.AppContext;

import app.util5.StringUtils;

import app.data.db.DatabaseHelper;

import app.cloud.api.DiagnoseService;

import remote.RemoteDiagnoseSender;

import diagnose.DiagnoseSender;
import diagnose.StatusReportTask;

import search.SearchKey;

import paging.IndexedList;
import paging.PageReader;

import androidx.compose.runtime.MutableFloatState;

import androidx.compose.ui.modifier.ModifierLocal;
import androidx.compose.ui.modifier.SingleLocalMap;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;

import image.ImageTarget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements ImageTarget only through empty callbacks; every other member is static, so callers
 * use the class without an instance.
 */
public class CarBrandHelper implements ImageTarget {

    public static Context appContext;

    public static DiagnoseService service;

    /**
     * Its executor runs the report tasks built in sendDiagnoseStatus; it must be non-null whenever
     * requestId holds a usable id.
     */
    public static RemoteDiagnoseSender diagnoseSender;
    /**
     * Holds the last status passed in with a usable request id. It is stored before the restricted
     * filter runs, so it can hold a status that was never sent.
     */
    public static int diagnoseStatus;
    /**
     * Request id attached to each report; an empty value, null, or the text "null" in any letter
     * case makes sendDiagnoseStatus only log.
     */
    public static String requestId;
    /**
     * When true, sendDiagnoseStatus drops every status except 3 and 5 and reports both of those as
     * 5.
     */
    public static boolean restrictStatus;
    public static boolean sendEnabled;

    /**
     * Uses the bulk addAll when the source is itself a Collection and otherwise walks its
     * iterator; either way the result is true only if the target changed.
     */
    public static boolean addAllIterable(Collection collection, Iterable elements) {
        return elements instanceof Collection ? collection.addAll((Collection)elements) : Iterators.addAll(collection, elements.iterator());
    }

    /**
     * Runs the handler on an element that was not delivered and folds any failure into one
     * exception. If the handler succeeds, the earlier exception comes back unchanged, possibly
     * null. If it fails, the failure is attached as suppressed to the earlier exception, or
     * wrapped in a new UndeliveredElementException when there is no earlier one.
     */
    public static final UndeliveredElementException invokeOrHandleUndelivered(Function1 handler, Object element, UndeliveredElementException previousException) {
        try {
            handler.invoke(element);
        } catch (Throwable ex) {
            // An earlier exception whose cause is this very throwable does not get it again as
            // suppressed; a fresh wrapper is returned in its place.
            if (previousException != null && previousException.getCause() != ex) {
                ExceptionsKt.addSuppressed(previousException, ex);
            } else {
                return new UndeliveredElementException(l0_2.concat("Exception in undelivered element handler for ", element), ex);
            }
        }

        return previousException;
    }

    /**
     * Encrypts the UTF-8 bytes of data with AES, using a key made from the key string's
     * default-charset bytes, and returns Base64 without line breaks. Any exception prints its
     * stack trace and yields an empty string. Padding makes every successful output non-empty, so
     * an empty result means the encryption failed.
     */
    public static String aesEncrypt(String data) {
        String key = "AES_KEY_16_BYTES";
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128);

            // With PKCS5 padding, the ciphertext length is the input rounded up to the next
            // multiple of 16, with a whole extra block when the input is already a multiple. For
            // example, 5 bytes give 16 and 16 bytes give 32, before Base64.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec( key.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] byteContent;
            byteContent = key.getBytes();
            byte[] result = cipher.doFinal(data.getBytes("utf-8"));
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null when the version is exactly "0". Otherwise it returns host + "/face/" + the
     * three-level prefix + id + ".thumb" + a query part built from the version. For example, id
     * 123456, version 7 and server id 1 give the main host followed by
     * /face/65/43/21/123456.thumb?7.
     */
    public static String buildThumbUrl(String fullid,String touxiang_ver,String serverid) {
        String thumb;

        if(("0").equals(touxiang_ver)){
            thumb=null;
        }else{
            String thumbPrefix = toPathPrefix(fullid);
            // An empty version falls back to a fixed query part, so the URL always ends in one.
            if (StringUtils.isEmpty(touxiang_ver)){
                touxiang_ver = "?888";
            }else {
                touxiang_ver = d0_2.concat("?", touxiang_ver);
            }
            // The host depends on the server id first and looks at the numeric user id only when
            // the server id is empty.
            String fileServerUrl = selectServerHost(serverid,fullid);
            thumb = fileServerUrl + "/face/" + thumbPrefix + fullid + ".thumb" + touxiang_ver;
        }
        return thumb;
    }



    /**
     * Builds a list of maps, each with the keys softPackageId, name_zh, icon, areaId, sname and
     * sname_zh, in the order written below, and every entry has areaId EUROPE. The context is read
     * only for the entry whose lookup key can switch. Two entries are skipped in the restricted
     * edition, so the list holds 30 entries normally and 28 when restricted.
     */
    public static List buildBrandList(Context context, DatabaseHelper mDb) {
        Map carMap = null;
        ArrayList<Object> listBrand;
        carMap = new HashMap();
        listBrand = new ArrayList<Object>();

        // Both blocks always run. This one puts its two entries first, and their sname values are
        // literals rather than database lookups.
        if(true){

            //demo
            Map carTo2017 = new HashMap();
            carTo2017.put("softPackageId", "DEMO");
            // No entry sets its name key directly; the map and the key "name" are passed into the
            // call that yields name_zh.
            carTo2017.put("name_zh", n0_2.putNameAndGetZhName(mDb, "DEMO", carTo2017, "name", "DEMO_zh"));
            carTo2017.put("icon", "icon_demo");
            carTo2017.put("areaId", "EUROPE");
            carTo2017.put("sname", "A09");
            carTo2017.put("sname_zh", "09");
            listBrand.add(carTo2017);

            //eobd2
            Map carTo2018 = new HashMap();
            carTo2018.put("softPackageId", "EOBD2");
            carTo2018.put("name_zh", n0_2.putNameAndGetZhName(mDb, "EOBD2", carTo2018, "name", "EOBD2_zh"));
            carTo2018.put("icon", "icon_eobd2");
            carTo2018.put("areaId", "EUROPE");
            carTo2018.put("sname", "A10");
            carTo2018.put("sname_zh", "10");
            listBrand.add(carTo2018);
        }

        if(true){
            //audi
            Map carTo2 = new HashMap();
            carTo2.put("softPackageId", "AUDI");//软件ID
            carTo2.put("name_zh", n0_2.putNameAndGetZhName(mDb, "AUDI", carTo2, "name", "AUDI_zh"));//中文名
            carTo2.put("icon", "icon_audi");//图片ID
            carTo2.put("areaId", "EUROPE");//车系所属大区
            // In this block, sname is looked up in the database by package id for each entry,
            // while sname_zh is a fixed literal.
            carTo2.put("sname", mDb.queryShortName("AUDI"));//车系对应的编号
            carTo2.put("sname_zh", "AODI");//名字对应的编号
            listBrand.add(carTo2);

            //benz
            Map carTo3 = new HashMap();
            carTo3.put("softPackageId", "BENZ");
            carTo3.put("name_zh", n0_2.putNameAndGetZhName(mDb, "BENZ", carTo3, "name", "BENZ_zh"));
            carTo3.put("icon", "icon_benz");
            carTo3.put("areaId", "EUROPE");
            carTo3.put("sname", mDb.queryShortName("BENZ"));
            carTo3.put("sname_zh", "BENCHICHEXI");
            listBrand.add(carTo3);

            //bmw
            Map carTo4 = new HashMap();
            carTo4.put("softPackageId", "BMW");
            carTo4.put("name_zh", n0_2.putNameAndGetZhName(mDb, "BMW", carTo4, "name", "BMW_zh"));
            carTo4.put("icon", "icon_bmw");
            carTo4.put("areaId", "EUROPE");
            carTo4.put("sname", mDb.queryShortName("BMW"));
            carTo4.put("sname_zh", "BAOMACHEXI");
            listBrand.add(carTo4);

            //citroen
            Map carTo5 = new HashMap();
            carTo5.put("softPackageId", "CITROEN");
            carTo5.put("name_zh", n0_2.putNameAndGetZhName(mDb, "CITROEN", carTo5, "name", "CITROEN_zh"));
            carTo5.put("icon", "icon_citroen");
            carTo5.put("areaId", "EUROPE");
            carTo5.put("sname", mDb.queryShortName("CITROEN"));
            carTo5.put("sname_zh", "XUETIELONG");
            listBrand.add(carTo5);

            //dacia
            Map carTo6 = new HashMap();
            carTo6.put("softPackageId", "DACIA");
            carTo6.put("name_zh", n0_2.putNameAndGetZhName(mDb, "DACIA", carTo6, "name", "DACIA_zh"));
            carTo6.put("icon", "icon_dacia");
            carTo6.put("areaId", "EUROPE");
            carTo6.put("sname", mDb.queryShortName("DACIA"));
            carTo6.put("sname_zh", "DAXIYA");
            listBrand.add(carTo6);

            //euroford
            Map carTo7 = new HashMap();
            carTo7.put("softPackageId", "EUROFORD");
            carTo7.put("name_zh", n0_2.putNameAndGetZhName(mDb, "EUROFORD", carTo7, "name", "EUROFORD_zh"));
            // Icon names do not always follow the package id, and several entries share an icon,
            // so code keyed by icon must not assume it maps to a single entry.
            carTo7.put("icon", "icon_ford");
            carTo7.put("areaId", "EUROPE");
            carTo7.put("sname", mDb.queryShortName("EUROFORD"));
            carTo7.put("sname_zh", "OUZHOUFUTE");
            listBrand.add(carTo7);

            //fiat
            Map carTo8 = new HashMap();
            carTo8.put("softPackageId", "FIAT");
            carTo8.put("name_zh", n0_2.putNameAndGetZhName(mDb, "FIAT", carTo8, "name", "FIAT_zh"));
            carTo8.put("icon", "icon_fiat");
            carTo8.put("areaId", "EUROPE");
            carTo8.put("sname", mDb.queryShortName("FIAT"));
            carTo8.put("sname_zh", "FEIYATECHEXI");
            listBrand.add(carTo8);

            //gaz
            Map carTo9 = new HashMap();
            carTo9.put("softPackageId", "GAZ");
            carTo9.put("name_zh", n0_2.putNameAndGetZhName(mDb, "GAZ", carTo9, "name", "GAZ_zh"));
            carTo9.put("icon", "icon_gaz");
            carTo9.put("areaId", "EUROPE");
            carTo9.put("sname", mDb.queryShortName("GAZ"));
            carTo9.put("sname_zh", "GEZIGAZ");
            listBrand.add(carTo9);

            //gmsa
            Map carTo10 = new HashMap();
            carTo10.put("softPackageId", "GMSA");
            carTo10.put("name_zh", n0_2.putNameAndGetZhName(mDb, "GMSA", carTo10, "name", "GMSA_zh"));
            carTo10.put("icon", "icon_opel");
            carTo10.put("areaId", "EUROPE");
            carTo10.put("sname", mDb.queryShortName("GMSA"));
            carTo10.put("sname_zh", "NANFEIOUBAO");
            listBrand.add(carTo10);

            //jaguar
            Map carTo11 = new HashMap();
            carTo11.put("softPackageId", "JAGUAR");
            carTo11.put("name_zh", n0_2.putNameAndGetZhName(mDb, "JAGUAR", carTo11, "name", "JAGUAR_zh"));
            carTo11.put("icon", "icon_jaguar");
            carTo11.put("areaId", "EUROPE");
            carTo11.put("sname", mDb.queryShortName("JAGUAR"));
            carTo11.put("sname_zh", "JIEBAO");
            listBrand.add(carTo11);

            //lancia
            Map carTo12 = new HashMap();
            carTo12.put("softPackageId", "LANCIA");
            carTo12.put("name_zh", n0_2.putNameAndGetZhName(mDb, "LANCIA", carTo12, "name", "LANCIA_zh"));
            carTo12.put("icon", "icon_lancia");
            carTo12.put("areaId", "EUROPE");
            carTo12.put("sname", mDb.queryShortName("LANCIA"));
            carTo12.put("sname_zh", "LANQIYA");
            listBrand.add(carTo12);

            //landrover
            Map carTo13 = new HashMap();
            carTo13.put("softPackageId", "LANDROVER");
            carTo13.put("name_zh", n0_2.putNameAndGetZhName(mDb, "LANDROVER", carTo13, "name", "LANDROVER_zh"));
            carTo13.put("icon", "icon_landrover");
            carTo13.put("areaId", "EUROPE");
            carTo13.put("sname", mDb.queryShortName("LANDROVER"));
            carTo13.put("sname_zh", "LUHU");
            listBrand.add(carTo13);

            //mini
            Map carTo14 = new HashMap();
            carTo14.put("softPackageId", "MINI");
            carTo14.put("name_zh", n0_2.putNameAndGetZhName(mDb, "MINI", carTo14, "name", "MINI_zh"));
            carTo14.put("icon", "icon_mini");
            carTo14.put("areaId", "EUROPE");
            carTo14.put("sname", mDb.queryShortName("MINI"));
            carTo14.put("sname_zh", "MINI");
            listBrand.add(carTo14);

            //OPEL
            Map carTo15 = new HashMap();
            carTo15.put("softPackageId", "OPEL");
            carTo15.put("name_zh", n0_2.putNameAndGetZhName(mDb, "OPEL", carTo15, "name", "OPEL_zh"));
            carTo15.put("icon", "icon_opel");
            carTo15.put("areaId", "EUROPE");
            carTo15.put("sname", mDb.queryShortName("OPEL"));
            carTo15.put("sname_zh", "OUBAOCHEXI");
            listBrand.add(carTo15);

            //peugeot
            Map carTo16 = new HashMap();
            carTo16.put("softPackageId", "PEUGEOT");
            carTo16.put("name_zh", n0_2.putNameAndGetZhName(mDb, "PEUGEOT", carTo16, "name", "PEUGEOT_zh"));
            carTo16.put("icon", "icon_peugeot");
            carTo16.put("areaId", "EUROPE");
            carTo16.put("sname", mDb.queryShortName("PEUGEOT"));
            carTo16.put("sname_zh", "BIAOZHI");
            listBrand.add(carTo16);

            //porsche
            Map carTo17 = new HashMap();
            carTo17.put("softPackageId", "PORSCHE");
            carTo17.put("name_zh", n0_2.putNameAndGetZhName(mDb, "PORSCHE", carTo17, "name", "PORSCHE_zh"));
            carTo17.put("icon", "icon_porsche");
            carTo17.put("areaId", "EUROPE");
            carTo17.put("sname", mDb.queryShortName("PORSCHE"));
            carTo17.put("sname_zh", "BAOSHIJIE");
            listBrand.add(carTo17);

            //RENAULT
            Map carTo18 = new HashMap();
            carTo18.put("softPackageId", "RENAULT");
            carTo18.put("name_zh", n0_2.putNameAndGetZhName(mDb, "RENAULT", carTo18, "name", "RENAULT_zh"));
            carTo18.put("icon", "icon_renault");
            carTo18.put("areaId", "EUROPE");
            carTo18.put("sname", mDb.queryShortName("RENAULT"));
            carTo18.put("sname_zh", "LEINUO");
            listBrand.add(carTo18);

            //romeo
            Map carTo19 = new HashMap();
            carTo19.put("softPackageId", "ROMEO");
            carTo19.put("name_zh", n0_2.putNameAndGetZhName(mDb, "ROMEO", carTo19, "name", "ROMEO_zh"));
            carTo19.put("icon", "icon_romeo");
            carTo19.put("areaId", "EUROPE");
            carTo19.put("sname", mDb.queryShortName("ROMEO"));
            carTo19.put("sname_zh", "LUOMIOU");
            listBrand.add(carTo19);

            // Left out in the restricted edition, like one further entry below.
            if(!GDApplication.isRestrictedEdition()){
            //rover
                Map carTo20 = new HashMap();
                carTo20.put("softPackageId", "ROVER");
                carTo20.put("name_zh", n0_2.putNameAndGetZhName(mDb, "ROVER", carTo20, "name", "ROVER_zh"));
                carTo20.put("icon", "icon_rover");
                carTo20.put("areaId", "EUROPE");
                carTo20.put("sname", mDb.queryShortName("ROVER"));
                carTo20.put("sname_zh", "LUOFU");
                listBrand.add(carTo20);
            }

            //saab
            Map carTo21 = new HashMap();
            carTo21.put("softPackageId", "SAAB");
            carTo21.put("name_zh", n0_2.putNameAndGetZhName(mDb, "SAAB", carTo21, "name", "SAAB_zh"));
            carTo21.put("icon", "icon_saab");
            carTo21.put("areaId", "EUROPE");
            carTo21.put("sname", mDb.queryShortName("SAAB"));
            carTo21.put("sname_zh", "SABO");
            listBrand.add(carTo21);

            //seat
            Map carTo22 = new HashMap();
            carTo22.put("softPackageId", "SEAT");
            carTo22.put("name_zh", n0_2.putNameAndGetZhName(mDb, "SEAT", carTo22, "name", "SEAT_zh"));
            carTo22.put("icon", "icon_seat");
            carTo22.put("areaId", "EUROPE");
            carTo22.put("sname", mDb.queryShortName("SEAT"));
            carTo22.put("sname_zh", "XITE");
            listBrand.add(carTo22);

            //sprinter
            Map carTo23 = new HashMap();
            carTo23.put("softPackageId", "SPRINTER");
            // When the sprinter-red check holds, both the name lookup and the short-name lookup
            // use the alternate key, while softPackageId keeps its plain value. The check is made
            // once for each lookup.
            carTo23.put("name_zh", n0_2.putNameAndGetZhName(mDb, AppUtils.isSprinterRed(context) ? "SPRINTER_RED" : "SPRINTER", carTo23, "name", "SPRINTER_zh"));
            carTo23.put("icon", "icon_benz");
            carTo23.put("areaId", "EUROPE");
            carTo23.put("sname", mDb.queryShortName(AppUtils.isSprinterRed(context) ? "SPRINTER_RED" : "SPRINTER"));
            carTo23.put("sname_zh", "BENCHISHANGWUCHE");
            listBrand.add(carTo23);

            // This is the second entry that is dropped in the restricted edition.
            if(!GDApplication.isRestrictedEdition()){
            //skoda
                Map carTo24 = new HashMap();
                carTo24.put("softPackageId", "SKODA");
                carTo24.put("name_zh", n0_2.putNameAndGetZhName(mDb, "SKODA", carTo24, "name", "SKODA_zh"));
                carTo24.put("icon", "icon_skoda");
                carTo24.put("areaId", "EUROPE");
                carTo24.put("sname", mDb.queryShortName("SKODA"));
                carTo24.put("sname_zh", "SIKEDA");
                listBrand.add(carTo24);
            }

            //smart
            Map carTo25 = new HashMap();
            carTo25.put("softPackageId", "SMART");
            carTo25.put("name_zh", n0_2.putNameAndGetZhName(mDb, "SMART", carTo25, "name", "SMART_zh"));
            carTo25.put("icon", "icon_smart");
            carTo25.put("areaId", "EUROPE");
            carTo25.put("sname", mDb.queryShortName("SMART"));
            carTo25.put("sname_zh", "JINGLINGSMART");
            listBrand.add(carTo25);

            //vauxhall
            Map carTo26 = new HashMap();
            carTo26.put("softPackageId", "VAUXHALL");
            carTo26.put("name_zh", n0_2.putNameAndGetZhName(mDb, "VAUXHALL", carTo26, "name", "VAUXHALL_zh"));
            carTo26.put("icon", "icon_vauxhall");
            carTo26.put("areaId", "EUROPE");
            carTo26.put("sname", mDb.queryShortName("VAUXHALL"));
            carTo26.put("sname_zh", "WOKESIHAOER");
            listBrand.add(carTo26);

            //Vaz
            Map carTo27 = new HashMap();
            carTo27.put("softPackageId", "VAZ");
            carTo27.put("name_zh", n0_2.putNameAndGetZhName(mDb, "VAZ", carTo27, "name", "VAZ_zh"));
            carTo27.put("icon", "icon_vaz");
            carTo27.put("areaId", "EUROPE");
            carTo27.put("sname", mDb.queryShortName("VAZ"));
            carTo27.put("sname_zh", "VAZ");
            listBrand.add(carTo27);

            //volvo
            Map carTo28 = new HashMap();
            carTo28.put("softPackageId", "VOLVO");
            carTo28.put("name_zh", n0_2.putNameAndGetZhName(mDb, "VOLVO", carTo28, "name", "VOLVO_zh"));
            carTo28.put("icon", "icon_volvo");
            carTo28.put("areaId", "EUROPE");
            carTo28.put("sname", mDb.queryShortName("VOLVO"));
            carTo28.put("sname_zh", "WOERWOCHEXI");
            listBrand.add(carTo28);

            //vw
            Map carTo29 = new HashMap();
            carTo29.put("softPackageId", "VW");
            carTo29.put("name_zh", n0_2.putNameAndGetZhName(mDb, "VW", carTo29, "name", "VW_zh"));
            carTo29.put("icon", "icon_vw");
            carTo29.put("areaId", "EUROPE");//车系所属大区
            carTo29.put("sname", mDb.queryShortName("VW"));//车系对应的编号
            carTo29.put("sname_zh", "DAZHONG");//名字对应的编号
            listBrand.add(carTo29);
        }

        // Callers read each raw map by the string keys set above.
        return listBrand;
    }

    /**
     * Returns the only element. An empty iterable throws NoSuchElementException from next(), and
     * more than one element throws IllegalArgumentException. The message adds up to four elements
     * after the first, appends ", ..." when still more remain, and closes with '>'.
     */
    public static Object getSingleElement(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        Object single = iterator.next();
        if (!iterator.hasNext()) {
            return single;
        } else {
            StringBuilder message = new StringBuilder();
            String singleText = String.valueOf(single);
            q0_2.appendAllTo(new StringBuilder(singleText.length() + 31), "expected one element but was: <", singleText, message);
            // 最多再列出4个元素
            for (int i = 0; i < 4 && iterator.hasNext(); i++) {
                String next = String.valueOf(iterator.next());
                message.append(new StringBuilder(next.length() + 2).append(", ").append(next).toString());
            }
            if (iterator.hasNext()) {
                message.append(", ...");
            }
            throw new IllegalArgumentException(message.append('>').toString());
        }
    }

    /**
     * @return 返回路径前缀（不足6位补0后倒序，固定取3级，每级2位）
     * 123456->65/43/21/ 100000->00/00/01/ 123->00/03/21/
     */
    public static String toPathPrefix(String input) {
        // Reverses the whole string and keeps its first six characters as three two-character
        // levels. Input longer than six characters therefore keeps its last six, reversed:
        // 12345678 becomes 87654321 and then 87/65/43/. A null input throws NullPointerException
        // at length().
        String fileServerPath = "";
        if (input.length() < 6) {
            for (int i = input.length(); i < 6; i++) {
                input = d0_2.concat(input, "0");
            }
        }

        char[] chars = input.toCharArray();
        // Swaps mirrored positions in place; for an odd length the middle character stays where it
        // is.
        for (int i = 0; i < chars.length / 2; i++) {
            char temp = chars[i];
            chars[i] = chars[chars.length - i - 1];
            chars[chars.length - i - 1] = temp;
        }
        String s = new String(chars).substring(0, 6);

        fileServerPath = b0_2.builderOf(fileServerPath)
                .append(s.charAt(0)).append(s.charAt(1)).append("/")
                .append(s.charAt(2)).append(s.charAt(3)).append("/")
                .append(s.charAt(4)).append(s.charAt(5)).append("/")
                .toString();

        return fileServerPath;
    }

    // 取得头像地址所属服务器url
    public static String selectServerHost(String serverId, String userId) {
        // With no server id, the user id decides: a value strictly between 500000000 and 600000000
        // picks the alternate host, and anything else picks the main host. So 550000000 gives the
        // alternate host and 500000000 the main one. With a server id, only "1" picks the main
        // host and every other value the alternate. Each branch prefers the host set in AppContext
        // and falls back to a built-in default when that is empty.
        String fileServerUrl;
        if (StringUtils.isEmpty(serverId)){
            // parseInt throws NumberFormatException for a non-numeric or out-of-int-range user id,
            // but only on this path, where the server id is empty.
            if (Integer.parseInt(userId) > 500000000 && Integer.parseInt(userId) < 600000000) {
                fileServerUrl = !StringUtils.isEmpty(AppContext.alternateFileHost)
                        ? AppContext.alternateFileHost
                        : "http://file.us.api.example";
            }else{
                fileServerUrl = !StringUtils.isEmpty(AppContext.fileHost)
                        ? AppContext.fileHost
                        : "http://file.api.example";
            }
        }else {
            if (serverId.equals("1")) {
                fileServerUrl = !StringUtils.isEmpty(AppContext.fileHost)
                        ? AppContext.fileHost
                        : "http://file.api.example";
            } else {
                fileServerUrl = !StringUtils.isEmpty(AppContext.alternateFileHost)
                        ? AppContext.alternateFileHost
                        : "http://file.us.api.example";
            }
        }
        return fileServerUrl;
    }

    /**
     * All four ImageTarget callbacks are empty, so image loading events have no effect on this
     * class.
     */
    @Override
    public void onPrepare() {

    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Sets up the context's thread-local state, then runs the two-argument block with value and a
     * continuation wrapped around frame. The finally block restores the previous thread state even
     * when the block throws. A COROUTINE_SUSPENDED result is reported to the debug probes for
     * frame and returned as is, so the caller suspends as well.
     */
    public static final Object runWithContext(CoroutineContext cxt, Object value, Object oldValue, Function2 block, Continuation frame) {
        Object oldState = ThreadContextKt.updateThreadContext(cxt, oldValue);

        Object result;
        try {
            ContinuationWrapper undispatchedCompletion = new ContinuationWrapper(frame, cxt);
            Object flag;
            // A block that is not a SuspendLambda goes through a separate call path. A
            // SuspendLambda is checked as a function of arity 2 and invoked directly.
            if (!(block instanceof SuspendLambda)) {
                flag = v_2.invokeWithContinuation(block, value, undispatchedCompletion);
            } else {
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                flag = block.invoke(value, undispatchedCompletion);
            }

            result = flag;
        } finally {
            ThreadContextKt.restoreThreadContext(cxt, oldState);
        }

        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(frame);
        }

        return result;
    }
    /**
     * Searches the whole list from first() to last(), both inclusive.
     */
    public static int binarySearch(IndexedList list, SearchKey key) {
        return binarySearchRange(list, key, list.first(), list.last());
    }

    // 找到时返回下标，否则返回插入位置
    public static int binarySearchRange(IndexedList list, SearchKey key, int fromIndex, int toIndex) {
        // Both bounds are inclusive, and count tracks the size of the remaining window. The probe
        // m is the middle for an odd count and the lower middle for an even one. For range 0..9:
        // count 10 gives m = 4. If the key is greater, lo = 5, count = 5 and m = 7. If it is then
        // smaller, hi = 6, count = 2 and m = 5.
        int lo = fromIndex;
        int hi = toIndex;
        int count = toIndex - fromIndex + 1;
        SearchKey current = null;
        int found = -1;

        while (-1 == found && lo <= hi) {
            int half = count / 2;
            int odd = count & 1;
            int m = (odd != 0 ? half : half - 1) + lo;
            current = list.fetch(m, current);
            // The key must be a PageReader, or the cast throws. A result below zero means the key
            // sorts before the probed element.
            int compare = ((PageReader) key).compare(current);
            if (compare == 0) {
                found = m;
                continue;
            }
            if (compare < 0) {
                hi = m - 1;
                // Going left from an even window leaves half - 1 elements, for example 0..3 out of
                // 0..9, so count is reduced to match.
                if (odd == 0) {
                    half--;
                }
            } else {
                lo = m + 1;
            }
            count = half;
        }

        // On a miss, lo is the insertion point, anywhere from fromIndex to toIndex + 1. It is not
        // encoded as a negative number, so callers cannot tell a hit from a miss by sign.
        return -1 != found ? found : lo;
    }

    /**
     * Runs the handler with no earlier exception, so any failure comes back as a new
     * UndeliveredElementException. That exception goes to the context's coroutine exception
     * handling rather than being thrown to the caller.
     */
    public static final void deliverUndelivered(Function1 handler, Object element, CoroutineContext context) {
        UndeliveredElementException ex = invokeOrHandleUndelivered(handler, element, (UndeliveredElementException)null);
        if (ex != null) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, (Throwable)ex);
        }

    }

    /**
     * Keeps, in order, every character that Character.isDigit accepts, which includes non-ASCII
     * digits. For example, "a1b2" gives "12", and input with no digits gives an empty string.
     */
    public static String extractDigits(String mixString){
        StringBuilder sb= new StringBuilder();
        char[] chars=mixString.toCharArray();
        for (char c : chars) {
            if (Character.isDigit(c)) sb.append(c);
        }
        return sb.toString();
    }

    /**
     * t = 0 gives a and t = 1 gives b, while t outside 0..1 extrapolates. For example, lerp(2, 6,
     * 0.25) = 1.5 + 1.5 = 3.
     */
    public static final float lerp(float a, float b, float t) {
        return (1 - t) * a + t * b;
    }

    /**
     * Alternates characters, starting with a. a must be as long as b or exactly one character
     * longer, or IllegalArgumentException is thrown. For example, "ace" and "bd" give "abcde".
     */
    public static String interleaveStrings(String a, String b) {
        int diff = a.length() - b.length();
        if(diff < 0 || diff > 1)
            throw new IllegalArgumentException("Invalid input received");

        StringBuilder builder = new StringBuilder(a.length() + b.length());
        for(int i = 0;i < a.length(); i++) {
            builder.append(a.charAt(i));
            if(b.length() > i) {
                builder.append(b.charAt(i));
            }
        }

        return builder.toString();
    }

    public static int nextPowerOfTwo(int value) {
        // Rounds up to a power of two: 5 gives 1 << (32 - 29) = 8, and 8 also gives 8 because 7
        // has 29 leading zeros. Inputs 0 and 1 both give 1, since Java masks a shift of 32 to 0.
        // Results are powers of two only for inputs up to 1 << 30.
        return 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
    }

    /**
     * Creates a one-entry map keyed by the pair's first element and stores the second element as
     * its value. The key is read from the pair twice and compared by identity, so the check fails
     * only if getFirst returns a different object on the second read.
     */
    public static final ModifierLocalMap singleEntryOf(Pair entry) {
        ModifierLocal first;
        SingleLocalMap map = new SingleLocalMap(first = (ModifierLocal) entry.getFirst());
        ModifierLocal key = (ModifierLocal) entry.getFirst();
        Object value = entry.getSecond();
        // 只能设置创建时使用的 key
        if (key != first) {
            throw new IllegalStateException("Check failed.");
        }
        map.forceValue$ui_release(value);
        return map;
    }

    public static final MutableFloatState createFloatState(float value) {
        // The state object is Parcelable, so it can be written into a Parcel, for example with
        // saved instance state.
        return new ParcelableSnapshotMutableFloatState(value);
    }

    public static Object[] toArray(Iterable iterable) {
        // A Collection is converted directly; any other iterable is first copied into a new
        // ArrayList.
        return (iterable instanceof Collection ? (Collection) iterable : Lists.newArrayList(iterable.iterator())).toArray();
    }

    /**
     * Acts only when requestId is non-empty and is not "null" in any letter case. It then records
     * the status, applies the restricted filter and queues a StatusReportTask on the sender's
     * executor. When restricted, status 3 is sent as 5, while status 4 is recorded but not sent.
     */
    public static void sendDiagnoseStatus(int status) {
        Log.i("DiagStatus", b0_2.builderOf("request_id=").append(requestId).toString());
        if (!TextUtils.isEmpty(requestId) && !"null".equalsIgnoreCase(requestId)) {
            diagnoseStatus = status;
            // The static fields are copied to locals once, so this report uses one consistent
            // sender, id and restrict flag.
            DiagnoseSender sender = diagnoseSender;
            String id = requestId;
            boolean restrict = restrictStatus;
            Log.i("DiagStatus", "sendDiagnoseStatus request_id :" + id + ", status:" + status);
            // Repeats the check on the copied id. The else branch logs only if requestId changed
            // between the two reads.
            if (!TextUtils.isEmpty(id) && !"null".equalsIgnoreCase(id)) {
                // 受限时只发送状态3和5，并统一按5发送
                if (restrict) {
                    if (status != 5 && status != 3) {
                        return;
                    }
                    status = 5;
                }
                sender.executor.execute(new StatusReportTask(sender, status, id));
            } else {
                Log.i("DiagStatus", "TextUtils.isEmpty(request_id) || null.equalsIgnoreCase(request_id)");
            }
        }
    }

    /**
     * Only logs a warning that names the deprecated attribute and its replacement.
     */
    public static void logDeprecatedAttr(String attr, String alt) {
        Log.w( "PullToRefresh", new StringBuilder( "You're using the deprecated " ).append( attr ).append( " attr, please switch over to " ).append( alt ).toString());
    }

}
