package app.diagnose.ui2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.v_2;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.util2.LocaleUtils;
import text.SearchTextUtils;
import app.util5.ResourceHelper;
import app.util5.StringUtils;

/**
 * Filters a list of strings by a keyword on whichever thread runs it and hands the matches to a
 * callback. For a Chinese locale each item is stripped of characters matched by the owner's
 * specialCharRegex, split into a code and a description, and matched against those parts. In any
 * other locale, items containing RESET are matched by their app string and the rest by their own
 * text. Matches are appended to the caller's results list, which is passed to callback.onResult
 * after the loop.
 */
public final class SearchFilterTask implements Runnable {
    public final SmartSearchFragment owner;
    public final List items;
    public final String keyword;
    public final List results;
    public final SmartSearchFragment.SearchCallback callback;

    @Override
    public final void run() {
        // Each item is cast to String, so a non-String element throws ClassCastException; null or
        // empty items are skipped.
        for(Object item:items){
            if (v_2.isNullOrEmpty((String) item)) {
                continue;
            }
            boolean match = false;
            if(LocaleUtils.getLanguage().equalsIgnoreCase("zh")){
                if (TextUtils.isEmpty((String) item)) {
                    continue;
                }
                Pattern pattern = Pattern.compile(owner.specialCharRegex);
                Matcher matcher = pattern.matcher((String) item);
                String removedStr = matcher.replaceAll("").trim();
                String code = SearchTextUtils.getCode(removedStr);
                String desc = SearchTextUtils.getDescription(removedStr);
                // Code and description are compared case-insensitively, but the stripped string
                // uses case-sensitive contains; for example, the keyword abc matches code P0ABC
                // through the lowercase comparison.
                if ((!TextUtils.isEmpty(code) ||
                        !TextUtils.isEmpty(desc))) {
                    if (code.toLowerCase().contains(keyword.toLowerCase())
                            || desc.toLowerCase().contains(keyword.toLowerCase())
                            || removedStr.contains(keyword)
                            || (NetworkUtils.isMatchRawText() && ((String) item).toLowerCase().contains(keyword.toLowerCase()))) {
                        match = true;
                    }
                }
            }else{
                if (((String) item).contains("RESET") && !TextUtils.isEmpty((String) item)) {
                    // The keyword is compared with the text ResourceHelper.getAppString returns
                    // for the item, with the item passed as both the second and the third
                    // argument, not with the item itself.
                    if (ResourceHelper.getAppString(owner.mContext, (String) item, (String) item).toLowerCase().contains(keyword.toLowerCase())) {
                        match = true;
                    }
                } else {
                    if (StringUtils.isEmpty((String) item)) {
                        //后台线程弹出提示需切换到主线程
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showTextRes(owner.mContext, R.string.load_data_failed);
                            }
                        });
                        return;
                    }
                    if (((String) item).toLowerCase().contains(keyword.toLowerCase())) {
                        match = true;
                    }
                }
            }
            if (match) {
                results.add(item);
            }
        }
        // results is the caller's list, changed in place and then handed back; onResult runs on
        // the same thread as run().
        callback.onResult(results);
    }
    public SearchFilterTask(SmartSearchFragment owner, List items, String keyword, List results, SmartSearchFragment.SearchCallback callback) {
        this.owner = owner;
        this.items = items;
        this.keyword = keyword;
        this.results = results;
        this.callback = callback;
    }
}
