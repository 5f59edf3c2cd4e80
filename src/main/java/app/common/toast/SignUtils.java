/*
 * Builds canonical strings from request parameters and hashes them with MD5 to produce request
 * signatures. Parameter maps first pass through filterParams, which drops null or empty values and
 * any key named sign in any letter case. The remaining keys are sorted and joined either as
 * key=value pairs separated by & or as bare values. All signing methods except md5Sign end in
 * signContent, which appends sign_type to the text if it is absent and picks the MD5 routine by
 * comparing sign_type with the token kept in preferences.
 */
package app.common.toast;

import android.text.TextUtils;

import androidx.appcompat.app.v_2;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import http.RequestParams;
import logging.Logger2;
import prefs.PreferenceHelper;

public final class SignUtils {

    /**
     * A raw comparator that casts both arguments to String, so non-String keys throw
     * ClassCastException. The order is compareTo's UTF-16 code-unit order, so uppercase letters
     * sort before lowercase.
     */
    public static final class StringComparator
            implements Comparator
    {
        @Override
        public final int compare(Object first, Object second)
        {
            return ((String)first).compareTo((String)second);
        }
    }


    /**
     * Example: {b=2, a=1, sign=x, c=""} is filtered to a and b, sorted, and yields "a=1&b=2" with
     * no trailing separator. A null or empty map yields "".
     */
    public static String toSortedQuery(Map<String, String> params)
    {
        String perswd = "";
        String oneValueSign = null;
        Map treeMap = filterParams(params);
        ArrayList list = new ArrayList(treeMap.keySet());
        Collections.sort(list);
        for (int m = 0; m < list.size(); m++)
        {
            String s1 = (String)list.get(m);
            String s2 = (String)treeMap.get(s1);
            if(m == list.size()-1 )
                oneValueSign = perswd + s1 + "=" + s2;
            else
                oneValueSign = perswd + s1 + "=" + s2 + "&";
            perswd = oneValueSign.toString();
        }
        return perswd;
    }



    /**
     * Gives the same key=value&... format as toSortedQuery. The sign test inside the loop matches
     * only the exact lowercase key.
     */
    public static String toSortedQueryNoSign(Map map)
    {
        String oneValueSign = null;
        String perswd = "";
        Map treeMap = filterParams(map);
        ArrayList list = new ArrayList(treeMap.keySet());
        Collections.sort(list);
        for(int i = 0; i < list.size(); i++)
        {
            String s1 = (String)list.get(i); // key
            if(s1.equals("sign")){
                continue;
            }
            String s2 = (String)treeMap.get(s1);
            if(i == list.size()-1 )
                oneValueSign = perswd + s1 + "=" + s2;
            else
                oneValueSign = perswd + s1 + "=" + s2 + "&";
            perswd = oneValueSign.toString();
        }

        return perswd;
    }

    /**
     * sign_type must be non-null because contains(null) throws. Example: content "a=1" with
     * sign_type "k" hashes "a=1k", while "a=1k" is hashed unchanged because it already contains
     * "k". When sign_type equals the stored token, ChecksumUtils.md5 is used; otherwise v_2.md5Hex
     * is used.
     */
    public static String signContent(String content, String sign_type)
    {
        String token = PreferenceHelper.getInstance(GDApplication.appContext).getString("token");
        Logger2.log("w9.g","text="+content);
        if(content.contains(sign_type)==false){
            content = content + sign_type;
        }

        if(!TextUtils.isEmpty(sign_type) && sign_type.equals(token)) {
            return  ChecksumUtils.md5(content);
        }else{
            return  v_2.md5Hex(content);
        }

    }

    /**
     * A null request gives an empty string without hashing. Otherwise the request's own query
     * string is signed as it is, without the filtering and sorting applied to maps.
     */
    public static String signRequest(RequestParams requestParams, String sign_type)
    {
        if(requestParams == null)
            return "";
        String text = requestParams.toQueryString();
        Logger2.log("msp", "SignUtils-getsign-- requestParams="+text);
        return signContent(text, sign_type);
    }

    /**
     * Prefers access_token_jwi and falls back to token when that value is empty or the literal
     * text "null".
     */
    public static String getAccessToken()
    {
        String s = PreferenceHelper.getInstance(GDApplication.appContext).getString("access_token_jwi");
        if(TextUtils.isEmpty(s) || "null".equals(s))
            s = PreferenceHelper.getInstance(GDApplication.appContext).getString("token");
        return s;
    }

    /** The signature of content with key (signContent). */
    public static String sign(String content, String key) {
        return signContent(content, key);
    }

    /** The signature of params, sorted by name, with key (signParams). */
    public static String sign(String key, Map<String, String> params) {
        return signParams(key, params);
    }

    public static String signParams(String sign_type, Map<String, String> params)
    {
        String text = toSortedQuery(params);
        return signContent(text, sign_type);
    }

    /**
     * Returns null, not an empty map, for null or empty input, so callers must handle that case.
     */
    public static Map<String, String> sortedCopy(Map<String, String> original)
    {
        if(original == null || original.isEmpty())
            return null;
        TreeMap treemap = new TreeMap(new StringComparator());
        treemap.putAll(original);
        return treemap;
    }

    /**
     * Concatenates only the values in key order, skipping empty values and the serialVersionUID
     * and requestHead keys. For example, {b=2, a=1, requestHead=h} gives "12". Any exception is
     * printed and, like a null map, yields "".
     */
    public static String signValues(Map<String, String> params, String sign_type)
    {
        if(params != null)
        {
            try
            {

                Map<String, String> treeMap = sortedCopy(params);
                if(treeMap == null)
                    treeMap = new TreeMap<String, String>();
                StringBuilder sb = new StringBuilder();
                for(java.util.Map.Entry<String, String> entry : treeMap.entrySet())
                    if(!TextUtils.isEmpty(entry.getValue()) && !entry.getKey().equals("serialVersionUID") && !entry.getKey().equals("requestHead"))
                        sb.append(entry.getValue());

                String text = sb.toString();
                return signContent(text, sign_type);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return "";
    }


    // 去掉空值和 sign 参数
    public static Map<String, String> filterParams(Map<String, String> map)
    {
        // Returns a new HashMap and leaves the caller's map unchanged. Its iteration order is
        // unspecified, which is why toSortedQuery, toSortedQueryNoSign and signSortedValues sort
        // the keys afterwards.
        HashMap<String, String> hashmap = new HashMap<>();
        if(map == null || map.size() <= 0)
            return hashmap;
        for(Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();)
        {
            String key = iterator.next();
            String value = map.get(key);
            if(value == null || value.equals("") || key.equalsIgnoreCase("sign"))
                continue;
            hashmap.put(key, value);
        }

        return hashmap;
    }

    /**
     * Unlike signValues it goes through filterParams, so sign keys are dropped but
     * serialVersionUID and requestHead values are kept.
     */
    public static String signSortedValues(String sign_type, Map<String, String> params) {
        Map map = filterParams(params);
        ArrayList list = new ArrayList(map.keySet());
        Collections.sort(list);
        StringBuilder stringbuilder = new StringBuilder();
        for(int i = 0; i < list.size(); i++) {
            String s1 = (String)list.get(i);
            String s2 = (String)map.get(s1);
            stringbuilder.append(s2);
        }
        String content = stringbuilder.toString();
        return signContent(content, sign_type);
    }

    /**
     * Hashes twice: the sorted query is hashed, the fixed suffix is appended, and the result is
     * hashed again. Neither sign_type nor signContent takes part.
     */
    public static String md5Sign(Map signParams) {
        String signContent = toSortedQuery(signParams);
        String sign_type_sign = ChecksumUtils.md5(signContent)+"YOUR_SIGN_SALT";
        return ChecksumUtils.md5(sign_type_sign);
    }


}
